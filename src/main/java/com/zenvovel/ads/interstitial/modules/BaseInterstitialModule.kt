package com.zenvovel.ads.interstitial.modules

import android.content.Context
import com.zenvovel.ads.AdResponse

/**
 * Loads one ad response; subclasses declare a static canParse(AdResponse).
 */
internal abstract class BaseInterstitialModule(
    protected val context: Context,
    protected val response: AdResponse,
    protected val listener: Listener
) {
    interface Listener
}
