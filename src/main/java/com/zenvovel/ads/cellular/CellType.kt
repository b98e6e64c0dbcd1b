/*
 * The radio technology of a cell, as held in CellInfoModel.cellType.
 */
package com.zenvovel.ads.cellular

enum class CellType { CDMA, GSM, LTE, NR, TDSCDMA, WCDMA }
