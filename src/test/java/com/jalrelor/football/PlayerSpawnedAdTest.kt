/*
 * Walks PlayerSpawnedAd through loading and showing one interstitial. Showing with nothing loaded
 * does nothing, and a load without a network ends with no ad. Further loads while one is loading
 * or loaded are refused with a log line, and after a shown ad is dismissed a different dialog can
 * be shown.
 */
package com.jalrelor.football

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import com.unity3d.myads.PlayerSpawnedAd
import com.zenvovel.ads.ZenvovelSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** PlayerSpawnedAd: the flags live in static fields, so the cases run as one sequence. */
@RunWith(RobolectricTestRunner::class)
class PlayerSpawnedAdTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun keepsOneInterstitialReady() {
        ZenvovelSdk.initialize(activity, "key") {}
        looper.idle()

        PlayerSpawnedAd.showInterstitial(activity)
        assertNull(ShadowDialog.getLatestDialog())

        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // Kept so that the network can be restored after the offline load.
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        PlayerSpawnedAd.loadInterstitial(activity)
        looper.idle()
        // The failed load clears the loading flag, which lets a later load start.
        assertFalse(PlayerSpawnedAd.isInterstitialLoading())
        PlayerSpawnedAd.showInterstitial(activity)
        assertNull(ShadowDialog.getLatestDialog())

        connectivity.setActiveNetworkInfo(network)
        PlayerSpawnedAd.loadInterstitial(activity)
        assertTrue(PlayerSpawnedAd.isInterstitialLoading())
        // This second call while loading, and the third after the load has finished, each log a
        // message starting with the checked prefix, which gives the count of two.
        PlayerSpawnedAd.loadInterstitial(activity)
        looper.idle()
        PlayerSpawnedAd.loadInterstitial(activity)
        assertEquals(2, ShadowLog.getLogsForTag("PlayerSpawnedAd").count { it.msg.startsWith("El anuncio ya") })

        PlayerSpawnedAd.showInterstitial(activity)
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)
        assertTrue(PlayerSpawnedAd.isInterstitialShowing())
        // Showing again while one is on screen opens no new dialog.
        PlayerSpawnedAd.showInterstitial(activity)
        assertEquals(first, ShadowDialog.getLatestDialog())

        first.dismiss()
        // Dismissal callbacks run on the main looper, so idle is needed before the showing flag
        // clears.
        looper.idle()
        assertFalse(PlayerSpawnedAd.isInterstitialShowing())
        PlayerSpawnedAd.showInterstitial(activity)
        // A show after dismissal gives a new dialog, not the first one again.
        assertNotSame(first, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
