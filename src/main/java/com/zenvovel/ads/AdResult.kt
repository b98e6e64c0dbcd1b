package com.zenvovel.ads

/**
 * The ads that one request for an ad unit answered.
 */
internal data class AdResult(val ads: List<AdResponse>)

/**
 * One ad of a result; [cache] tells whether it may be kept for later requests.
 */
internal data class AdResponse(private val cache: Boolean? = null) {
    fun shouldCache(): Boolean? = cache
}
