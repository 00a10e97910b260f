/*
 * Extension converters that turn device and group response lists into GroupDeviceDetailBean or
 * GroupDeviceBean lists for the group screens. Each treats a null list as empty and fills home and
 * room names from ThingGroupCoreKit. They differ in where the checked flag comes from and how
 * online status is worked out.
 */
package com.calverex.smart.group.usecase.ext

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

fun List<GroupDeviceBean>?.toGroupDeviceDetail(): List<GroupDeviceDetailBean> =
    // Entries whose device is absent from the local cache (null device bean) are skipped.
    this?.filter { it.deviceBean != null }?.map {
        GroupDeviceDetailBean().apply {
            isChecked = it.isChecked
            deviceBean = it.deviceBean
            productId = it.productId
            // Online if either the entry or the cached device says so.
            isOnline =
                it.isOnline || it.deviceBean.isOnline
            belongHomeName = ThingGroupCoreKit.homeName
            belongRoomName = ThingGroupCoreKit.getRoomName(it.deviceBean.devId)
        }
    }?.toList() ?: arrayListOf()

fun List<DeviceBean>?.toGroupDeviceDetail(isCheck: Boolean): List<GroupDeviceDetailBean> =
    this?.map {
        GroupDeviceDetailBean().apply {
            // Every entry gets the same checked value from isCheck.
            isChecked = isCheck
            deviceBean = it
            productId = it.productId
            isOnline = it.isOnline
            belongHomeName = ThingGroupCoreKit.homeName
            belongRoomName = ThingGroupCoreKit.getRoomName(it.devId)
        }
    }?.toList() ?: arrayListOf()

fun List<GroupDeviceRespBean>?.toGroupDeviceBeanList(): List<GroupDeviceBean> =
    this?.map { GroupDeviceRespBean ->
        GroupDeviceBean().apply {
            // The device is resolved from the cache by id, and no entry is filtered out here,
            // unlike the first toGroupDeviceDetail.
            deviceBean = ThingGroupCoreKit.getDeviceBean(GroupDeviceRespBean.devId)
            isChecked = GroupDeviceRespBean.isChecked
            productId = GroupDeviceRespBean.productId
            // Only the response's device flag is copied; gateway state is ignored.
            isOnline = GroupDeviceRespBean.isDevOnline
        }
    }?.toList() ?: arrayListOf()

fun List<DeviceBean>?.toGroupDeviceDetail2(): List<GroupDeviceDetailBean> =
    this?.map { it: DeviceBean ->
        GroupDeviceDetailBean().apply {
            deviceBean = it
            productId = it.productId
            isOnline = it.isOnline
            belongHomeName = ThingGroupCoreKit.homeName
            belongRoomName = ThingGroupCoreKit.getRoomName(it.devId)
        }
    }?.toList() ?: arrayListOf()

fun List<GroupDeviceRespBean>?.toMeshGroupDeviceDetail(): List<GroupDeviceDetailBean> =
    this?.map { GroupDeviceRespBean ->
        GroupDeviceDetailBean().apply {
            isChecked = GroupDeviceRespBean.isChecked
            deviceBean = ThingGroupCoreKit.getDeviceBean(GroupDeviceRespBean.devId)
            productId = GroupDeviceRespBean.productId
            // Online if the cached device reports online or the response does; a missing cached
            // device falls back to the response flag.
            isOnline = deviceBean?.isOnline == true || GroupDeviceRespBean.isDevOnline
            belongHomeName = ThingGroupCoreKit.homeName
            belongRoomName = ThingGroupCoreKit.getRoomName(GroupDeviceRespBean.devId)
        }
    }?.toList() ?: arrayListOf()

fun List<GroupDeviceRespBean>?.toZigbeeGroupDeviceDetail(): List<GroupDeviceDetailBean> =
    this?.map { GroupDeviceRespBean ->
        GroupDeviceDetailBean().apply {
            isChecked = GroupDeviceRespBean.isChecked
            deviceBean = ThingGroupCoreKit.getDeviceBean(GroupDeviceRespBean.devId)
            productId = GroupDeviceRespBean.productId
            // A device counts as online only while its gateway is too: gateway offline with device
            // online gives false.
            isOnline = if (GroupDeviceRespBean.isGwOnline)
                GroupDeviceRespBean.isDevOnline
            else
                false
            belongHomeName = ThingGroupCoreKit.homeName
            belongRoomName = ThingGroupCoreKit.getRoomName(GroupDeviceRespBean.devId)
        }
    }?.toList() ?: arrayListOf()
