/*
 * Stand-in for the Zenvovel ad SDK's entry point (the ad service is not rebuilt here): it marks the
 * SDK initialized, runs the blocks that wait for that, and tells ad loads why they fail.
 */
package com.zenvovel.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

object ZenvovelSdk {

    @Volatile
    var isInitialized = false
        private set

    private val waiting = mutableListOf<() -> Unit>()

    /** Marks the SDK initialized on the main thread, then runs the waiting blocks and [onComplete]. */
    @JvmStatic
    fun initialize(context: Context, appKey: String, onComplete: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            val blocks = synchronized(waiting) {
                isInitialized = true
                waiting.toList().also { waiting.clear() }
            }
            blocks.forEach { it() }
            onComplete()
        }
    }

    /** Runs [block] now when initialized, else right after initialization. */
    fun wait(block: () -> Unit) {
        synchronized(waiting) {
            if (!isInitialized) {
                waiting += block
                return
            }
        }
        block()
    }

    /** Why an ad of [adUnitId] can't load now, or null when it can. */
    internal fun loadError(context: Context, adUnitId: String?): AdError? {
        val network = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
        return when {
            !isInitialized -> AdError("SDK not initialized")
            adUnitId.isNullOrEmpty() -> AdError("No ad unit id")
            network?.isConnected != true -> AdError("No network")
            else -> null
        }
    }

}
