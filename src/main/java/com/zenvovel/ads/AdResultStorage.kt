package com.zenvovel.ads

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps one [CachedAdResult] per ad unit in the app's SharedPreferences, as JSON.
 */
internal class AdResultStorage(context: Context) {

    private val prefs = context.getSharedPreferences("zenvovel_ad_results", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun get(adUnitId: String): CachedAdResult? =
        prefs.getString(adUnitId, null)?.let { gson.fromJson(it, CachedAdResult::class.java) }

    fun add(entry: CachedAdResult) {
        prefs.edit().putString(entry.adUnitId, gson.toJson(entry)).apply()
    }

}
