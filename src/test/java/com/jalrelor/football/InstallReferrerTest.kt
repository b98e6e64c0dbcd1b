/*
 * Checks when InstallReferrerRecorder writes the install referrer into the SDK preferences. It
 * writes nothing before the SDK is initialized and one record after. A second record comes only
 * once those preferences are cleared, and it stores the raw referrer string.
 */
package com.jalrelor.football

import android.app.Activity
import android.os.Looper
import com.zenvovel.ads.InstallReferrerRecorder
import com.zenvovel.ads.PrefsProvider
import com.zenvovel.ads.ZenvovelSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Install referrer: the SDK's initialized state is static, so the cases run as one sequence. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = PrefsProvider.get(activity)

    /**
     * Polls up to 100 times, each time with a 50 ms sleep and a main looper pass, and returns as
     * soon as a referrer is recorded; on timeout it returns quietly and leaves the assertions to
     * fail.
     */
    private fun awaitRecorded() {
        repeat(100) {
            if (InstallReferrerRecorder.isReferrerRecorded(activity)) return
            RunApp.settle()
        }
    }

    @Test
    fun recordsTheReferrerOnceAfterInit() {
        RunApp.installPlayStore("utm_source=test")
        // Before initialize, recordInstallReferrer returns false and recordAndWait records
        // nothing.
        assertFalse(InstallReferrerRecorder.recordInstallReferrer(activity))
        InstallReferrerRecorder.recordAndWait(activity)
        RunApp.settle()
        assertFalse(InstallReferrerRecorder.isReferrerRecorded(activity))

        ZenvovelSdk.initialize(activity, "key") {}
        shadowOf(Looper.getMainLooper()).idle()
        awaitRecorded()
        assertTrue(InstallReferrerRecorder.isReferrerRecorded(activity))

        // Clearing the SDK preferences removes the stored record, so recordInstallReferrer starts
        // a new one and returns true, then returns false once the referrer is stored again.
        prefs.edit().clear().commit()
        assertTrue(InstallReferrerRecorder.recordInstallReferrer(activity))
        awaitRecorded()
        // The stored value is exactly the referrer string the service was set up to answer with.
        assertEquals("utm_source=test", prefs.getString("installReferrer", null))
        assertFalse(InstallReferrerRecorder.recordInstallReferrer(activity))
    }
}
