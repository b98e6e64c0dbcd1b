/*
 * Stand-in for the Zenvovel ad SDK's interstitial: loading fails as the SDK's would, or readies a
 * plain full-screen placeholder ad (a dialog with the word "Ad" and a close button).
 */
package com.zenvovel.ads.interstitial

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvovel.ads.AdError
import com.zenvovel.ads.ZenvovelSdk

class InterstitialAd(private val context: Context, private val adUnitId: String) {

    interface Listener {
        fun onInterstitialLoaded(ad: InterstitialAd)
        fun onInterstitialFailedToLoad(ad: InterstitialAd, error: AdError)
        fun onInterstitialShown(ad: InterstitialAd)
        fun onInterstitialClicked(ad: InterstitialAd)
        fun onInterstitialImpression(ad: InterstitialAd)
        fun onInterstitialDismissed(ad: InterstitialAd)
        fun onInterstitialFailedToShow(ad: InterstitialAd, error: AdError)
    }

    private var listener: Listener? = null
    private var loaded = false

    fun setListener(listener: Listener) { this.listener = listener }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            val error = ZenvovelSdk.loadError(context, adUnitId)
            loaded = error == null
            if (error != null) listener?.onInterstitialFailedToLoad(this, error)
            else listener?.onInterstitialLoaded(this)
        }
    }

    fun showAd() {
        if (!loaded) {
            listener?.onInterstitialFailedToShow(this, AdError("Ad not loaded"))
            return
        }
        loaded = false
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val ad = TextView(context).apply {
            text = "Ad"
            textSize = 48f
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.rgb(255, 193, 7))
            setOnClickListener { listener?.onInterstitialClicked(this@InterstitialAd) }
        }
        val close = Button(context).apply {
            text = "Close ad"
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(close)
            addView(ad, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        dialog.setOnDismissListener { listener?.onInterstitialDismissed(this) }
        dialog.show()
        listener?.onInterstitialShown(this)
        listener?.onInterstitialImpression(this)
    }

}
