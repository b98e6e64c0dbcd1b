/*
 * Runs a repeating ad cycle held entirely in static state. loadDelay waits 30 seconds and opens a
 * non-cancelable dialog with a banner; either of its two buttons closes it and requests an
 * interstitial, which is shown as soon as it loads. Dismissing the interstitial calls
 * restartAdCycle, which waits 180 seconds and calls loadDelay again, so the next dialog comes 210
 * seconds after the dismissal. A failure to load or show the interstitial schedules nothing
 * further.
 */
package com.unity3d.myads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrelor.football.R;
import com.zenvovel.ads.AdError;
import com.zenvovel.ads.AdSize;
import com.zenvovel.ads.banner.BannerAd;
import com.zenvovel.ads.interstitial.InterstitialAd;

public class AdInters {
    private static final String TAG = "AdInters";
    /**
     * Created on the first showInterstitial call with that call's context and reused afterwards;
     * later contexts reach only the listener.
     */
    private static InterstitialAd mInterstitial;
    /**
     * True from the moment a loaded interstitial is asked to show until it is dismissed or fails
     * to show.
     */
    private static boolean isInterstitialShowing = false;
    /**
     * Holds only the most recently created dialog; each showZenvovelBannerAdDialog call replaces
     * it, and the button handlers dismiss whatever this field holds at click time.
     */
    private static AlertDialog bannerDialog;

    public static void loadDelay(Context context) {
        // The timer is used only for its end: 30000 ms in total, with empty ticks every 1000 ms.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                Log.d(TAG, "Mostrando el banner después de 30 segundos");
                showZenvovelBannerAdDialog(context);
            }
        }.start();
    }

    public static void showZenvovelBannerAdDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_banner, null);
        BannerAd zenvovelBannerAdView = dialogView.findViewById(R.id.adBanner);
        zenvovelBannerAdView.setAdSize(AdSize.HEIGHT_250);
        zenvovelBannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        zenvovelBannerAdView.setListener(new BannerAd.Listener() {
            @Override
            public void onBannerLoaded(@NonNull BannerAd ad) {
                Log.d(TAG, "Banner cargado correctamente");
            }

            @Override
            public void onBannerFailedToLoad(@NonNull BannerAd ad, @NonNull AdError error) {
                Log.e(TAG, "Error al cargar el banner: " + error.toString());
            }

            @Override
            public void onBannerClicked(@NonNull BannerAd ad) {
                Log.d(TAG, "Banner clicado");
            }

            @Override
            public void onBannerImpression(@NonNull BannerAd ad) {
                Log.d(TAG, "Impresión de banner registrada");
            }
        });
        // Loading starts before the dialog is shown and the listener only logs, so the dialog
        // opens whether or not the banner loads.
        zenvovelBannerAdView.loadAd();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
        builder.setView(dialogView);

        bannerDialog = builder.create();
        // With cancel disabled, back presses and outside taps do not close the dialog; only the
        // two buttons below do, and both lead to the interstitial.
        bannerDialog.setCancelable(false);
        bannerDialog.show();

        dialogView.findViewById(R.id.CloseButton).setOnClickListener(v -> {
            bannerDialog.dismiss();
            showInterstitial(context);
        });
        dialogView.findViewById(R.id.playButton).setOnClickListener(v -> {
            bannerDialog.dismiss();
            showInterstitial(context);
        });
    }

    public static void showInterstitial(Context context) {
        if (mInterstitial == null) {
            mInterstitial = new InterstitialAd(context, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        }

        // The listener is replaced on every call, so its callbacks use this call's context when
        // restarting the cycle.
        mInterstitial.setListener(new InterstitialAd.Listener() {
            @Override
            public void onInterstitialLoaded(@NonNull InterstitialAd ad) {
                Log.d(TAG, "Intersticial cargado correctamente");
                isInterstitialShowing = true;
                // Showing inside the load callback makes the ad appear as soon as it is ready,
                // with no separate show step.
                mInterstitial.showAd();
            }

            @Override
            public void onInterstitialFailedToLoad(@NonNull InterstitialAd ad, @NonNull AdError error) {
                Log.e(TAG, "Error al cargar el intersticial: " + error.toString());
            }

            @Override
            public void onInterstitialShown(@NonNull InterstitialAd interstitialAd) {
                Log.d(TAG, "Intersticial mostrado");
            }

            @Override
            public void onInterstitialClicked(@NonNull InterstitialAd interstitialAd) {
                Log.d(TAG, "Intersticial clicado");
            }

            @Override
            public void onInterstitialImpression(@NonNull InterstitialAd interstitialAd) {
                Log.d(TAG, "Impresión de intersticial registrada");
            }

            @Override
            public void onInterstitialDismissed(@NonNull InterstitialAd interstitialAd) {
                Log.d(TAG, "Intersticial cerrado");
                isInterstitialShowing = false;
                // Only a dismissed interstitial keeps the cycle going.
                restartAdCycle(context);
            }

            @Override
            public void onInterstitialFailedToShow(@NonNull InterstitialAd interstitialAd, @NonNull AdError error) {
                Log.e(TAG, "Error al mostrar el intersticial: " + error.toString());
                isInterstitialShowing = false;
            }
        });
        mInterstitial.loadAd();
    }

    public static void restartAdCycle(Context context) {
        new CountDownTimer(180000, 1000) {
            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                Log.d(TAG, "Reiniciando el ciclo de anuncios");
                loadDelay(context);
            }
        }.start();
    }

    public static boolean isInterstitialShowing() {
        return isInterstitialShowing;
    }

}
