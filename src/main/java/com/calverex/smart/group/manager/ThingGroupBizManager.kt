/*
 * Builds one group model when constructed and uses it, together with its shared GroupBuilder, to
 * create, update and list the devices of a device group; each step reports back through the
 * callbacks carried by a GroupOperateBuilder. The constructor sets the relation id to the home id
 * and picks the model from the init builder's device id, group id or remote-control type.
 * createGroup and updateGroup first fill the builder with device beans resolved from the selected
 * ids, then call the model, and the subtype of the result decides which callback fires.
 * dismissGroup does not use the model: it looks up the stored group bean and dismisses it through
 * a mesh or a plain group instance. fetchDeviceList may change isGroup and the init builder's
 * group id before it queries.
 */
package com.calverex.smart.group.manager

import android.text.TextUtils
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.manager.ext.toGroupInfo
import com.calverex.smart.group.manager.ext.toGroupResultList
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback

internal class ThingGroupBizManager(private val homeId: Long, private val initBuilder: GroupInitBuilder) : IThingGroupManager {

    private var groupModel: IGroupModel? = null
    internal var groupBuilder: GroupBuilder? = null
    private var groupType: GroupType? = null
    /**
     * Decides in fetchDeviceList whether devices are queried by group or by device; initGroup
     * clears it when a device id is given.
     */
    private var isGroup = true

    /**
     * The model is built only here, so a group id written into initBuilder later by
     * fetchDeviceList does not rebuild it.
     */
    init {
        isGroup = true
        initGroup()
    }

    /**
     * A null triple sets all three fields to null, so a factory that returns null leaves no model
     * and later calls report error 1001.
     */
    private fun initData(groupModelT: Triple<IGroupModel?, GroupBuilder?, GroupType?>?) {
        groupModel = groupModelT?.first
        groupBuilder = groupModelT?.second
        groupType = groupModelT?.third
    }

    private fun initGroup() {
        ThingGroupCoreKit.setRelationId(homeId)
        // The checks run in order and later ones override earlier ones: with device id "d1" and
        // group id 5, the device model is built and then replaced by the group model, while
        // isGroup stays false.
        if (!TextUtils.isEmpty(initBuilder.devId)) {
            isGroup = false
            initData(GroupModelFactory.createGroupModel(initBuilder.devId))
        }

        if (initBuilder.groupId > 0) {
            initData(GroupModelFactory.createGroupModel(initBuilder.groupId))
            return
        }

        // Reached only when the group id is not positive; if no branch matches, the fields stay
        // null.
        if (initBuilder.groupType == GroupType.REMOTE_CONTROL_MESH) {
            initData(GroupModelFactory.createMeshRCGroupModel(initBuilder))
            return
        }

        if (initBuilder.groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
            initData(GroupModelFactory.createZigbeeRCModel(initBuilder))
            return
        }
    }

    override fun createGroup(
        operateBuilder: GroupOperateBuilder
    ) {
        if (groupModel == null) {
            operateBuilder.failureCallback?.onError("1001", "group model is null")
        }

        groupBuilder?.setGroupName(operateBuilder.groupName)
        if (operateBuilder.allSelectDeviceList.isNullOrEmpty()) {
            groupBuilder?.addBeans = arrayListOf()
        } else {
            // Null or blank ids are dropped before lookup, so for ["a", "", null, "b"] only two
            // beans are fetched.
            groupBuilder?.addBeans = ArrayList(operateBuilder.allSelectDeviceList.filter { !it.isNullOrEmpty() }.map {
                ThingGroupCoreKit.getDeviceBean(it)
            })
        }

        // The same list serves as both added and all-selected beans, so on creation the two sets
        // are equal.
        groupBuilder?.setAllSelectedBeans(groupBuilder?.addBeans)

        groupModel?.createGroup(object : IThingDataCallback<IGroupResult> {
            override fun onSuccess(result: IGroupResult?) {
                // A ProcessGroupResult reports progress through processCallback instead of
                // completing; a null result or any other subtype triggers no callback.
                when (result) {
                    is CommonGroupResult -> {
                        operateBuilder.successCallback?.result(result.groupId, arrayListOf())
                    }
                    is MeshGroupResult -> {
                        operateBuilder.successCallback?.result(
                            result.groupId,
                            result.meshGroupFailList.toGroupResultList()
                        )
                    }
                    is ProcessGroupResult -> {
                        operateBuilder.processCallback?.result(result.process, result.size)
                    }
                    is ZigbeeGroupResult -> {
                        operateBuilder.successCallback?.result(result.groupId, result.toGroupResultList())
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                operateBuilder.failureCallback?.onError(errorCode, errorMessage)
            }
        })
    }

    override fun dismissGroup(
        operateBuilder: GroupOperateBuilder
    ) {
        // An operation group id of zero or less falls back to the id given at construction.
        var dismissGroupId = operateBuilder.groupId
        if (dismissGroupId <= 0) {
            dismissGroupId = initBuilder.groupId
        }
        val groupBean = ThingGroupCoreKit.getGroupBean(dismissGroupId)
        if (groupBean == null) {
            operateBuilder.failureCallback?.onError("1001", "group model is null")
            return
        }

        // Group types 1 and 3 are dismissed through the mesh group instances
        if (groupBean.groupType == 1 ||
            groupBean.groupType == 3
        ) {
            // The group is treated as sig mesh when a sig mesh bean exists for its meshId,
            // otherwise as blue mesh.
            val iThingGroup =
                if (ThingGroupCoreKit.getSigMeshInstance()?.getSigMeshBean(groupBean.meshId) != null) {
                    ThingGroupCoreKit.newSigMeshGroupInstance(dismissGroupId)
                } else {
                    ThingGroupCoreKit.newBlueMeshGroupInstance(dismissGroupId)
                }
            iThingGroup?.dismissGroup(object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    // Unlike createGroup, dismiss failures also carry the group id so the caller
                    // can tell which dismissal failed.
                    operateBuilder.failureCallback?.onError(code, error, dismissGroupId)
                }

                override fun onSuccess() {
                    operateBuilder.successCallback?.result(dismissGroupId, arrayListOf())
                }
            })
        } else {
            ThingGroupCoreKit.newGroupInstance(dismissGroupId).dismissGroup(object: IResultCallback {
                override fun onError(errorCode: String, error: String) {
                    operateBuilder.failureCallback?.onError(errorCode, error, dismissGroupId)
                }

                override fun onSuccess() {
                    operateBuilder.successCallback?.result(dismissGroupId, arrayListOf())
                }
            })
        }
    }

