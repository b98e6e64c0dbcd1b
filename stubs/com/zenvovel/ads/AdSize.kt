/*
 * Stand-in for the Zenvovel ad SDK's banner sizes, heights in dp.
 */
package com.zenvovel.ads

enum class AdSize(val height: Int) {
    HEIGHT_250(250)
}
