/*
 * Extension functions that compare room list items and add-entry items in pairs. Each sameId
 * decides whether two items stand for the same entry, and each sameContent decides whether their
 * shown fields match. Every function first checks the other item's runtime type, so items of
 * different subtypes always compare unequal.
 */
package com.calverex.smart.home.adv.api.bean.room

import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.bean.add.EmptyAddEntryBean

/**
 * A null uiBean on this side gives false even when the other uiBean is also null, so such an item
 * never counts as unchanged.
 */
fun RoomDeviceItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    return roomItemBean is RoomDeviceItemBean
        && isVisible == roomItemBean.isVisible
        && (uiBean?.hasSameContent(roomItemBean.uiBean) ?: false)
}

fun RoomDeviceItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    // Ids are compared with ==, so two items whose uiBean or id are both null count as the same
    // item.
    return roomItemBean is RoomDeviceItemBean && uiBean?.id == roomItemBean.uiBean?.id
}

// 场景
fun RoomSceneItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    // Only name, icon and background color are compared, and two null sceneInRoom values count as
    // matching.
    return roomItemBean is RoomSceneItemBean
        && sceneInRoom?.ruleName == roomItemBean.sceneInRoom?.ruleName
        && sceneInRoom?.icon == roomItemBean.sceneInRoom?.icon
        && sceneInRoom?.backgroundColor == roomItemBean.sceneInRoom?.backgroundColor
}

fun RoomSceneItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    return roomItemBean is RoomSceneItemBean
        && sceneInRoom?.ruleId == roomItemBean.sceneInRoom?.ruleId
}

// hint

fun RoomHintItemBean.sameId(roomItemBean: RoomItemBean): Boolean {
    // Hint items are identified only by isDevice, so there can be at most two hint identities,
    // device and non-device.
    return roomItemBean is RoomHintItemBean
        && isDevice == roomItemBean.isDevice
}

fun RoomHintItemBean.sameContent(roomItemBean: RoomItemBean): Boolean {
    return roomItemBean is RoomHintItemBean
        && isOpen == roomItemBean.isOpen
        && hint == roomItemBean.hint
}

fun AddEntryBean.sameId(data: Any): Boolean {
    return data is AddEntryBean
        && this.key == data.key
}

/**
 * The key is left out because sameId already compares it.
 */
fun AddEntryBean.sameContent(data: Any): Boolean {
    return data is AddEntryBean
        && this.icon == data.icon
        && this.name == data.name
        && this.roomName == data.roomName
        && this.isSelected == data.isSelected
        && this.background == data.background
        && this.isEnable == data.isEnable
}

fun EmptyAddEntryBean.sameId(data: Any): Boolean {
    // Any two EmptyAddEntryBean instances count as the same item, so only hint or isFilter changes
    // show up as a difference.
    return data is EmptyAddEntryBean
}

fun EmptyAddEntryBean.sameContent(data: Any): Boolean {
    return data is EmptyAddEntryBean
        && this.hint == data.hint
        && this.isFilter == data.isFilter
}
