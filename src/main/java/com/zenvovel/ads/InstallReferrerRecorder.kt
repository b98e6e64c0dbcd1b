/*
 * Records the Play install referrer once per install. recordInstallReferrer checks the SDK guard
 * and the stored flag, then launches a coroutine that connects to the referrer service, reads the
 * referrer and writes it with a recorded flag into the SDK prefs; errors there are only logged.
 */
package com.zenvovel.ads

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object InstallReferrerRecorder {

    // Properties

    private val scope by lazy { CoroutineScopeProvider() }

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ZenvovelLog.d("Failed to record install referrer", throwable)
    }

    // Private methods

    private fun launchRecording(context: Context): Job = scope.launch(exceptionHandler) {
        recordAsync(context)
    }

    /**
     * Reads the referrer through the Play Store's install-referrer service and keeps it in the
     * SDK's prefs.
     */
    private suspend fun recordAsync(context: Context) {
        val client = InstallReferrerClient.newBuilder(context).build()
        try {
            // Bridges the callback connection to a suspend call; the isActive checks stop a second
            // callback, such as a disconnect after setup, from resuming the continuation twice,
            // which would throw.
            val responseCode = suspendCancellableCoroutine { continuation ->
                client.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        if (continuation.isActive) continuation.resume(responseCode)
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                        if (continuation.isActive) {
                            continuation.resume(InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED)
                        }
                    }
                })
            }
            // Any code other than OK throws and is logged by the handler; no flag is written, so a
            // later call can try again.
            check(responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                "Install referrer setup failed: $responseCode"
            }
            val referrer = client.installReferrer.installReferrer
            PrefsProvider.get(context).edit()
                .putString("installReferrer", referrer)
                .putBoolean("installReferrerRecorded", true)
                .apply()
        } finally {
            // Runs on success, failure or cancellation, so the connection is always closed.
            client.endConnection()
        }
    }

    // Public methods

    fun recordInstallReferrer(context: Context) = runCatching {
        SdkInitGuard(ZenvovelSdk)

        // require throws if the flag is already set, so isSuccess is false both then and when the
        // guard throws; true means only that the coroutine was launched.
        require(!isReferrerRecorded(context))

        launchRecording(context)
    }.isSuccess

    fun recordAndWait(context: Context) {
        ZenvovelSdk.wait { recordInstallReferrer(context) }
    }

    fun isReferrerRecorded(context: Context): Boolean =
        PrefsProvider.get(context).getBoolean("installReferrerRecorded", false)

}
