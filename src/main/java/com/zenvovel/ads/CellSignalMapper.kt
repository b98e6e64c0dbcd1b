/*
 * Copies dbm, level and ASU level from a platform signal reading into a CellSignalModel, next to
 * the network type the caller supplies, which may be null.
 */
package com.zenvovel.ads

import android.telephony.CellSignalStrength
import com.zenvovel.ads.network.models.CellNetworkType

internal object CellSignalMapper {

    fun map(signal: CellSignalStrength, networkType: CellNetworkType?) = CellSignalModel(
        dbm = signal.dbm,
        level = signal.level,
        asuLevel = signal.asuLevel,
        networkType = networkType
    )

}
