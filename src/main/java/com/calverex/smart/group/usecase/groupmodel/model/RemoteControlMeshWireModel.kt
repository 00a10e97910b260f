/*
 * Adapts the mesh remote-control group model to wired mesh nodes. It swaps in a
 * MeshWireGroupDeviceListModel and treats wired BLE nodes as online in device lists. It saves
 * group changes in two stages: the wired list model first operates on the builder's added and
 * removed beans, then the pair it returns goes to the inherited saveGroup overload. That
 * overload's outcome is folded into one ProcessGroupResult and sent through the inherited
 * saveGroupCallback field, which saveGroup sets first.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.usecase.model.MeshWireGroupDeviceListModel
import com.calverex.smart.group.usecase.utils.MeshUtils
import com.calverex.smart.sdk.api.IThingDataCallback

class RemoteControlMeshWireModel(builder: GroupBuilder) : RemoteControlMeshModel(builder) {
    override fun getMeshGroupDeviceListModel(): MeshGroupDeviceListModel {
        return MeshWireGroupDeviceListModel()
    }


    /**
     * Mutates the beans in place and returns the same list. A bean whose category MeshUtils treats
     * as a wired BLE node is flagged online whatever its reported state; other beans keep their
     * flag.
     */
    override fun deviceInterceptHandle(list: List<GroupDeviceDetailBean>): List<GroupDeviceDetailBean> {
        for (deviceBean in list) {
            if (MeshUtils.isWireBLENode(deviceBean.deviceBean?.category)) {
                deviceBean.isOnline = true
            }
        }
        return list
    }

    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        saveGroupCallback = callback
        // Without a local mesh group nothing is started, and the stored callback is not called.
        if (mMeshLocalGroup == null) {
            return
        }
        // Counts the beans to add plus the beans to remove, e.g. 3 adds and 2 removals give 5.
        val sum = builder.addBeans.size + builder.removeBeans.size
        val processGroupResult = ProcessGroupResult(sum)

        // If the field holds another list model type, no operation runs and no callback fires.
        if (mMeshGroupDeviceListModel is MeshWireGroupDeviceListModel) {
            (mMeshGroupDeviceListModel as MeshWireGroupDeviceListModel).operateDevice(
                builder.localId, mMeshLocalGroup, builder.addBeans, builder.removeBeans,
                object : IThingDataCallback<Pair<List<GroupDeviceDetailBean>, List<GroupDeviceDetailBean>>> {
                    override fun onSuccess(data: Pair<List<GroupDeviceDetailBean>, List<GroupDeviceDetailBean>>?) {
                        // The pair's second element is passed first and its first element second.
                        // A null pair passes two nulls.
                        saveGroup(data?.second, data?.first, callback = object : IThingDataCallback<IGroupResult> {
                            override fun onSuccess(data: IGroupResult) {
                                processGroupResult.successCount += data.getSuccessDevices().size
                                processGroupResult.failCount += data.getFailDevices().size
                                processGroupResult.failDevices?.addAll(data.getFailDevices())
                                processGroupResult.successDeviceIds?.addAll(data.getSuccessDevices())
                                saveGroupCallback?.onSuccess(processGroupResult)
                            }

                            override fun onError(errorCode: String, error: String) {
                                // When the overload fails and adds were pending, every added bean
                                // is recorded as failed before the error is reported. With only
                                // removals, the result is reported as success with its counts as
                                // constructed.
                                if (builder.addBeans.isNotEmpty()) {
                                    processGroupResult.failCount = builder.addBeans.size
                                    processGroupResult.failDevices?.addAll(builder.addBeans)
                                    processGroupResult.successCount = 0
                                    saveGroupCallback?.onError(errorCode, error)
                                } else {
                                    saveGroupCallback?.onSuccess(processGroupResult)
                                }
                            }
                        })
                    }

                    override fun onError(errorCode: String?, error: String?) {
                        saveGroupCallback?.onError(errorCode, error)
                    }
                }
            )
        }
    }
}
