/*
 * Drives the ad cycle by advancing the main looper clock. After initialization and loadDelay, a
 * non-cancelable banner dialog appears; closing it brings an interstitial, dismissing that
 * restarts the cycle, and losing the network ends it. The single test shares the activity and the
 * static state of AdInters across these phases, so the order of the steps matters.
 */
package com.jalrelor.football

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import com.unity3d.myads.AdInters
import com.zenvovel.ads.ZenvovelSdk
import com.zenvovel.ads.banner.BannerAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView

@RunWith(RobolectricTestRunner::class)
class AdIntersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun cycleShowsBannerThenInterstitialAndRepeatsUntilALoadFails() {
        ZenvovelSdk.initialize(activity, "key") {}
        AdInters.loadDelay(activity)
        // At 29 seconds nothing has shown yet, and one more second brings the first dialog, which
        // pins the delay at 30 seconds.
        RunApp.idle(29)
        assertNull(ShadowDialog.getLatestDialog())
        RunApp.idle(1)
        val banner = ShadowDialog.getLatestDialog()
        assertTrue(banner.isShowing)
        assertFalse(shadowOf(banner).isCancelable)
        val ad = banner.findViewById<BannerAd>(R.id.adBanner)!!.getChildAt(0)
        // The ad view's height is 250 dp converted by the screen density, for example 500 px at
        // density 2.0.
        assertEquals((250 * activity.resources.displayMetrics.density).toInt(), ad.layoutParams.height)

        banner.findViewById<View>(R.id.CloseButton)!!.performClick()
        // settle gives background work time to post back before the interstitial is looked up.
        RunApp.settle()
        val interstitial = ShadowDialog.getLatestDialog()
        assertFalse(banner.isShowing)
        assertTrue(interstitial.isShowing)
        assertTrue(ShadowView.innerText(interstitial.window!!.decorView).contains("Ad"))

        interstitial.dismiss()
        // 180 s, then loadDelay's 30 s
        RunApp.idle(205)
        // 205 seconds is five short of 180 plus 30, so the dismissed interstitial is still the
        // latest dialog.
        assertSame(interstitial, ShadowDialog.getLatestDialog())
        // Ten more seconds pass the 210-second mark, so a fresh banner dialog is now the latest.
        RunApp.idle(10)
        val again = ShadowDialog.getLatestDialog()
        assertNotNull(again.findViewById<View>(R.id.adBanner))
        assertTrue(again.isShowing)

        // With no active network the next load fails; ten minutes later no new dialog has appeared
        // and no interstitial is showing, so the cycle has stopped.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        again.findViewById<View>(R.id.playButton)!!.performClick()
        RunApp.idle(600)
        assertSame(again, ShadowDialog.getLatestDialog())
        assertFalse(AdInters.isInterstitialShowing())
    }
}
