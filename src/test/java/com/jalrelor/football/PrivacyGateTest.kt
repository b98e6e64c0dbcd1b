/*
 * Covers the privacy gate in Starter. On first launch a non-cancelable dialog shows the policy
 * text rendered from HTML. Its policy button sends a browser view intent while the dialog stays
 * open. Agreeing stores privacyAccepted in the policy preferences, starts SplashActivity, closes
 * the dialog and finishes Starter. On a later launch with that flag set, no dialog appears and
 * Starter goes straight to SplashActivity.
 */
package com.jalrelor.football

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.widget.Button
import android.widget.TextView
import com.unity3d.appscreen.SplashActivity
import com.unity3d.player.Starter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyGateTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstLaunchAsksUntilAgreed() {
        val starter = Robolectric.buildActivity(Starter::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        // The expected text is the policy string parsed as legacy HTML, so markup tags play no
        // part in the comparison.
        val policy = Html.fromHtml(app.getString(R.string.policy_text), Html.FROM_HTML_MODE_LEGACY)
        assertEquals(policy.toString(), dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())

        dialog.findViewById<Button>(R.id.btn_privacy_policy)!!.performClick()
        val browser = shadowOf(starter).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://publisher.example/fan-content-policy/"), browser.data)
        // The dialog is still open after the policy button, so reading the policy does not count
        // as agreeing.
        assertTrue(dialog.isShowing)

        dialog.findViewById<Button>(R.id.btn_agree)!!.performClick()
        // Agreeing writes the flag before leaving, and a later launch reads it.
        assertTrue(app.getSharedPreferences("policy", Context.MODE_PRIVATE).getBoolean("privacyAccepted", false))
        assertEquals(SplashActivity::class.java.name, shadowOf(starter).nextStartedActivity.component!!.className)
        assertTrue(starter.isFinishing)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun laterLaunchGoesStraightToSplash() {
        // commit writes at once, so the flag is in place before Starter is created.
        app.getSharedPreferences("policy", Context.MODE_PRIVATE).edit().putBoolean("privacyAccepted", true).commit()
        val starter = Robolectric.buildActivity(Starter::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(SplashActivity::class.java.name, shadowOf(starter).nextStartedActivity.component!!.className)
        assertTrue(starter.isFinishing)
    }
}
