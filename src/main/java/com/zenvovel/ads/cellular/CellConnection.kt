/*
 * Maps the platform's cell connection status codes to enum entries, and fromValue turns a raw code
 * back into its entry.
 */
package com.zenvovel.ads.cellular

import android.telephony.CellInfo

/**
 * A cell's connection status, as CellInfo.getCellConnectionStatus gives it.
 */
enum class CellConnection(val value: Int) {
    NONE(CellInfo.CONNECTION_NONE),
    PRIMARY_SERVING(CellInfo.CONNECTION_PRIMARY_SERVING),
    SECONDARY_SERVING(CellInfo.CONNECTION_SECONDARY_SERVING),
    UNKNOWN(CellInfo.CONNECTION_UNKNOWN);

    companion object {
        /**
         * A code that matches no entry falls back to UNKNOWN, so the result is never null.
         */
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
