package com.zenvovel.ads

import android.content.Context
import com.zenvovel.ads.interstitial.modules.BaseInterstitialModule
import kotlin.reflect.KClass

internal fun KClass<out BaseInterstitialModule>.canParseResponse(response: AdResponse) =
    runCatching {
        // A missing or throwing static canParse makes this return false instead of propagating the
        // error.
        java.getDeclaredMethod("canParse", AdResponse::class.java).invoke(null, response) as Boolean
    }.getOrDefault(false)

internal fun KClass<out BaseInterstitialModule>.constructModule(
    context: Context,
    response: AdResponse,
    listener: BaseInterstitialModule.Listener
): BaseInterstitialModule {
    // The interstitial module class must provide a public (Context, AdResponse, Listener)
    // constructor.
    val types = arrayOf(Context::class.java, AdResponse::class.java, BaseInterstitialModule.Listener::class.java)
    return java.getConstructor(*types).newInstance(context, response, listener)
}

internal fun KClass<out BaseInterstitialModule>.instantiateModule(
    context: Context,
    response: AdResponse,
    listener: BaseInterstitialModule.Listener
) = runCatching {
    constructModule(context, response, listener)
}.getOrElse {
    // Instantiation errors are logged and reported as null, so the caller must handle a missing
    // module.
    ZenvovelLog.e("Failed to instantiate interstitial module: $qualifiedName")
    null
}
