package com.zenvovel.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The SDK's background scope: one failing job does not cancel the others.
 */
internal class CoroutineScopeProvider : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.IO
}
