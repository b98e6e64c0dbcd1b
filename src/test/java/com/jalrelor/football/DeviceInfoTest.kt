/*
 * Checks three things. CellInfoMapper.parse turns platform cell records, built with Robolectric's
 * builders, into CellInfoModel values, carrying over type, connection, operator names and signal.
 * It gives null when reading a cell throws. FusedLocationSource reports availability and returns
 * the last known GPS fix. The location test sets the permission, the system location switch, the
 * GPS provider and a stored fix before it builds the source. It then turns the switch off to see
 * availability follow.
 */
package com.jalrelor.football

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Parcel
import android.telephony.CellIdentity
import android.telephony.CellInfo
import android.telephony.CellSignalStrength
import com.zenvovel.ads.CellIdentityModel
import com.zenvovel.ads.CellInfoMapper
import com.zenvovel.ads.FusedLocationSource
import com.zenvovel.ads.cellular.CellConnection
import com.zenvovel.ads.cellular.CellType
import com.zenvovel.ads.network.models.CellNetworkType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthGsmBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder

/** Cell info mapping and the last known location. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cellsMapToTheirTypeIdentityAndSignal() {
        // A GSM cell that is the primary serving cell, with both operator names set and an RSSI of
        // -75.
        val gsm = CellInfoGsmBuilder.newBuilder()
            .setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
            .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setOperatorAlphaLong("Gsm Long").setOperatorAlphaShort("Gsm").build())
            .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-75).build())
            .build()
        val gsmModel = CellInfoMapper.parse(gsm, CellNetworkType.CELLULAR_2G)!!
        assertEquals(CellType.GSM, gsmModel.cellType)
        assertEquals(CellConnection.PRIMARY_SERVING, gsmModel.connection)
        assertEquals(CellIdentityModel("Gsm Long", "Gsm"), gsmModel.cellIdentity)
        // Only RSSI is set on the GSM signal, yet dbm reads -75, so the mapped dbm follows the
        // platform's own reading for that signal.
        assertEquals(-75, gsmModel.cellSignalStrength!!.dbm)
        // The network type passed to parse reaches the signal model unchanged.
        assertEquals(CellNetworkType.CELLULAR_2G, gsmModel.cellSignalStrength!!.networkType)

        val lte = CellInfoLteBuilder.newBuilder()
            .setCellConnectionStatus(CellInfo.CONNECTION_SECONDARY_SERVING)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setLongOperatorName("Lte Long").setShortOperatorName("Lte").build())
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-100).build())
            .build()
        // A null network type is accepted, and the LTE cell still maps fully.
        val lteModel = CellInfoMapper.parse(lte, null)!!
        assertEquals(CellType.LTE, lteModel.cellType)
        assertEquals(CellConnection.SECONDARY_SERVING, lteModel.connection)
        assertEquals(CellIdentityModel("Lte Long", "Lte"), lteModel.cellIdentity)
        // For LTE the dbm follows RSRP, here -100.
        assertEquals(-100, lteModel.cellSignalStrength!!.dbm)
        // The level is compared with the platform's own computed level, not with a fixed number,
        // so the test holds whatever the level thresholds are.
        assertEquals(lte.cellSignalStrength.level, lteModel.cellSignalStrength!!.level)
    }

    @Test
    fun cellThatThrowsGivesNull() {
        // Every accessor throws, so parse has to catch the failure and give null instead of
        // passing the exception on.
        val broken = object : CellInfo() {
            override fun getCellConnectionStatus(): Int = throw IllegalStateException("broken")
            override fun getCellIdentity(): CellIdentity = throw IllegalStateException("broken")
            override fun getCellSignalStrength(): CellSignalStrength = throw IllegalStateException("broken")
            // CellInfo leaves writeToParcel abstract, so the anonymous subclass must supply it in
            // order to compile.
            override fun writeToParcel(dest: Parcel, flags: Int) {}
        }
        assertNull(CellInfoMapper.parse(broken, CellNetworkType.CELLULAR_2G))
    }

    @Test
    fun lastKnownLocationWhenAvailable() {
        // Fine location alone satisfies BaseLocationProvider.isAvailable, which accepts either
        // fine or coarse permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setLocationEnabled(true)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A stored GPS fix; only its latitude is checked later.
        val last = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.4; longitude = -3.7; time = 1000 }
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, last)

        val source = FusedLocationSource(app)
        assertTrue(source.isAvailable())
        // getLocation is a suspend function, so runBlocking runs it to completion on the test
        // thread.
        val location = runBlocking { source.getLocation() }!!
        assertEquals(40.4, location.latitude, 0.0)

        // The permission is still granted here, so the drop to unavailable comes from the system
        // location switch.
        manager.setLocationEnabled(false)
        assertFalse(source.isAvailable())
    }
}
