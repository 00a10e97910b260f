/*
 * Builds the ordered list of home cards for one room out of devices and groups. Each of the four
 * builders picks room members with its own filter, sorts devices and groups apart by a
 * room-dependent key with the id as tie-break, and wraps each bean in a product item that carries
 * that key. Both sorted lists then go to mergeProductItems, which interleaves them into one list
 * by sortOrder. The builders differ only in the filter calls; their sort-key helpers all compute
 * the same value.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.Immutable
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean

/**
 * key and sortOrder are the only members the merge reads to place devices and groups against each
 * other.
 */
@Immutable
sealed interface HomeProductItem {
    val key: String
    val sortOrder: Int
}

fun buildRoomProductItems(
    selectedRoomId: Long,
    devices: List<HDeviceBean>,
    groups: List<HGroupBean>,
): List<HomeProductItem> {
    val roomDevices = filterDevicesByRoom(devices, selectedRoomId)
    val roomGroups = filterGroupsByRoom(groups, selectedRoomId)
    // Beans with equal sort keys fall back to id order, so the result is deterministic and does
    // not depend on input order.
    val deviceOrder = compareBy<HDeviceBean> { it.deviceSortKey(selectedRoomId) }
        .thenBy(HDeviceBean::id)
    val groupOrder = compareBy<HGroupBean> { it.groupSortKey(selectedRoomId) }
        .thenBy(HGroupBean::id)

    val sortedDevices = roomDevices
        .sortedWith(deviceOrder)
        .map { HomeDeviceProduct(it, it.deviceSortKey(selectedRoomId)) }
    val sortedGroups = roomGroups
        .sortedWith(groupOrder)
        .map { HomeGroupProduct(it, it.groupSortKey(selectedRoomId)) }

    return mergeProductItems(sortedDevices, sortedGroups)
}

// Room id 411 sorts by descending home display order; every other room by display order.
private fun HDeviceBean.deviceSortKey(roomId: Long): Int =
    if (roomId == 411L) -homeDisplayOrder else displayOrder

/**
 * For room 411, home orders 5 and 2 give keys -5 and -2, so the group with 5 comes first; in any
 * other room, display orders 5 and 2 put the 2 first.
 */
private fun HGroupBean.groupSortKey(roomId: Long): Int =
    if (roomId == 411L) -homeDisplayOrder else displayOrder

fun buildFilteredProductItems(
    selectedRoomId: Long,
    devices: List<HDeviceBean>,
    groups: List<HGroupBean>,
): List<HomeProductItem> {
    // Same pipeline as buildRoomProductItems; only the two filter calls differ.
    val roomDevices = filterDevicesByRoomUnmarked(devices, selectedRoomId)
    val roomGroups = filterGroupsByRoomUnmarked(groups, selectedRoomId)
    val deviceOrder = compareBy<HDeviceBean> { it.filteredDeviceSortKey(selectedRoomId) }
        .thenBy(HDeviceBean::id)
    val groupOrder = compareBy<HGroupBean> { it.filteredGroupSortKey(selectedRoomId) }
        .thenBy(HGroupBean::id)

    val sortedDevices = roomDevices
        .sortedWith(deviceOrder)
        .map { HomeDeviceProduct(it, it.filteredDeviceSortKey(selectedRoomId)) }
    val sortedGroups = roomGroups
        .sortedWith(groupOrder)
        .map { HomeGroupProduct(it, it.filteredGroupSortKey(selectedRoomId)) }

    return mergeProductItems(sortedDevices, sortedGroups)
}

private fun HDeviceBean.filteredDeviceSortKey(roomId: Long): Int =
    if (roomId == 411L) -homeDisplayOrder else displayOrder

private fun HGroupBean.filteredGroupSortKey(roomId: Long): Int =
    if (roomId == 411L) -homeDisplayOrder else displayOrder

fun buildDisplayProductItems(
    selectedRoomId: Long,
    devices: List<HDeviceBean>,
    groups: List<HGroupBean>,
): List<HomeProductItem> {
    // Same pipeline again, selecting room members through the marked filters.
    val roomDevices = filterDevicesByRoomMarked(devices, selectedRoomId)
    val roomGroups = filterGroupsByRoomMarked(groups, selectedRoomId)
    val deviceOrder = compareBy<HDeviceBean> { it.displaySortKey(selectedRoomId) }
        .thenBy(HDeviceBean::id)
    val groupOrder = compareBy<HGroupBean> { it.displaySortKey(selectedRoomId) }
        .thenBy(HGroupBean::id)

    val sortedDevices = roomDevices
        .sortedWith(deviceOrder)
        .map { HomeDeviceProduct(it, it.displaySortKey(selectedRoomId)) }
    val sortedGroups = roomGroups
        .sortedWith(groupOrder)
        .map { HomeGroupProduct(it, it.displaySortKey(selectedRoomId)) }

    return mergeProductItems(sortedDevices, sortedGroups)
}

