package com.zenvovel.ads;

/**
 * Build settings of the ad SDK.
 */
public final class BuildConfig {
  /** How long a cached ad result stays valid, in milliseconds. */
  public static final long AD_STORE_TIMEOUT = 60L * 60L * 1000L;
}