    override fun fetchDeviceList(
        operateBuilder: GroupOperateBuilder
    ) {
        // A positive id switches to the group query and is stored in initBuilder, so it also
        // becomes the fallback id for a later dismissGroup.
        if (operateBuilder.groupId > 0) {
            isGroup = true
            initBuilder.groupId = operateBuilder.groupId
        }

        // With 0 in both the operation and initBuilder, the call falls back to the per-device
        // query.
        if (initBuilder.groupId <= 0) {
            isGroup = false
        }

        val groupModel = groupModel ?: kotlin.run {
            operateBuilder.failureCallback?.onError("1001", "group model is null")
            return
        }

        val callback = object: IThingDataCallback<List<GroupDeviceDetailBean>?> {
            override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
                // A null result becomes an empty list, so queryDeviceCallback always receives a
                // list.
                val transKToDeviceInfo = result?.toGroupInfo() ?: arrayListOf()
                operateBuilder.queryDeviceCallback?.result(transKToDeviceInfo)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                operateBuilder.failureCallback?.onError(errorCode, errorMessage)
            }
        }

        if (isGroup) {
            groupModel.queryDevicesByGroup(callback)
        } else {
            groupModel.queryDevices(callback)
        }
    }

    override fun updateGroup(
        operateBuilder: GroupOperateBuilder
    ) {
        if (groupModel == null) {
            operateBuilder.failureCallback?.onError("1001", "group model is null")
            return
        }

        // orEmpty turns a null selection into an empty bean list, the same outcome as the explicit
        // empty branch in createGroup.
        groupBuilder?.addBeans = ArrayList(operateBuilder.allSelectDeviceList.orEmpty().filter { !it.isNullOrEmpty() }.map { ThingGroupCoreKit.getDeviceBean(it) })
        groupBuilder?.setAllSelectedBeans(groupBuilder?.addBeans)

        // The cast requires the chosen model to implement IProxyGroupModel; any other model throws
        // ClassCastException here.
        val proxyModel = groupModel as IProxyGroupModel
        // When the model reports no data, success is sent at once with the builder's group id, or
        // 0 without a builder, and nothing is saved.
        if (proxyModel.isDataEmpty) {
            operateBuilder.successCallback?.result(groupBuilder?.groupId ?: 0, arrayListOf())
            return
        }

        groupModel?.saveGroup(object: IThingDataCallback<IGroupResult> {
            override fun onSuccess(result: IGroupResult?) {
                when (result) {
                    is CommonGroupResult -> {
                        operateBuilder.successCallback?.result(result.groupId, arrayListOf())
                    }
                    is MeshGroupResult -> {
                        operateBuilder.successCallback?.result(
                            result.groupId,
                            result.meshGroupFailList.toGroupResultList()
                        )
                    }
                    is ProcessGroupResult -> {
                        operateBuilder.processCallback?.result(result.process, result.size)
                    }
                    is ZigbeeGroupResult -> {
                        operateBuilder.successCallback?.result(result.groupId, result.toGroupResultList())
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // The error carries the builder's group id, or 0 when there is no builder.
                operateBuilder.failureCallback?.onError(errorCode, errorMessage, groupBuilder?.groupId ?: 0)
            }
        })
    }
}
