/*
 * Immutable home snapshot for the UI that bundles rooms, own and shared devices and groups, and
 * scenes; group lists default to empty.
 */
package com.aldano.core.model.ui

data class HHomeBean(
    val id: Long,
    val name: String,
    val isAdmin: Boolean,
    val inviteName: String?,
    val homeStatus: Int,
    val role: Int,
    val rooms: List<HRoomBean>,
    val devices: List<HDeviceBean>,
    val sharedDevices: List<HDeviceBean>,
    val groups: List<HGroupBean> = emptyList(),
    val sharedGroups: List<HGroupBean> = emptyList(),
    val scenes: List<HScene>,
    val lon: Double = 126.98,
    val lat: Double = 37.57,
    val homeOrder: Int = 0,
) {
    /**
     * The empty companion lets extension functions be called as HHomeBean.name(...).
     */
    companion object
}
