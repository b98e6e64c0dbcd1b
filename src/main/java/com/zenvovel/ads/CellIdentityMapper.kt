/*
 * Copies a cell identity's long and short operator names into a CellIdentityModel, each as a plain
 * string or null.
 */
package com.zenvovel.ads

import android.telephony.CellIdentity

internal object CellIdentityMapper {

    fun map(identity: CellIdentity) = CellIdentityModel(
        operatorLong = identity.operatorAlphaLong?.toString(),
        operatorShort = identity.operatorAlphaShort?.toString()
    )

}
