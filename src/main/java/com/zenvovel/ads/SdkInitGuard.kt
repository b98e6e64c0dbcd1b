package com.zenvovel.ads

/**
 * Throws IllegalStateException unless the SDK has been initialized.
 */
internal class SdkInitGuard(sdk: ZenvovelSdk) {
    init {
        check(sdk.isInitialized) { "Zenvovel SDK is not initialized" }
    }
}
