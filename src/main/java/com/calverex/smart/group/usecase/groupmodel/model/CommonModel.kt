/*
 * Creates device groups and edits their members, choosing among three paths. Devices that are
 * neither Zigbee nor 433 sub-devices use a common cloud group. Zigbee and 433 sub-devices use a
 * gateway group. Products that support it use a standard group. queryDevices or
 * queryDevicesByGroup must run first: they pick the path, copy the meshId onto the builder and set
 * isStandardMode or isEditZigbeeGroup, which createGroup and saveGroup then read. For gateway
 * groups, devices are first added or removed on the gateway, and updateGroupDeviceList then writes
 * the cloud member list, adjusted for the devices that failed. Results go back through callback
 * fields kept on the base class.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.group.IDeviceGroupManager
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.GroupStandardWifiDeviceListModel
import com.calverex.smart.group.usecase.utils.statEvent
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.interior.event.GroupUpdateEventModel
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.calverex.smart.sdk.bean.GroupDeviceBean
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean

/**
 * Group model built around one shared GroupBuilder. Its methods read devId, groupId, meshId,
 * localId and the selected bean lists from the builder, and write groupId, localId and meshId back
 * to it.
 */
class CommonModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * Set to true only by the query methods and never reset in this class. createGroup and
     * updateGroupDeviceList read it to choose the standard calls over the plain Zigbee ones.
     */
    private var isStandardMode = false
    /**
     * Created on first use, so the common path never builds it.
     */
    private val standardModel  by lazy { GroupStandardWifiDeviceListModel() }
    /**
     * Taken once from the DeviceBusinessDataManager singleton and released in onDestroy.
     */
    private var deviceGroupManager: IDeviceGroupManager
    /**
     * Set to true by queryDevicesByGroup for groups of type 2. saveGroup reads it to choose the
     * gateway add/remove path over the full-list update.
     */
    var isEditZigbeeGroup = false

    init {
        deviceGroupManager = DeviceBusinessDataManager.getInstance().deviceGroupManager
    }

    /**
     * Lists devices that can join a new group with builder.devId's device. The device kind picks
     * the query, and each result is converted by toGroupDeviceDetail before it reaches the
     * callback.
     */
    override fun queryDevices(callback: IThingDataCallback<MutableList<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        val deviceBean = ThingGroupCoreKit.getDeviceBean(builder.devId)
        // An unknown device ends the call with an empty error code.
        if (deviceBean == null) {
            callback.onError("", "device is null")
            return
        }
        // Later calls read builder.meshId, so it is copied here: addGateWayZigbeeGroup uses it for
        // gateway requests, and the Zigbee branch of createGroup passes it on.
        builder.meshId = deviceBean.meshId
        // A device that is neither a Zigbee nor a 433 sub-device gets the plain list, keyed by
        // group and product only.
        if (!deviceBean.isZigBeeSubDev && !deviceBean.is433SubDev) {
            ThingGroupCoreKit.queryDeviceListToAddGroup(builder.groupId, builder.productId, object : IThingResultCallback<MutableList<GroupDeviceBean>> {
                override fun onSuccess(result: MutableList<GroupDeviceBean>?) {
                    queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    queryDevicesCallback?.onError(errorCode, errorMessage)
                }

            })
        } else {
            // The productBean null check comes first, so a device without product data falls
            // through to the Zigbee query below.
            if (deviceBean.productBean != null && deviceBean.productBean.isSupportSGroup) {
                isStandardMode = true
                // relationId serves as the home id. If it is null, the method returns at this
                // point.
                val homeId = ThingGroupCoreKit.relationId ?: return
                // -1 takes the group-id position that queryDevicesByGroup fills with
                // builder.groupId.
                standardModel.queryStandardGroupDeviceList(homeId,
                    deviceBean.productId,
                    -1,
                    builder.meshId,
                    object : IThingResultCallback<MutableList<GroupDeviceBean>> {
                        override fun onSuccess(result: MutableList<GroupDeviceBean>?) {
                            queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            queryDevicesCallback?.onError(errorCode, errorMessage)
                        }
                    })
                // Without this return, the Zigbee query below would also run and call the same
                // callback a second time.
                return
            }
            ThingGroupCoreKit.queryZigbeeDeviceListToAddGroup(builder.groupId, builder.productId, builder.meshId, object : IThingResultCallback<MutableList<GroupDeviceBean>> {
                override fun onSuccess(result: MutableList<GroupDeviceBean>?) {
                    queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    queryDevicesCallback?.onError(errorCode, errorMessage)
                }
            })
        }
    }

    /**
     * Lists candidate devices for editing the existing group builder.groupId. Like queryDevices,
     * it chooses among the common, Zigbee and standard queries, but it decides from the group bean
     * rather than the device.
     */
    override fun queryDevicesByGroup(callback: IThingDataCallback<MutableList<GroupDeviceDetailBean>>) {
        queryDevicesByGroupCallback = callback
        val groupBean = ThingGroupCoreKit.getGroupBean(builder.groupId)
        if (groupBean == null) {
            callback.onError("", "group is null")
            return
        }
        builder.meshId = groupBean.meshId
        // Group type 2 is the value that sends editing down the gateway path. Every other type
        // uses the common list.
        if (groupBean.groupType == 2) {
            isEditZigbeeGroup = true
            // A standard group needs relationId, because it is passed as the home id.
            if (groupBean.isStandard) {
                isStandardMode = true
                val homeId = ThingGroupCoreKit.relationId ?: return
                standardModel.queryStandardGroupDeviceList(homeId, groupBean.productId, builder.groupId, builder.meshId, object : IThingResultCallback<MutableList<GroupDeviceBean>> {
                    override fun onSuccess(result: MutableList<GroupDeviceBean>?) {
                        queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                    }
                })
            } else {
                ThingGroupCoreKit.queryZigbeeDeviceListToAddGroup(builder.groupId, builder.productId, builder.meshId, object : IThingResultCallback<MutableList<GroupDeviceBean>> {
                    override fun onSuccess(result: MutableList<GroupDeviceBean>?) {
                        queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                    }
                })
            }
        } else {
            ThingGroupCoreKit.queryDeviceListToAddGroup(builder.groupId, builder.productId, object : IThingResultCallback<MutableList<GroupDeviceBean>> {
                override fun onSuccess(result: MutableList<GroupDeviceBean>?) {
                    queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                }
            })
        }
    }

    /**
     * Creates the group and reports an IGroupResult. Gateway sub-devices create an empty group
     * first and then add devices through the gateway. Other devices create the group with its
     * members in one cloud call.
     */
    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        createGroupCallback = callback
        val deviceBean = ThingGroupCoreKit.getDeviceBean(builder.devId)
        if (deviceBean == null) {
            callback.onError("", "device is null")
            return
        }
        // Device ids of the beans chosen to join. They are sent with the create request on the
        // common path, or added afterwards on the gateway path.
        val addDeviceIds = builder.addBeans.map { it.devId }
        if (deviceBean.isZigBeeSubDev || deviceBean.is433SubDev) {

            // This flag is valid only if queryDevices ran earlier for a product that supports
            // standard groups.
            if (isStandardMode) {
                // The group is created with an empty device list. The chosen devices are added
                // afterwards by onlyAddDeviceToZigbeeGroup, using the localId returned here.
                deviceGroupManager.createZigbeeStandardGroup(ThingGroupCoreKit.relationId
                        ?: -1,
                    builder.groupName,
                    builder.productId,
                    builder.meshId,
                    ArrayList(),
                    object : Business.ResultListener<GroupRespBean> {
                        override fun onFailure(bizResponse: BusinessResponse?, bizResult: GroupRespBean?, apiName: String?) {
                            statEvent(builder = builder, ifSuccess = false)
                            createGroupCallback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                        }

                        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: GroupRespBean?, apiName: String?) {
                            // Only a non-null result moves on to caching and adding devices.
                            if (bizResult != null) {
                                // The response time is taken from the response t field, or -1 when
                                // there is no response.
                                bizResult.resptime = bizResponse?.t ?: -1
                                ThingGroupCoreKit.thingGroupCache?.addGroup(bizResult)
                                // Event arguments are the relation id (or -1), the new group id
                                // and 0, with an empty devIds list. It is posted on the SDK event
                                // bus so other listeners see the new group.
                                var event = GroupUpdateEventModel(ThingGroupCoreKit.relationId ?: -1, bizResult.id, 0)
                                event.devIds = ArrayList()
                                ThingSmartSdk.getEventBus().post(event)
                                // These are stored before the add step because
                                // addGateWayZigbeeGroup and updateGroupDeviceList read
                                // builder.groupId, not a parameter.
                                builder.groupId = bizResult.id
                                builder.localId = bizResult.localId
                                onlyAddDeviceToZigbeeGroup(builder.localId, addDeviceIds, createGroupCallback)
                            }
                        }

                    })
            } else {
                // Plain Zigbee creation, with the product and mesh of the reference device rather
                // than builder.productId.
                ThingGroupCoreKit.createZigbeeGroup(deviceBean.productId, deviceBean.meshId, builder.groupName, object : IThingResultCallback<CloudZigbeeGroupCreateBean> {
                    override fun onSuccess(result: CloudZigbeeGroupCreateBean?) {
                        // A null result leaves groupId -1 and localId empty, and the add step
                        // still runs with those values.
                        builder.groupId = result?.groupId ?: -1
                        builder.localId = result?.localId ?: ""
                        onlyAddDeviceToZigbeeGroup(builder.localId, addDeviceIds, createGroupCallback)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        statEvent(builder, false)
                        createGroupCallback?.onError(errorCode, errorMessage)
                    }
                })
            }
        } else {
            // Common-group creation needs a home id. A null relationId is logged and the method
            // returns with no further call.
            if (ThingGroupCoreKit.relationId == null) {
                L.e("CommonModel", "RelationId is Null")
                return
            }
            // The device ids go into the create request itself, so the common path has no separate
            // add step.
            var groupBuilder = GroupCreateBuilder()
                .setHomeId(ThingGroupCoreKit.relationId ?: 0)
                .setProductId(deviceBean.productId)
                .setName(builder.groupName)
                .setProductVer(deviceBean.productVer)
                .setDevIds(addDeviceIds)
            ThingGroupCoreKit.createCommonGroup(
                groupBuilder,
                object : IThingResultCallback<Long> {
                    override fun onSuccess(result: Long?) {
                        // The new group id comes back as a Long. A null result is stored as -1
                        // before success is reported.
                        builder.groupId = result ?: -1

                        createGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        createGroupCallback?.onError(errorCode, errorMessage)
                    }
                }
            )
        }
    }

    /**
     * The base cleanup runs first, then the device group manager taken in init is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        deviceGroupManager.onDestroy()
    }


    /**
     * Saves member changes. A gateway group applies the adds and removes to the gateway as
     * separate calls. Any other group sends the whole selected list in one update.
     */
    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        saveGroupCallback = callback
        if (isEditZigbeeGroup) {
            // The group's localId is required by the gateway add and remove calls.
            val groupBean = ThingGroupCoreKit.getGroupBean(builder.groupId)
            if (groupBean == null) return
            val localId = groupBean.localId
            // An empty localId is reported as an error before any gateway request is made.
            if (TextUtils.isEmpty(localId)) {
                callback.onError("", "localId  is empty")
                return
            }
            // If both lists are empty, nothing changes and success is reported with no failures.
            val addDev = builder.addBeans.map { it.devId }
            val removeDev = builder.removeBeans.map { it.devId }

            //只有新增设备
            if (addDev.isNotEmpty() && removeDev.isEmpty()) {
                // Only additions. No removal call is made.
                onlyAddDeviceToZigbeeGroup(localId, addDev, saveGroupCallback)
                return
            }

            //只有删除操作
            if (removeDev.isNotEmpty() && addDev.isEmpty()) {
                // Only removals. No add call is made.
                onlyDelDeviceToZigbeeGroup(builder.meshId, localId, removeDev, saveGroupCallback)
                return
            }

            //既有新增、又有删除
            if (addDev.isNotEmpty() && removeDev.isNotEmpty()) {
                // Both kinds of change. Removals run first, then additions, and the results are
                // merged.
                addAndDelDeviceToZigbeeGroup(builder.meshId, localId, addDev, removeDev, saveGroupCallback)
                return
            }

            // Two empty failure lists and null error codes describe an edit with no changes.
            saveGroupCallback?.onSuccess(ZigbeeGroupResult(arrayListOf(), arrayListOf(), null, builder.groupId))

        } else {
            // The full selection is sent, not just the differences, so unchanged members must stay
            // in allSelectedBeans.
            val allDev = builder.allSelectedBeans.map { it.devId }
            // Success or failure is recorded through statEvent before the callback fires.
            ThingGroupCoreKit.newGroupInstance(builder.groupId).updateDeviceList(allDev, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    statEvent(builder = builder, ifSuccess = false)
                    saveGroupCallback?.onError(code, error)
                }

                override fun onSuccess() {
                    statEvent(builder = builder, ifSuccess = true)
                    saveGroupCallback?.onSuccess(CommonGroupResult(builder.groupId))
                }

            })
        }
    }

    /**
     * Adds devices on the gateway and then saves the member list. A null pair means no device
     * failed. Otherwise the failure ids become addFailList, with their error codes.
     */
    private fun onlyAddDeviceToZigbeeGroup(localId: String, addDeviceIds: List<String>, callback: IThingDataCallback<IGroupResult>?) {
        addGateWayZigbeeGroup(localId, addDeviceIds, object : IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>> {
            override fun onSuccess(pair: Pair<ArrayList<String>, MutableMap<String, Int>>?) {
                if (pair == null) {
                    updateGroupDeviceList(arrayListOf(), arrayListOf(), null, callback)
                    return
                }
                // The error codes are copied into a new HashMap, so later changes to the
                // callback's map do not affect the result.
                val result = HashMap<String, Int>()
                result.putAll(pair.second)
                updateGroupDeviceList(pair.first, arrayListOf(), result, callback)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Removes devices on the gateway and then saves the member list. Removal failures are passed
     * as delFailList, so updateGroupDeviceList keeps those devices as members.
     */
    private fun onlyDelDeviceToZigbeeGroup(meshId: String, localId: String, removeDev: List<String>, callback: IThingDataCallback<IGroupResult>?) {
        delDeviceToGroup(meshId, localId, removeDev, object : IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>> {
            override fun onSuccess(pair: Pair<ArrayList<String>, MutableMap<String, Int>>?) {
                if (pair == null) {
                    updateGroupDeviceList(arrayListOf(), arrayListOf(), null, callback)
                    return
                }
                val result = HashMap<String, Int>()
                result.putAll(pair.second)
                updateGroupDeviceList(arrayListOf(), pair.first, result, callback)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Removals come first, and additions start only after the removal callback succeeds. An error
     * from the removal call ends the whole operation before any device is added.
     */
    private fun addAndDelDeviceToZigbeeGroup(meshId: String, localId: String, addDev: List<String>, removeDev: List<String>, callback: IThingDataCallback<IGroupResult>?) {
        delDeviceToGroup(meshId, localId, removeDev, object : IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>> {
            override fun onSuccess(delResult: Pair<ArrayList<String>, MutableMap<String, Int>>?) {
                // When the removal result is null, no device failed to leave, so the list of
                // devices kept in the group is empty.
                val delFailList = delResult?.first ?: arrayListOf()
                addGateWayZigbeeGroup(localId, addDev, object : IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>> {
                    override fun onSuccess(addResult: Pair<ArrayList<String>, MutableMap<String, Int>>?) {
                        val addFailList = addResult?.first ?: arrayListOf()
                        val result = HashMap<String, Int>()
                        // On a duplicate device id, the removal code overwrites the add code
                        // because it is put last. For example, add {X:1} and removal {X:2} merge
                        // to {X:2}.
                        result.putAll(addResult?.second ?: HashMap<String, Int>())
                        result.putAll(delResult?.second ?: HashMap<String, Int>())
                        // The member list is saved with whatever failed.
                        updateGroupDeviceList(addFailList, delFailList, result, callback)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // An add-call error counts every device to add as failed. The list is
                        // still saved with the removal failures and those add failures.
                        updateGroupDeviceList(addDev, delFailList, delResult?.second, callback)
                    }

                })
            }

            // No add request and no list save happen here. Only the removal error is reported.
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Sends a gateway add request for builder.groupId and builder.meshId. It reports a null pair
     * when there are no failures, or the failed ids with the result's errorCode map.
     */
    private fun addGateWayZigbeeGroup(localId: String, addDeviceIds: List<String>, callback: IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>>?) {
        // The ?. skips the request when newZigbeeGroupInstance returns null for builder.groupId.
        ThingGroupCoreKit.newZigbeeGroupInstance(builder.groupId)?.addDeviceToGroup(builder.meshId, addDeviceIds, localId, object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                if (result != null) {
                    val failList = ArrayList<String>()
                    // Ids listed in result.failure are copied into a new list, so a null or empty
                    // failure list both count as no failures.
                    if (result.failure != null && result.failure.size > 0) {
                        failList.addAll(result.failure)
                    }
                    // a null pair means every device was added
                    if (failList.isNotEmpty()) {
                        // The error code map from the result is passed through unchanged.
                        callback?.onSuccess(Pair(failList, result.errorCode))
                    } else {
                        callback?.onSuccess(null)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * The same as addGateWayZigbeeGroup, but for removal, and meshId is taken as a parameter
     * instead of being read from the builder.
     */
    private fun delDeviceToGroup(meshId: String, localId: String, removeDeviceIds: List<String>, callback: IThingDataCallback<Pair<ArrayList<String>, MutableMap<String, Int>>>?) {
        // The ?. skips the request when no Zigbee group instance is returned.
        ThingGroupCoreKit.newZigbeeGroupInstance(builder.groupId)?.delDeviceToGroup(meshId, removeDeviceIds, localId, object : IThingResultCallback<ZigbeeGroupCreateResultBean> {
            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                if (result != null) {
                    val failList = ArrayList<String>()
                    if (result.failure != null && result.failure.size > 0) {
                        failList.addAll(result.failure)
                    }
                    // a null pair means every device was removed
                    if (failList.isNotEmpty()) {
                        callback?.onSuccess(Pair(failList, result.errorCode))
                    } else {
                        callback?.onSuccess(null)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }


    /**
     * Writes the final cloud member list once the gateway calls are done. For example, with
     * allSelectedBeans [A,B,C], addFailList [C] and delFailList [D], the saved list is [A,B,D].
     * The callback receives both failure lists, even when the save succeeds.
     */
    private fun updateGroupDeviceList(addFailList: List<String>, delFailList: List<String>, errorCodes: Map<String, Int>?, callback: IThingDataCallback<IGroupResult>?) {
        // The whole save runs only when relationId is set.
        ThingGroupCoreKit.relationId?.let { _relationId ->
            val allDeviceIds = builder.allSelectedBeans.map { it.devId }.toMutableList()
            // keep devices whose removal failed, drop devices whose addition failed
            addFailList.forEach {
                // remove deletes only the first matching id. The contains check makes ids that are
                // absent a no-op.
                if (allDeviceIds.contains(it)) {
                    allDeviceIds.remove(it)
                }
            }
            delFailList.forEach {
                // Devices whose removal failed are appended without checking whether they are
                // already present.
                allDeviceIds.add(it)
            }
            // Standard groups are saved through standardModel. The return below stops the Zigbee
            // update from also running.
            if (isStandardMode) {
                standardModel.saveDevicesToWifiGroup(ThingGroupCoreKit.relationId
                        ?: 0, allDeviceIds, builder.groupId, object : IThingResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        // statEvent records a failure whenever any device failed, yet onSuccess is
                        // still called with the failure lists.
                        if (addFailList.isEmpty() && delFailList.isEmpty()) {
                            statEvent(builder = builder, ifSuccess = true)
                        } else {
                            statEvent(builder = builder, ifSuccess = false)
                        }
                        callback?.onSuccess(ZigbeeGroupResult(addFailList, delFailList, errorCodes, builder.groupId))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        callback?.onError(errorCode, errorMessage)
                    }
                })
                return
            }
            // Non-standard gateway groups are saved through the Zigbee group instance, with the
            // relation id passed explicitly.
            ThingGroupCoreKit.newZigbeeGroupInstance(builder.groupId)?.updateGroupDeviceList(_relationId, allDeviceIds, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback?.onError(code, error)
                }

                override fun onSuccess() {
                    // This uses the same success rule as the standard branch: any add or removal
                    // failure records a failed event.
                    if (addFailList.isEmpty() && delFailList.isEmpty()) {
                        statEvent(builder = builder, ifSuccess = true)
                    } else {
                        statEvent(builder = builder, ifSuccess = false)
                    }
                    callback?.onSuccess(ZigbeeGroupResult(addFailList, delFailList, errorCodes, builder.groupId))
                }

            })
        }
    }


}
