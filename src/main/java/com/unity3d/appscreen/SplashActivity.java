package com.unity3d.appscreen;

import android.app.Activity;
import android.os.Bundle;

import com.jalrelor.football.R;
import com.unity3d.myads.JsonTask;

/**
 * Splash screen shown after the privacy gate; it stays the screen while the ads start.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new JsonTask(this).execute();
    }
}
