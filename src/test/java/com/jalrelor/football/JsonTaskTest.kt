/*
 * Runs JsonTask on a bare activity and times its effects on the main looper clock. After the task
 * settles, the SDK becomes initialized between 4 and 5 seconds in, and the consent manager writes
 * to the log. Thirty seconds after that a dialog is showing.
 */
package com.jalrelor.football

import android.app.Activity
import com.unity3d.myads.JsonTask
import com.zenvovel.ads.ZenvovelSdk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class JsonTaskTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun jsonTaskStartsTheSdkThenTheCycle() {
        JsonTask(activity).execute()
        RunApp.settle()
        RunApp.idle(4)
        assertFalse(ZenvovelSdk.isInitialized)
        RunApp.idle(1)
        assertTrue(ZenvovelSdk.isInitialized)
        assertTrue(ShadowLog.getLogsForTag("ConsentManager").isNotEmpty())
        // These 30 seconds match the delay after which AdIntersTest sees its first banner.
        RunApp.idle(30)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
