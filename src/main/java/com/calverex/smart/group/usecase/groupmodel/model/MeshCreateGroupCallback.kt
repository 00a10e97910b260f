/*
 * Relays the mesh SDK's add-group result to the group model: failures reach the model's stored
 * create callback, while success refreshes the cloud device list and saves the group with the
 * caller's callback.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.sdk.cube.rule.ThingCubeHybridConfig
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.bluemesh.IAddGroupCallback

/**
 * Mesh create group callback
 *
 * @property model
 * @property callback
 */
class MeshCreateGroupCallback(private val model: MeshModel, private val callback: IThingDataCallback<IGroupResult>): IAddGroupCallback {

    override fun onError(errorCode: String?, error: String?) {
        model.getCreateGroupCallback()?.onError(errorCode, error)
    }

    override fun onSuccess(groupId: Long) {
        // 更新公有云设备列表
        ThingCubeHybridConfig.getInstance().updatePublicCloudDeviceList()
        // Set first, because saveGroup finds the mesh group instance by builder.groupId.
        model.builder.groupId = groupId
        // save group
        model.saveGroup(callback)
    }
}
