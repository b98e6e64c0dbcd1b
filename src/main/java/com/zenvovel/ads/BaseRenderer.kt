package com.zenvovel.ads

import android.view.View

/**
 * Renders an ad response into an ad view; subclasses declare a static canRender(AdResponse).
 */
internal abstract class BaseRenderer<T>(
    protected val adView: View,
    protected val response: AdResponse,
    protected val listener: Listener
) {
    interface Listener
}
