/*
 * Manages a ZigBee remote-control group through a gateway: it lists devices that can join and
 * saves membership changes. queryDevices resolves the mesh id, asks ZigbeeControllerGroupModel for
 * candidates and returns them online first. saveGroup picks an add-only, remove-only or
 * remove-then-add path. Each path collects the ids the gateway failed on and hands them to
 * updateGroupDeviceList, which corrects the selected id list, saves it under the relation id and
 * reports a ZigbeeGroupResult. Callbacks are kept in inherited fields, set at the start of each
 * call.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.group.usecase.ext.toZigbeeGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.ZigbeeControllerGroupModel
import com.calverex.smart.group.usecase.utils.statEvent
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean

class RemoteControlZigBeeModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {
    /**
     * Created on first access, which may happen in onDestroy.
     */
    private val zigbeeControlGroupModel: ZigbeeControllerGroupModel by lazy {
        ZigbeeControllerGroupModel()
    }

    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {

    }

    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        // Without a relation id the query stops, and the callback is not called.
        val relationId = ThingGroupCoreKit.relationId ?: return
        val codeList = builder.codeList

        val devId = builder.devId
        val categoryCode = builder.categoryCode
        val meshId = builder.meshId
        val deviceBean = ThingGroupCoreKit.getDeviceBean(devId)
        // The mesh id of the device found by devId wins over the builder's value and is written
        // back to builder.meshId, which saveGroup later reads. If no device bean is found, the
        // builder's value stays.
        builder.meshId = if (deviceBean != null) deviceBean.meshId else meshId

        zigbeeControlGroupModel.queryZigbeeDeviceListToAddGroup(
            relationId,
            devId,
            builder.meshId,
            categoryCode,
            codeList,
            object : Business.ResultListener<ArrayList<GroupDeviceRespBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    devResp: ArrayList<GroupDeviceRespBean>?,
                    bizMethod: String?,
                ) {
                    // A null response gives a null code and message.
                    queryDevicesCallback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    devResp: ArrayList<GroupDeviceRespBean>?,
                    bizMethod: String?,
                ) {
                    val list = transformGroupDevice(devResp)
                    queryDevicesCallback?.onSuccess(list)
                }
            },
        )
    }

    /**
     * Null input gives an empty list. Sorting by !isOnline puts online devices (false) before
     * offline ones (true). sortedBy is stable, so order within each group is kept, e.g. [offline
     * A, online B, offline C, online D] becomes [B, D, A, C].
     */
    private fun transformGroupDevice(groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> {
        return groupDeviceRespBeans?.toZigbeeGroupDeviceDetail()
            ?.sortedBy { !it.isOnline }
            ?.toList() ?: arrayListOf()
    }

    /**
     * Runs the same query as queryDevices, with the same callback handling.
     */
    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevices(callback)
    }

    /**
     * Ids come from the builder's add and remove beans. When both lists are empty no branch
     * matches, so nothing is sent and the callback is not called.
     */
    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        saveGroupCallback = callback
        val addDeviceIds = builder.addBeans.map { it.devId }
        val removeDeviceIds = builder.removeBeans.map { it.devId }
        val meshId = builder.meshId
        val localId = builder.localId
        if (addDeviceIds.isNotEmpty() && removeDeviceIds.isEmpty()) {
            onlyAddDeviceToZigbeeGroup(meshId, localId, addDeviceIds, saveGroupCallback)
            return
        }
        if (removeDeviceIds.isNotEmpty() && addDeviceIds.isEmpty()) {
            onlyDelDeviceToZigbeeGroup(meshId, localId, removeDeviceIds, saveGroupCallback)
            return
        }
        if (addDeviceIds.isNotEmpty() && removeDeviceIds.isNotEmpty()) {
            addAndDelDeviceToZigbeeGroup(
                meshId,
                localId,
                addDeviceIds,
                removeDeviceIds,
                saveGroupCallback,
            )
            return
        }
    }

    /**
     * The parent is cleaned up first, then the controller model.
     */
    override fun onDestroy() {
        super.onDestroy()
        zigbeeControlGroupModel.onDestroy()
    }

    /**
     * Removal runs first. If it errors, the error is passed on and no add is attempted. If it
     * completes, its failed ids are kept, the add runs, and both failure lists reach
     * updateGroupDeviceList.
     */
    private fun addAndDelDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        addDeviceIds: List<String>,
        removeDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?,
    ) {
        zigbeeControlGroupModel.delGateWayZigbeeGroup(
            meshId,
            localId,
            removeDeviceIds,
            object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    // A null removal result or a null failure list counts as no removal failures.
                    val delFailList: List<String> = result?.failure ?: arrayListOf()
                    zigbeeControlGroupModel.addGateWayZigbeeGroup(
                        meshId, localId, addDeviceIds, object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
                            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                                val addFailList: List<String> = result?.failure ?: arrayListOf()
                                // The member list is saved with whatever failed.
                                updateGroupDeviceList(
                                    addFailList, delFailList,
                                    result?.errorCode, callback
                                )
                            }

                            override fun onError(errorCode: String?, error: String?) {
                                // An add error counts every added device as failed. Here result
                                // is the removal result, so errorCode comes from the removal.
                                updateGroupDeviceList(
                                    addDeviceIds, delFailList,
                                    result?.errorCode, callback
                                )
                            }
                        },
                    )
                }

                override fun onError(errorCode: String?, error: String?) {
                    callback?.onError(errorCode, error)
                }
            },
        )
    }

    /**
     * Removes the ids from the gateway group, then saves the member list with any ids the gateway
     * could not remove. A gateway error skips the save and goes straight to the callback.
     */
    private fun onlyDelDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        removeDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?,
    ) {
        zigbeeControlGroupModel.delGateWayZigbeeGroup(
            meshId,
            localId,
            removeDeviceIds,
            object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    // Both branches pass the same lists when failure is empty. A null result
                    // passes a null error map.
                    if (result?.failure != null && result.failure.isNotEmpty()) {
                        // 删除成功。返回失败的数据
                        updateGroupDeviceList(
                            arrayListOf(), result.failure ?: arrayListOf(), result.errorCode, callback,
                        )
                        return
                    }
                    updateGroupDeviceList(arrayListOf(), arrayListOf(), result?.errorCode, callback)
                }

                override fun onError(errorCode: String?, error: String?) {
                    callback?.onError(errorCode, error)
                }
            },
        )
    }

    /**
     * Same shape as the remove-only path: failed add ids become addFailList and the removal
     * failure list stays empty.
     */
    private fun onlyAddDeviceToZigbeeGroup(
        meshId: String,
        localId: String,
        addDeviceIds: List<String>,
        callback: IThingDataCallback<IGroupResult>?,
    ) {
        zigbeeControlGroupModel.addGateWayZigbeeGroup(
            meshId,
            localId,
            addDeviceIds,
            object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    if (result?.failure != null && result.failure.isNotEmpty()) {
                        // 添加成功。返回失败的数据
                        updateGroupDeviceList(
                            result.failure ?: arrayListOf(), arrayListOf(), result.errorCode, callback,
                        )
                        return
                    }
                    updateGroupDeviceList(arrayListOf(), arrayListOf(), result?.errorCode, callback)
                }

                override fun onError(errorCode: String?, error: String?) {
                    callback?.onError(errorCode, error)
                }
            },
        )
    }

    /**
     *
     * @param errorCodes Map<String,Int>? ：可能为空
     * @param addFailList List<String> 批量添加失败的id
     * @param delFailList List<String> 批量删除失败的id
     * @param callback IThingDataCallback<IGroupResult>?
     */
    private fun updateGroupDeviceList(
        addFailList: List<String>,
        delFailList: List<String>,
        errorCodes: Map<String, Int>?,
        callback: IThingDataCallback<IGroupResult>?,
    ) {
        // 更新联动组
        val relationId = ThingGroupCoreKit.relationId ?: return
        // When the relation id above is null, the method returns and the callback is not called.
        // The new member list starts from every bean the builder holds as selected.
        val oldSelectedIds = builder.allSelectedBeans.map { it.devId }.toMutableList()
        // 如果主设备调用报错 那么直接按失败处理
        if (addFailList.contains(builder.devId)) {
            // When the builder's own device is among the failed adds, the result is reported
            // through onSuccess without saving the member list or sending a stat event.
            callback?.onSuccess(
                ZigbeeGroupResult(
                    addFailList,
                    delFailList,
                    errorCodes,
                    builder.localId,
                ),
            )
            return
        }
        // 更新选中列表
        addFailList.forEach {
            // Failed adds are dropped from the selection and failed removals are put back, since
            // those devices are still in the gateway group. E.g. selected [A, B, C] with addFail
            // [C] and delFail [D] gives [A, B, D].
            if (oldSelectedIds.contains(it)) {
                oldSelectedIds.remove(it)
            }
        }
        delFailList.forEach {
            oldSelectedIds.add(it)
        }

        // Saves the corrected list for builder.devId under the relation id and category code.
        zigbeeControlGroupModel.saveZigbeeDeviceListToGroup(
            relationId,
            builder.devId,
            oldSelectedIds,
            builder.categoryCode,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(bizResponse: BusinessResponse?, data: Boolean?, bizMethod: String?) {
                    // A save failure records the stat event as failed and passes on the response
                    // error, not the gateway failure lists.
                    statEvent(builder, false)
                    callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, data: Boolean?, bizMethod: String?) {
                    // Any gateway failure marks the stat event as failed. The callback still gets
                    // onSuccess with the failure lists and error map, for the caller to inspect.
                    if (addFailList.isEmpty() && delFailList.isEmpty()) {
                        statEvent(builder, true)
                    } else statEvent(builder, false)
                    // 操作结束回调
                    callback?.onSuccess(
                        ZigbeeGroupResult(
                            addFailList,
                            delFailList,
                            errorCodes,
                            builder.localId,
                        ),
                    )
                }
            },
        )
    }
}
