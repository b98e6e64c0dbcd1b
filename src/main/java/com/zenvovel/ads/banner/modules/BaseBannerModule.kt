package com.zenvovel.ads.banner.modules

import android.content.Context
import com.zenvovel.ads.AdResponse

/**
 * Loads one ad response; subclasses declare a static canParse(AdResponse).
 */
internal abstract class BaseBannerModule(
    protected val context: Context,
    protected val response: AdResponse,
    protected val listener: Listener
) {
    interface Listener
}
