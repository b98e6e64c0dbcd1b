package com.zenvovel.ads

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location

/**
 * A source of the device's location, available once a location permission is granted.
 */
internal abstract class BaseLocationProvider(val context: Context) {

    open fun isAvailable(): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }

    abstract suspend fun getLocation(): Location?

}
