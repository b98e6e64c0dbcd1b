package com.jalrelor.football

import android.app.Activity
import android.os.Looper
import com.unity3d.myads.JsonTask
import com.zenvovel.ads.ZenvovelSdk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JsonTaskTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val looper = shadowOf(Looper.getMainLooper())

    private fun idle(seconds: Long) = looper.idleFor(Duration.ofSeconds(seconds))

    @Test
    fun jsonTaskStartsTheSdkThenTheCycle() {
        JsonTask(activity).execute()
        RunApp.settle()
        idle(4)
        assertFalse(ZenvovelSdk.isInitialized)
        idle(1)
        assertTrue(ZenvovelSdk.isInitialized)
        assertTrue(ShadowLog.getLogsForTag("ConsentManager").isNotEmpty())
        idle(30)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
