/*
 * Holds one device group for display: identity, icon, category, optional room, two sort orders,
 * switch and operable data points, visibility and sharing flags.
 */
package com.aldano.core.model.ui

data class HGroupBean(
    val id: Long,
    val name: String,
    val iconUrl: String,
    val deviceCategory: String,
    val roomId: Long? = null,
    val roomName: String? = null,
    val displayOrder: Int = 0,
    val homeDisplayOrder: Int = 0,
    val switchDp: HSwitchDp? = null,
    val operableDps: List<HOperableDp> = emptyList(),
    val isHidden: Boolean = false,
    val isShare: Boolean = false,
)
