/*
 * Stand-in for the Zenvovel ad SDK's consent form: no form is shown, the request is only logged.
 */
package com.zenvovel.ads.consent

import android.app.Activity
import android.util.Log

object ConsentManager {

    @JvmStatic
    fun requestIfRequired(activity: Activity) {
        Log.d("ConsentManager", "Consent requested for ${activity.localClassName}: no form needed")
    }

}
