/*
 * Converts between the Room storage entities and the UI beans in both directions, and only the
 * read side reorders anything. The read side starts from a HomeWithDetails relation and assembles
 * one HHomeBean: it sorts the child rows, maps each through the per-type bean mappers, and splits
 * devices and groups into own and shared lists. The write side flattens beans into separate entity
 * rows. Child mappers take the owning homeId, deviceId or groupId as a parameter, so the caller
 * supplies the parent key for each row.
 */
package com.aldano.core.data.local.room.mapper

import com.aldano.core.data.local.room.entity.device.DeviceEntity
import com.aldano.core.data.local.room.entity.device.DisplayDpEntity
import com.aldano.core.data.local.room.entity.device.OperableDpEntity
import com.aldano.core.data.local.room.entity.device.SwitchDpEmbedded
import com.aldano.core.data.local.room.entity.group.GroupEntity
import com.aldano.core.data.local.room.entity.group.GroupOperableDpEntity
import com.aldano.core.data.local.room.entity.home.HomeEntity
import com.aldano.core.data.local.room.entity.home.RoomEntity
import com.aldano.core.data.local.room.entity.scene.SceneEntity
import com.aldano.core.data.local.room.relation.DeviceWithOperableDps
import com.aldano.core.data.local.room.relation.GroupWithDps
import com.aldano.core.data.local.room.relation.HomeWithDetails
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HDisplayDp
import com.aldano.core.model.ui.HGroupBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HRoomBean
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSwitchDp

// ───── Entity → HBeans (Read) ─────

fun HomeWithDetails.toHomeBean(): HHomeBean {

    // Rooms and scenes sort ascending by displayOrder, and ties fall back to ascending id. For
    // example, orders 2, 1, 1 with ids 7, 9, 3 come out as ids 3, 9, 7.
    val rooms = rooms.sortedWith(compareBy<RoomEntity> { it.displayOrder }.thenBy { it.id }).map { it.toRoomBean() }
    val scenes = scenes.sortedWith(compareBy<SceneEntity> { it.displayOrder }.thenBy { it.id }).map { it.toSceneBean() }

    // Devices sort descending by homeDisplayOrder with ascending id breaking ties, the reverse of
    // the room and scene order. For example, orders 5, 2, 5 with ids b, c, a come out as a, b, c.
    val allDeviceBeans = devices
        .sortedWith(compareByDescending<DeviceWithOperableDps> { it.device.homeDisplayOrder }.thenBy { it.device.id })
        .map { it.toDeviceBean() }

    // Groups are sorted before they are split, and filter preserves order, so the own and shared
    // lists each keep this descending homeDisplayOrder order.
    val sortedGroups = groups
        .sortedWith(compareByDescending<GroupWithDps> { it.group.homeDisplayOrder }.thenBy { it.group.id })

    // The split happens on the entity because toGroupBean copies no isShare into HGroupBean. Which
    // list a group lands in is the only record of its share flag on the read side.
    val ownGroups = sortedGroups.filter { !it.group.isShare }.map { it.toGroupBean() }

    val sharedGroups = sortedGroups.filter { it.group.isShare }.map { it.toGroupBean() }

    // Devices keep isShare on the bean, so they can be split after mapping. Each device appears in
    // exactly one of the two lists.
    val ownDevices = allDeviceBeans.filter { !it.isShare }
    val sharedDevices = allDeviceBeans.filter { it.isShare }

    return HHomeBean(
        id = home.id,
        name = home.name,
        isAdmin = home.isAdmin,
        inviteName = home.inviteName,
        homeStatus = home.homeStatus,
        role = home.role,
        rooms = rooms,
        devices = ownDevices,
        sharedDevices = sharedDevices,
        groups = ownGroups,
        sharedGroups = sharedGroups,
        scenes = scenes,
        lon = home.lon,
        lat = home.lat,
        homeOrder = home.homeOrder
    )
}

fun RoomEntity.toRoomBean() = HRoomBean(
    id = id,
    name = name,
    displayOrder = displayOrder
)

fun SwitchDpEmbedded.toSwitchDp() = HSwitchDp(
    type = type,
    value = value,
    dp = dp
)

/**
 * A null switchDp stays null. The operable and display dp lists are mapped in the order the
 * relation returns them, with no sorting.
 */
fun DeviceWithOperableDps.toDeviceBean() = HDeviceBean(
    isOnline = device.isOnline,
    isShare = device.isShare,
    id = device.id,
    name = device.name,
    iconUrl = device.iconUrl,
    deviceCategory = device.deviceCategory,
    roomId = device.roomId,
    roomName = device.roomName,
    switchDp = device.switchDp?.toSwitchDp(),
    operableDps = operableDps.map { it.toOperableDp() },
    displayDps = displayDps.map { it.toDisplayDp() },
    displayOrder = device.displayOrder,
    homeDisplayOrder = device.homeDisplayOrder,
    isBle = device.isBle,
    ownerId = device.ownerId,
    isHidden = device.isHidden,
    parentDevId = device.parentDevId,
    sensorAlarmAt = device.sensorAlarmAt
)

/**
 * Operable dps here go through the group-specific mapper. The result is the same HOperableDp type
 * that devices use.
 */
