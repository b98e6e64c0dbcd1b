/*
 * Runs SplashActivity through setup under Robolectric and checks that its view tree shows the
 * loading string, that ZenvovelSdk is not yet initialized after RunApp.settle() but is after
 * RunApp.idle(5), and that the activity has not started finishing by then.
 */
package com.jalrelor.football

import android.widget.TextView
import com.unity3d.appscreen.SplashActivity
import com.zenvovel.ads.ZenvovelSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowView

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun showsItsLayoutAndStartsTheAds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(ShadowView.innerText(splash.window.decorView).contains(splash.getString(R.string.loading)))
        RunApp.settle()
        assertFalse(ZenvovelSdk.isInitialized)
        RunApp.idle(5)
        assertTrue(ZenvovelSdk.isInitialized)
        assertFalse(splash.isFinishing)
    }
}
