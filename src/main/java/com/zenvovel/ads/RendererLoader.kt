/*
 * Probes and builds renderers by reflection: canRenderResponse calls a static
 * canRender(AdResponse), false on any error, and instantiateRenderer calls the public (View,
 * AdResponse, Listener) constructor, null after logging on failure.
 */
package com.zenvovel.ads

import android.view.View
import kotlin.reflect.KClass

internal fun KClass<out BaseRenderer<*>>.canRenderResponse(response: AdResponse) =
    runCatching {
        // Only a method declared on the class itself is found, not one inherited from a
        // superclass.
        java.getDeclaredMethod("canRender", AdResponse::class.java).invoke(null, response) as Boolean
    }.getOrDefault(false)

internal fun KClass<out BaseRenderer<*>>.constructRenderer(
    adView: View,
    response: AdResponse,
    listener: BaseRenderer.Listener
): BaseRenderer<*> {
    val types = arrayOf(View::class.java, AdResponse::class.java, BaseRenderer.Listener::class.java)
    return java.getConstructor(*types).newInstance(adView, response, listener)
}

internal fun KClass<out BaseRenderer<*>>.instantiateRenderer(
    adView: View,
    response: AdResponse,
    listener: BaseRenderer.Listener
) = runCatching {
    constructRenderer(adView, response, listener)
}.getOrElse {
    ZenvovelLog.e("Failed to instantiate renderer module: $qualifiedName")
    null
}
