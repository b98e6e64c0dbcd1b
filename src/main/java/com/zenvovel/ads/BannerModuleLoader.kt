/*
 * Builds banner modules by reflection: canParseResponse calls the class's static
 * canParse(AdResponse) and treats any lookup, invocation or cast error as false, while
 * instantiateModule calls its public constructor.
 */
package com.zenvovel.ads

import android.content.Context
import com.zenvovel.ads.banner.modules.BaseBannerModule
import kotlin.reflect.KClass

internal fun KClass<out BaseBannerModule>.canParseResponse(response: AdResponse) =
    runCatching {
        java.getDeclaredMethod("canParse", AdResponse::class.java).invoke(null, response) as Boolean
    }.getOrDefault(false)

internal fun KClass<out BaseBannerModule>.constructModule(
    context: Context,
    response: AdResponse,
    listener: BaseBannerModule.Listener
): BaseBannerModule {
    val types = arrayOf(Context::class.java, AdResponse::class.java, BaseBannerModule.Listener::class.java)
    // The constructor must match these three parameter types exactly; otherwise getConstructor
    // throws, and instantiateModule logs the class name and returns null.
    return java.getConstructor(*types).newInstance(context, response, listener)
}

internal fun KClass<out BaseBannerModule>.instantiateModule(
    context: Context,
    response: AdResponse,
    listener: BaseBannerModule.Listener
) = runCatching {
    constructModule(context, response, listener)
}.getOrElse {
    ZenvovelLog.e("Failed to instantiate banner module: $qualifiedName")
    null
}
