/*
 * Holds a geofence's settings as a serializable data object kept from shrinking; the radius
 * defaults to 50 and the switch starts off.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GeofenceInfoBean (
    var fenceRadius: Int = 50,     // 默认半径50
    var fenceAppNotice: String = "",
    var open: Boolean = false,
    var lockDpCode: String = "",
    var lockValue: String = ""
): Serializable {

}
