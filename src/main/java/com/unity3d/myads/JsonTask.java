/*
 * Starts the ad SDK once per instance: execute runs doInBackground on a new background thread and
 * hands its result to onPostExecute on the main thread, which waits 5 seconds before initializing
 * the SDK and, when that finishes, starts the AdInters cycle.
 */
package com.unity3d.myads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvovel.ads.ZenvovelSdk;
import com.zenvovel.ads.consent.ConsentManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

public class JsonTask {
    private static final String TAG = "JsonTask";
    private Activity _mActivity;
    private boolean isInitialized = false;

    public JsonTask(Activity activity) {
        _mActivity = activity;
    }

    public void execute() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // doInBackground returns an empty string and onPostExecute never reads its
                // argument, so this hop only delays initialization until the main thread runs the
                // posted task.
                final String result = doInBackground();
                new Handler(Looper.getMainLooper()).post(() -> onPostExecute(result));
            }
        });
        executorService.shutdown();
    }

    public String doInBackground() {
        return "";
    }

    public void onPostExecute(String result) {
        if (!isInitialized) { // Verifica si el SDK ya fue inicializado
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZenvovelSdk.initialize(_mActivity, "YOUR_ZENVOVEL_APP_KEY", () -> {
                        ConsentManager.requestIfRequired(_mActivity);
                        // The flag is set only inside the completion callback, after the consent
                        // request, so the else branch is reached only after a finished
                        // initialization.
                        isInitialized = true;
                        Log.d(TAG, "Zenvovel SDK inicializado correctamente");
                        AdInters.loadDelay(_mActivity);
                        return Unit.INSTANCE;
                    });
                }
            }, 5000);
        } else {
            Log.d(TAG, "El SDK ya está inicializado.");
        }
    }

}
