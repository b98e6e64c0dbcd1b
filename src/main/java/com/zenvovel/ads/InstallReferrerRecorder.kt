package com.zenvovel.ads

import android.content.Context
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object InstallReferrerRecorder {

    // Properties

    private val scope by lazy { CoroutineScopeProvider() }

    /**
     * Failures inside the launched job are only logged at debug level and never reach the caller.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ZenvovelLog.d("Failed to record install referrer", throwable)
    }

    // Private methods

    private fun launchRecording(context: Context): Job = scope.launch(exceptionHandler) {
        recordAsync(context)
    }

    // Public methods

    fun recordInstallReferrer(context: Context) = runCatching {
        // Throws if the SDK is not initialised; runCatching then turns that into a false result.
        SdkInitGuard(ZenvovelSdk)

        // A referrer that was already recorded makes this throw, so the method returns false and
        // launches nothing.
        require(!isReferrerRecorded(context)) { "Failed requirement." }

        // True means the job was launched, not that recording has finished.
        launchRecording(context)
    }.isSuccess

    fun recordAndWait(context: Context) {
        ZenvovelSdk.wait { recordInstallReferrer(context) }
    }

    fun isReferrerRecorded(context: Context): Boolean =
        PrefsProvider.get(context).getBoolean("installReferrerRecorded", false)

}
