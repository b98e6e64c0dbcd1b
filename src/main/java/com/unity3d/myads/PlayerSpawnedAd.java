/*
 * Keeps one interstitial ready to show on demand, tracked by three static flags. loadInterstitial
 * starts a load only when none is loaded or loading; a successful load sets the loaded flag,
 * showInterstitial shows only when that flag is set, showing clears it, and dismissing triggers
 * the next load. A failed load clears both load flags, so the next loadInterstitial call retries.
 */
package com.unity3d.myads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zenvovel.ads.AdError;
import com.zenvovel.ads.interstitial.InterstitialAd;

public class PlayerSpawnedAd {
    private static final String TAG = "PlayerSpawnedAd";
    /**
     * Built on the first loadInterstitial call with that call's context; calling showInterstitial
     * before then only logs, since the loaded flag is still false.
     */
    private static InterstitialAd mInterstitial;
    private static boolean isInterstitialLoaded = false;
    private static boolean isInterstitialLoading = false; // Para evitar cargas simultáneas
    private static boolean isInterstitialShowing = false;

    public static void loadInterstitial(Context context) {
        if (mInterstitial == null) {
            mInterstitial = new InterstitialAd(context, "YOUR_PLAYER_SPAWNED_INTERSTITIAL_AD_UNIT_ID");
        }

        // Example: a second call while the first load is pending finds loading true and only logs,
        // so no second listener or load is issued.
        if (!isInterstitialLoaded && !isInterstitialLoading) {
            isInterstitialLoading = true;
            mInterstitial.setListener(new InterstitialAd.Listener() {
                @Override
                public void onInterstitialImpression(@NonNull InterstitialAd ad) {
                    Log.d(TAG, "Impresión del intersticial registrada.");
                }

                @Override
                public void onInterstitialLoaded(@NonNull InterstitialAd ad) {
                    Log.d(TAG, "Intersticial cargado correctamente.");
                    isInterstitialLoaded = true;
                    isInterstitialLoading = false;
                }

                @Override
                public void onInterstitialFailedToLoad(@NonNull InterstitialAd ad, @NonNull AdError error) {
                    Log.e(TAG, "Error al cargar el intersticial: " + error.toString());
                    isInterstitialLoaded = false;
                    isInterstitialLoading = false;
                }

                @Override
                public void onInterstitialShown(@NonNull InterstitialAd interstitialAd) {
                    Log.d(TAG, "Intersticial mostrado.");
                    // Clearing loaded here, not at dismissal, stops a second showInterstitial call
                    // from reshowing the same ad while it is on screen.
                    isInterstitialLoaded = false;
                    isInterstitialShowing = true;
                }

                @Override
                public void onInterstitialDismissed(@NonNull InterstitialAd ad) {
                    Log.d(TAG, "Intersticial cerrado.");
                    isInterstitialShowing = false;
                    // Passes the context captured by the call that set this listener.
                    loadInterstitial(context); // Recargar el intersticial después de cerrar el anterior
                }

                @Override
                public void onInterstitialFailedToShow(@NonNull InterstitialAd ad, @NonNull AdError error) {
                    Log.e(TAG, "Error al mostrar el intersticial: " + error.toString());
                    // Loaded is left true here, so a later showInterstitial call tries the same ad
                    // again.
                    isInterstitialShowing = false;
                }

                @Override
                public void onInterstitialClicked(@NonNull InterstitialAd interstitialAd) {
                }
            });

            mInterstitial.loadAd();
        } else {
            Log.d(TAG, "El anuncio ya está cargado o en proceso de carga.");
        }
    }

    public static void showInterstitial(Context context) {
        if (isInterstitialLoaded) {
            mInterstitial.showAd();
        } else {
            Log.e(TAG, "El intersticial aún no está cargado.");
        }
    }

    public static boolean isInterstitialLoading() {
        return isInterstitialLoading;
    }

    public static boolean isInterstitialShowing() {
        return isInterstitialShowing;
    }

}
