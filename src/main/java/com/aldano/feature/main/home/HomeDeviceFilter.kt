package com.aldano.feature.main.home

import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean

/**
 * Drops sub-devices from the list.
 */
fun List<HDeviceBean>.filterVisibleDevices(): List<HDeviceBean> =
    filterNot { it.isSubDevice }

/**
 * Filters devices by room after dropping sub-devices.
 * A [selectedRoomId] of 411 applies no room filter.
 */
fun filterDevicesByRoom(devices: List<HDeviceBean>, selectedRoomId: Long): List<HDeviceBean> {
    // Sub-devices are dropped before the room check, so they stay out even when no room filter
    // applies.
    val filtered = devices.filterVisibleDevices()
    if (selectedRoomId == 411L) return filtered
    return filtered.filter { it.roomId == selectedRoomId }
}

/**
 * Filters groups by room. A [selectedRoomId] of 411 applies no room filter.
 */
fun filterGroupsByRoom(groups: List<HGroupBean>, selectedRoomId: Long): List<HGroupBean> {
    // With no room filter the input list itself is returned, with nothing removed.
    if (selectedRoomId == 411L) return groups
    return groups.filter { it.roomId == selectedRoomId }
}

/**
 * Filters devices by room, excluding sub-devices and [isHidden] devices.
 */
fun filterDevicesByRoomUnmarked(devices: List<HDeviceBean>, selectedRoomId: Long): List<HDeviceBean> {
    // Hidden devices are removed before the room check, so the 411 shortcut still excludes them.
    val filtered = devices.filterVisibleDevices().filter { !it.isHidden }
    if (selectedRoomId == 411L) return filtered
    return filtered.filter { it.roomId == selectedRoomId }
}

/**
 * Filters groups by room, excluding [isHidden] groups.
 */
fun filterGroupsByRoomUnmarked(groups: List<HGroupBean>, selectedRoomId: Long): List<HGroupBean> {
    val filtered = groups.filter { !it.isHidden }
    if (selectedRoomId == 411L) return filtered
    return filtered.filter { it.roomId == selectedRoomId }
}

/**
 * Filters devices by room, keeping only [isHidden] devices that are not sub-devices.
 */
fun filterDevicesByRoomMarked(devices: List<HDeviceBean>, selectedRoomId: Long): List<HDeviceBean> {
    // Together with the unmarked variant, this splits a room's non-sub-devices into two disjoint
    // lists by isHidden.
    val filtered = devices.filterVisibleDevices().filter { it.isHidden }
    if (selectedRoomId == 411L) return filtered
    return filtered.filter { it.roomId == selectedRoomId }
}

/**
 * Filters groups by room, keeping only [isHidden] groups.
 */
fun filterGroupsByRoomMarked(groups: List<HGroupBean>, selectedRoomId: Long): List<HGroupBean> {
    val filtered = groups.filter { it.isHidden }
    if (selectedRoomId == 411L) return filtered
    return filtered.filter { it.roomId == selectedRoomId }
}
