/*
 * Opens the SDK's private SharedPreferences file under one fixed name, so every caller reads and
 * writes the same store.
 */
package com.zenvovel.ads

import android.content.Context
import android.content.SharedPreferences

internal object PrefsProvider {

    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("zenvovel_sdk", Context.MODE_PRIVATE)

}