private fun HDeviceBean.displaySortKey(roomId: Long): Int =
    if (roomId == 411L) -homeDisplayOrder else displayOrder

private fun HGroupBean.displaySortKey(roomId: Long): Int =
    if (roomId == 411L) -homeDisplayOrder else displayOrder

fun buildSharedProductItems(
    selectedRoomId: Long,
    sharedDevices: List<HDeviceBean>,
    sharedGroups: List<HGroupBean>
): List<HomeProductItem> {
    // Shared beans go through the same unmarked filters and the same key rule as
    // buildFilteredProductItems.
    val filteredDevices = filterDevicesByRoomUnmarked(sharedDevices, selectedRoomId)
    val filteredGroups = filterGroupsByRoomUnmarked(sharedGroups, selectedRoomId)
    val deviceOrder = compareBy<HDeviceBean> { it.sharedSortKey(selectedRoomId) }
        .thenBy(HDeviceBean::id)
    val groupOrder = compareBy<HGroupBean> { it.sharedSortKey(selectedRoomId) }
        .thenBy(HGroupBean::id)

    val devices = filteredDevices
        .sortedWith(deviceOrder)
        .map { HomeDeviceProduct(it, it.sharedSortKey(selectedRoomId)) }
    val groups = filteredGroups
        .sortedWith(groupOrder)
        .map { HomeGroupProduct(it, it.sharedSortKey(selectedRoomId)) }

    return mergeProductItems(devices, groups)
}

private fun HDeviceBean.sharedSortKey(roomId: Long): Int =
    if (roomId == 411L) -homeDisplayOrder else displayOrder

private fun HGroupBean.sharedSortKey(roomId: Long): Int =
    if (roomId == 411L) -homeDisplayOrder else displayOrder

/**
 * Two-pointer merge of two lists already ascending in sortOrder, in time linear in their total
 * size. Example: device orders [1, 3] and group orders [2, 3] give device 1, group 2, then the two
 * 3s in key order.
 */
private fun mergeProductItems(
    devices: List<HomeDeviceProduct>,
    groups: List<HomeGroupProduct>,
): List<HomeProductItem> {
    // The result holds every input item exactly once, so its final size is known up front.
    val mergedItems = ArrayList<HomeProductItem>(devices.size + groups.size)
    var deviceIndex = 0
    var groupIndex = 0

    while (deviceIndex < devices.size && groupIndex < groups.size) {
        val device = devices[deviceIndex]
        val group = groups[groupIndex]
        // On equal sortOrder the smaller key wins, compared as strings; equal keys favour the
        // device.
        val shouldUseDevice = when {
            device.sortOrder < group.sortOrder -> true
            device.sortOrder > group.sortOrder -> false
            else -> device.key <= group.key
        }
        if (shouldUseDevice) {
            mergedItems += device
            deviceIndex += 1
        } else {
            mergedItems += group
            groupIndex += 1
        }
    }

    // The first loop stops once either list runs out, so at most one of these two tail loops adds
    // anything, copying the remainder in its existing order.
    while (deviceIndex < devices.size) {
        mergedItems += devices[deviceIndex]
        deviceIndex += 1
    }
    while (groupIndex < groups.size) {
        mergedItems += groups[groupIndex]
        groupIndex += 1
    }

    return mergedItems
}

/**
 * The group id becomes a String. A group carries no online flag of its own, so its card counts as
 * online and keeps its quick toggle. Both order fields are copied, so a converted group keeps the
 * same sort position.
 */
fun HGroupBean.toDeviceBean(): HDeviceBean {
    return HDeviceBean(
        isOnline = true,
        isShare = isShare,
        id = id.toString(),
        name = name,
        iconUrl = iconUrl,
        deviceCategory = deviceCategory,
        roomId = roomId,
        roomName = roomName,
        switchDp = switchDp,
        operableDps = operableDps,
        displayOrder = displayOrder,
        homeDisplayOrder = homeDisplayOrder,
        isHidden = isHidden
    )
}
