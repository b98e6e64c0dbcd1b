package com.zenvovel.ads.network.models

/**
 * The generation of the mobile network the device is on.
 */
enum class CellNetworkType { CELLULAR_2G, CELLULAR_3G, CELLULAR_4G, CELLULAR_5G, UNKNOWN }
