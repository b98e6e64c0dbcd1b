/*
 * Builds app open modules by reflection: canParseResponse asks the class's static
 * canParse(AdResponse) whether it handles a response, and instantiateModule calls its public
 * (Context, AdResponse, Listener) constructor, logging and returning null on failure.
 */
package com.zenvovel.ads

import android.content.Context
import com.zenvovel.ads.appopen.modules.BaseAppOpenModule
import kotlin.reflect.KClass

internal fun KClass<out BaseAppOpenModule>.canParseResponse(response: AdResponse) =
    runCatching {
        // getDeclaredMethod skips inherited methods; a missing, non-static or failing canParse, or
        // a bad cast, yields false.
        java.getDeclaredMethod("canParse", AdResponse::class.java).invoke(null, response) as Boolean
    }.getOrDefault(false)

internal fun KClass<out BaseAppOpenModule>.constructModule(
    context: Context,
    response: AdResponse,
    listener: BaseAppOpenModule.Listener
): BaseAppOpenModule {
    val types = arrayOf(Context::class.java, AdResponse::class.java, BaseAppOpenModule.Listener::class.java)
    return java.getConstructor(*types).newInstance(context, response, listener)
}

internal fun KClass<out BaseAppOpenModule>.instantiateModule(
    context: Context,
    response: AdResponse,
    listener: BaseAppOpenModule.Listener
) = runCatching {
    constructModule(context, response, listener)
}.getOrElse {
    ZenvovelLog.e("Failed to instantiate app open module: $qualifiedName")
    null
}
