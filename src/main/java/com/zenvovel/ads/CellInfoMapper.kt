/*
 * Maps an Android CellInfo to a CellInfoModel, reading the connection status, identity, signal
 * strength and cell type of each supported radio technology. Identity and strength go to their own
 * mappers, and any field the device or API level cannot supply stays null.
 */
package com.zenvovel.ads

import android.os.Build
import android.telephony.CellIdentity
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import com.zenvovel.ads.cellular.CellConnection
import com.zenvovel.ads.cellular.CellType
import com.zenvovel.ads.network.models.CellNetworkType

internal object CellInfoMapper {

    private fun parseCellInfo(
        info: CellInfo,
        networkType: CellNetworkType?
    ): CellInfoModel {
        // cellConnectionStatus exists only from API 28 (P); below that the connection stays null.
        val connection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.cellConnectionStatus
        } else null

        // Each branch smart-casts to the concrete subclass to reach its typed cellIdentity; the NR
        // and TD-SCDMA classes exist only from API 29 (Q), so they sit behind the SDK check and
        // fall through to null on older devices.
        val cId: CellIdentity? = if (info is CellInfoCdma) info.cellIdentity
        else if (info is CellInfoGsm) info.cellIdentity
        else if (info is CellInfoLte) info.cellIdentity
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info is CellInfoNr) info.cellIdentity
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info is CellInfoTdscdma) info.cellIdentity
        else if (info is CellInfoWcdma) info.cellIdentity
        else null

        // TDSCDMA is not matched here, so it gets a null strength.
        val cs: CellSignalStrength? = if (info is CellInfoCdma) info.cellSignalStrength
        else if (info is CellInfoGsm) info.cellSignalStrength
        else if (info is CellInfoLte) info.cellSignalStrength
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info is CellInfoNr) info.cellSignalStrength
        else if (info is CellInfoWcdma) info.cellSignalStrength
        else null
        // Uses the same order and guards as cId, so an unrecognised subclass ends with null
        // identity, strength and type.
        val cType: CellType? = if (info is CellInfoCdma) CellType.CDMA
        else if (info is CellInfoGsm) CellType.GSM
        else if (info is CellInfoLte) CellType.LTE
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info is CellInfoNr) CellType.NR
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info is CellInfoTdscdma) CellType.TDSCDMA
        else if (info is CellInfoWcdma) CellType.WCDMA
        else null

        return CellInfoModel(
            connection = connection?.let { CellConnection.fromValue(it) },
            cellIdentity = cId?.let { CellIdentityMapper.map(it) },
            cellSignalStrength = cs?.let { CellSignalMapper.map(it, networkType) },
            cellType = cType
        )
    }

    /**
     * runCatching also covers the mappers and CellConnection.fromValue, so one bad record gives
     * null instead of throwing to the caller.
     */
    fun parse(info: CellInfo, networkType: CellNetworkType?) = runCatching {
        parseCellInfo(info, networkType)
    }.getOrNull()

}
