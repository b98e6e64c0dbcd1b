/*
 * Caches ad results per ad unit: save stores only the cacheable ads under the unit's id, and load
 * returns them until the entry expires against one timeout shared by all instances.
 */
package com.zenvovel.ads

import android.content.Context

internal class AdResultStore(
    context: Context,
    private val adUnitId: String
) {

    // Properties

    companion object {
        private val defaultTimeout: Long by lazy {
            BuildConfig.AD_STORE_TIMEOUT
        }

        private val timeout get() = defaultTimeout
    }

    private val storage by lazy { AdResultStorage(context) }

    // Public methods

    fun load(): AdResult? {
        val entry = storage.get(adUnitId) ?: return null
        // A missing or expired entry yields null.
        if (entry.hasExpired(timeout)) return null
        return entry.get()
    }

    fun save(adResult: AdResult) {
        // An ad is dropped when shouldCache() is false or null; if none are left, save returns
        // without touching storage.
        val ads = adResult.ads.filter { it.shouldCache() == true }.takeIf {
            it.isNotEmpty()
        } ?: return

        val filteredAdResult = adResult.copy(ads = ads)
        val entry = CachedAdResult(adUnitId, filteredAdResult)

        storage.add(entry)
    }

}
