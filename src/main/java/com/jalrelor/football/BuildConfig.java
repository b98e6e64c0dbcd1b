package com.jalrelor.football;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalrelor.football";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 90012299;
  public static final String VERSION_NAME = "1.20.02.99";
}
