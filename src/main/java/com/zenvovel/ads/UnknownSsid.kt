/*
 * Exposes a fixed SSID placeholder string through a read-only getter.
 */
package com.zenvovel.ads

internal object UnknownSsid {

    val value: String
        get() = "<unknown ssid>"

}
