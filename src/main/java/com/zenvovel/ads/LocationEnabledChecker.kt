/*
 * Reports whether location is switched on system-wide through the provider's context, and gives
 * false when no LocationManager is returned.
 */
package com.zenvovel.ads

import android.location.LocationManager

internal object LocationEnabledChecker {

    fun isEnabled(provider: BaseLocationProvider): Boolean =
        provider.context.getSystemService(LocationManager::class.java)?.isLocationEnabled == true

}