fun GroupWithDps.toGroupBean() = HGroupBean(
    id = group.id,
    name = group.name,
    iconUrl = group.iconUrl,
    deviceCategory = group.deviceCategory,
    roomId = group.roomId,
    roomName = group.roomName,
    displayOrder = group.displayOrder,
    homeDisplayOrder = group.homeDisplayOrder,
    switchDp = group.switchDp?.toSwitchDp(),
    operableDps = operableDps.map { it.toGroupOperableDp() },
    isHidden = group.isHidden
)

fun SceneEntity.toSceneBean() = HScene(
    id = id,
    type = type,
    displayColor = displayColor,
    name = name,
    productCount = productCount,
    actionCount = actionCount,
    isOnline = isOnline,
    isAvailable = isAvailable,
    isEnabled = isEnabled,
    coverIcon = coverIcon,
    imageSummaries = imageSummaries,
    isAddedToHome = isAddedToHome,
    hasDeletedEntities = hasDeletedEntities,
    displayOrder = displayOrder
)

// ───── HBeans → Entity (Write) ─────

fun HHomeBean.toHomeEntity() = HomeEntity(
    id = id,
    name = name,
    isAdmin = isAdmin,
    inviteName = inviteName,
    homeStatus = homeStatus,
    role = role,
    lon = lon,
    lat = lat,
    homeOrder = homeOrder
)

fun HRoomBean.toRoomEntity(homeId: Long) = RoomEntity(
    id = id,
    homeId = homeId,
    name = name,
    displayOrder = displayOrder
)

fun HSwitchDp.toSwitchDpEmbedded() = SwitchDpEmbedded(
    type = type,
    value = value,
    dp = dp
)

/**
 * The operableDps and displayDps lists are not stored on DeviceEntity. They have to be written
 * through toOperableDpEntity and toDisplayDpEntity with the device's id, or they are lost on the
 * next read.
 */
fun HDeviceBean.toDeviceEntity(homeId: Long) = DeviceEntity(
    id = id,
    homeId = homeId,
    roomId = roomId,
    isOnline = isOnline,
    isShare = isShare,
    name = name,
    iconUrl = iconUrl,
    deviceCategory = deviceCategory,
    roomName = roomName,
    switchDp = switchDp?.toSwitchDpEmbedded(),
    displayOrder = displayOrder,
    homeDisplayOrder = homeDisplayOrder,
    isBle = isBle,
    ownerId = ownerId,
    isHidden = isHidden,
    parentDevId = parentDevId,
    sensorAlarmAt = sensorAlarmAt
)

/**
 * isShare is passed in rather than read from the bean. The caller should pass true for beans taken
 * from sharedGroups and false for those from groups, so that toHomeBean sorts them back into the
 * same list.
 */
fun HGroupBean.toGroupEntity(homeId: Long, isShare: Boolean) = GroupEntity(
    id = id,
    homeId = homeId,
    roomId = roomId,
    isShare = isShare,
    name = name,
    iconUrl = iconUrl,
    deviceCategory = deviceCategory,
    roomName = roomName,
    switchDp = switchDp?.toSwitchDpEmbedded(),
    displayOrder = displayOrder,
    homeDisplayOrder = homeDisplayOrder,
    isHidden = isHidden
)

fun GroupOperableDpEntity.toGroupOperableDp() = HOperableDp(
    title = title,
    valueText = valueText,
    iconFont = iconFont,
    value = value,
    dp = dp
)

/**
 * Each dp row carries its parent deviceId. This is what lets the relation gather the rows back
 * onto the device on read.
 */
fun HDisplayDp.toDisplayDpEntity(deviceId: String) = DisplayDpEntity(
    deviceId = deviceId,
    title = title,
    valueText = valueText,
    unit = unit,
    iconFont = iconFont,
    dp = dp
)

fun DisplayDpEntity.toDisplayDp() = HDisplayDp(
    title = title,
    valueText = valueText,
    unit = unit,
    iconFont = iconFont,
    dp = dp
)

fun HOperableDp.toOperableDpEntity(deviceId: String) = OperableDpEntity(
    deviceId = deviceId,
    title = title,
    valueText = valueText,
    iconFont = iconFont,
    value = value,
    dp = dp
)

/**
 * This mirrors toGroupOperableDp. The groupId supplied here links the row back to its GroupEntity.
 */
fun HOperableDp.toGroupOperableDpEntity(groupId: Long) = GroupOperableDpEntity(
    groupId = groupId,
    title = title,
    valueText = valueText,
    iconFont = iconFont,
    value = value,
    dp = dp
)

fun OperableDpEntity.toOperableDp() = HOperableDp(
    title = title,
    valueText = valueText,
    iconFont = iconFont,
    value = value,
    dp = dp
)

/**
 * Every scene field round-trips with toSceneBean. homeId is the only column added on write.
 */
fun HScene.toSceneEntity(homeId: Long) = SceneEntity(
    id = id,
    homeId = homeId,
    type = type,
    displayColor = displayColor,
    name = name,
    productCount = productCount,
    actionCount = actionCount,
    isOnline = isOnline,
    isAvailable = isAvailable,
    isEnabled = isEnabled,
    coverIcon = coverIcon,
    imageSummaries = imageSummaries,
    isAddedToHome = isAddedToHome,
    hasDeletedEntities = hasDeletedEntities,
    displayOrder = displayOrder
)
