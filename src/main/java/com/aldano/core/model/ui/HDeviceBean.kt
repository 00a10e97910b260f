package com.aldano.core.model.ui

data class HDeviceBean(
    val isOnline: Boolean,
    val isShare: Boolean = false,
    val id: String,
    val name: String,
    val iconUrl: String,
    val deviceCategory: String,
    val roomId: Long? = null,
    val roomName: String? = null,

    val switchDp: HSwitchDp? = null,   //switch
    val operableDps: List<HOperableDp>,
    val displayDps: List<HDisplayDp> = emptyList(),

    val displayOrder: Int = 0,
    val homeDisplayOrder: Int = 0,

    //Bluetooth device
    val isBle: Boolean = false,

    //Device attribute ownerId
    val ownerId: String = "",
    val isHidden: Boolean = false,
    val unreadMessageAt: Long? = null,
    val dpCodes: List<String> = emptyList(),

    val parentDevId: String? = null,

    val sensorAlarmAt: Long? = null,

    // Home the device belongs to, as text; empty when unknown (read for shared devices).
    val homeId: String = "",
) {
    /**
     * True only for category "sp" with a parent id that is neither null, empty nor whitespace; the
     * null check comes first so isBlank is never called on null.
     */
    val isSubDevice: Boolean
        get() = parentDevId != null && !parentDevId.isBlank() && deviceCategory == "sp"
}
