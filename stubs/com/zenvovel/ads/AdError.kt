/*
 * Stand-in for the Zenvovel ad SDK's load/show error: a reason.
 */
package com.zenvovel.ads

class AdError(val reason: String) {
    override fun toString() = "AdError: $reason"
}
