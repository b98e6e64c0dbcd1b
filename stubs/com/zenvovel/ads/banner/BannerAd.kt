/*
 * Stand-in for the Zenvovel ad SDK's banner view: loading fails as the SDK's would, or shows a plain
 * placeholder ad of the set height.
 */
package com.zenvovel.ads.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvovel.ads.AdError
import com.zenvovel.ads.AdSize
import com.zenvovel.ads.ZenvovelSdk

class BannerAd @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface Listener {
        fun onBannerLoaded(ad: BannerAd)
        fun onBannerFailedToLoad(ad: BannerAd, error: AdError)
        fun onBannerClicked(ad: BannerAd)
        fun onBannerImpression(ad: BannerAd)
    }

    private var adSize = AdSize.HEIGHT_250
    private var adUnitId: String? = null
    private var listener: Listener? = null

    fun setAdSize(size: AdSize) { adSize = size }

    fun setAdUnitId(id: String) { adUnitId = id }

    fun setListener(listener: Listener) { this.listener = listener }

    fun loadAd() {
        post {
            val error = ZenvovelSdk.loadError(context, adUnitId)
            if (error != null) {
                listener?.onBannerFailedToLoad(this, error)
                return@post
            }
            removeAllViews()
            val ad = TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.rgb(255, 193, 7))
                setOnClickListener { listener?.onBannerClicked(this@BannerAd) }
            }
            val height = (adSize.height * resources.displayMetrics.density).toInt()
            addView(ad, LayoutParams(LayoutParams.MATCH_PARENT, height))
            listener?.onBannerLoaded(this)
            listener?.onBannerImpression(this)
        }
    }

}
