package com.calverex.smart.group.usecase.model

import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.GroupDeviceBean

/** The devices of a standard group under a gateway, and saving its member list. */
class GroupStandardWifiDeviceListModel {

    fun queryStandardGroupDeviceList(
        homeId: Long,
        productId: String?,
        groupId: Long,
        meshId: String?,
        callback: IThingResultCallback<MutableList<GroupDeviceBean>>
    ) {
        ThingGroupCoreKit.setRelationId(homeId)
        ThingGroupCoreKit.queryZigbeeDeviceListToAddGroup(groupId, productId, meshId, callback)
    }

    fun saveDevicesToWifiGroup(homeId: Long, devIds: List<String>, groupId: Long, callback: IThingResultCallback<Boolean>) {
        ThingGroupCoreKit.setRelationId(homeId)
        ThingGroupCoreKit.newGroupInstance(groupId).updateDeviceList(devIds, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                callback.onSuccess(true)
            }
        })
    }
}
