/*
 * Writes SDK messages to logcat under one tag: errors without a throwable, and debug lines with
 * one.
 */
package com.zenvovel.ads

import android.util.Log

internal object ZenvovelLog {

    private const val TAG = "Zenvovel"

    fun e(message: String) = Log.e(TAG, message)

    fun d(message: String, throwable: Throwable) = Log.d(TAG, message, throwable)

}
