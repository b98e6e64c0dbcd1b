/*
 * Plain data holders for one cell: its connection state, operator names, signal readings and cell
 * type, each of them nullable.
 */
package com.zenvovel.ads

import com.zenvovel.ads.cellular.CellConnection
import com.zenvovel.ads.cellular.CellType
import com.zenvovel.ads.network.models.CellNetworkType

internal data class CellInfoModel(
    val connection: CellConnection?,
    val cellIdentity: CellIdentityModel?,
    val cellSignalStrength: CellSignalModel?,
    val cellType: CellType?
)

internal data class CellIdentityModel(val operatorLong: String?, val operatorShort: String?)

/**
 * dbm, level and asuLevel come straight from the platform signal reading, while networkType is
 * whatever the caller passed in, including null.
 */
internal data class CellSignalModel(
    val dbm: Int,
    val level: Int,
    val asuLevel: Int,
    val networkType: CellNetworkType?
)
