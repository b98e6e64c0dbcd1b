package com.zenvovel.ads

/**
 * An ad result kept for an ad unit, with the time it was made.
 */
internal class CachedAdResult(
    val adUnitId: String,
    private val adResult: AdResult,
    private val createdAt: Long = System.currentTimeMillis()
) {

    fun hasExpired(timeout: Long) = System.currentTimeMillis() - createdAt > timeout

    fun get() = adResult

}
