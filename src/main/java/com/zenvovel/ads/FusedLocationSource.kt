/*
 * Reaches the Play services location client only by class name at runtime, so the app needs no
 * compile-time reference to it; getLocation awaits the client's last-location Task.
 */
package com.zenvovel.ads

import android.content.Context
import android.location.Location
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

/**
 * Implements the [BaseLocationProvider] that fetches the last known location from
 * Fused Location Provider.
 */
internal class FusedLocationSource(context: Context) :
    BaseLocationProvider(context) {

    companion object {
        private const val CLASS_NAME = "com.google.android.gms.location.FusedLocationProviderClient"
    }

    // Reflection properties

    private val fusedClass: Class<*>
        get() = Class.forName(CLASS_NAME)

    // Properties

    private val locationClient by lazy {
        // First built inside requestLastLocation's runCatching, so a missing class or constructor
        // becomes a null result; a failed build is tried again on the next access.
        fusedClass.getConstructor(Context::class.java).newInstance(context)
    }

    // Private methods

    private fun requestLastLocation() = runCatching {
        val method = fusedClass.getMethod("getLastLocation")
        method.invoke(locationClient) as Task<Location>
    }.getOrNull()

    // Overrides

    override fun isAvailable(): Boolean =
        super.isAvailable() && LocationEnabledChecker.isEnabled(this)

    override suspend fun getLocation(): Location? =
        requestLastLocation()?.await()

}
