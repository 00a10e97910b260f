/*
 * Queries and saves groups of remote-control mesh devices. queryDevicesByGroup picks a source from
 * builder.meshType: "0" or "1" asks the server with the pcc list or the code list, and any other
 * value, including empty, asks the local mesh group and filters the returned node ids through
 * MeshUtils. Each path creates mMeshLocalGroup, the server path only when a relation id exists,
 * and passes successful results through deviceInterceptHandle. saveGroup applies the builder's
 * adds and removes through that same local group, so within this class it needs a query to have
 * run first.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.android.blemesh.callback.ILocalQueryGroupDevCallback
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.group.usecase.ext.toMeshGroupDeviceDetail
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.usecase.utils.MeshUtils
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * 遥控器类型 Group Model
 *
 * @property builder
 */
open class RemoteControlMeshModel(val builder: GroupBuilder): AbstractGroupModel(builder) {

    /**
     * Set in this class only by the initMeshLocalGroup overloads; saveGroup does nothing while it
     * is null.
     */
    var mMeshLocalGroup: IThingBlueMeshGroup? = null
    val mMeshGroupDeviceListModel by lazy { getMeshGroupDeviceListModel() }
    open fun getMeshGroupDeviceListModel(): MeshGroupDeviceListModel {
        return MeshGroupDeviceListModel()
    }


    /**
     * Hook applied to every successful query result before it reaches the callback; the default
     * returns the list unchanged.
     */
    open fun deviceInterceptHandle(list: List<GroupDeviceDetailBean>): List<GroupDeviceDetailBean> {
        return list
    }
    /**
     * Local-only instance with relation id 0 and empty device id and category code, unlike the
     * overload below that the server path uses.
     */
    open fun initMeshLocalGroup() {
        mMeshLocalGroup = ThingGroupCoreKit.newBlueMeshLocalGroupInstance(
            builder.localId,
            builder.meshId,
            "FFFF",
            0,
            "",
            "",
            builder.isSupportLowPowerDevice
        )
    }

    open fun initMeshLocalGroup(relationId: Long, devId: String, categoryCode: String) {
        mMeshLocalGroup = ThingGroupCoreKit.newBlueMeshLocalGroupInstance(
            builder.localId,
            builder.meshId,
            "FFFF",
            relationId,
            devId,
            categoryCode,
            builder.isSupportLowPowerDevice
        )
    }

    private fun queryDeviceInGroupByLocal() {
        initMeshLocalGroup()
        mMeshLocalGroup?.queryDeviceInGroupByLocal(object : ILocalQueryGroupDevCallback {
            // A local query failure is not reported; it goes on with an empty node list, so the
            // callback still receives the MeshUtils result for no nodes.
            override fun onError(code: String?, error: String?) {
                getRemoteControlList(mutableListOf(), queryDevicesByGroupCallback)
            }

            override fun onSuccess(list: MutableList<String>?) {
                getRemoteControlList(list ?: mutableListOf(), queryDevicesByGroupCallback)
            }
        })
    }

    private fun queryDeviceInGroupByServer(pccList: MutableList<String>, codeList: MutableList<String>) {
        val meshId = builder.meshId
        val devId = builder.devId
        val categoryCode = builder.categoryCode
        val relationId = ThingGroupCoreKit.relationId
        // Without a relation id no local group is created, and the query ends with an error whose
        // code is empty.
        if (relationId != null) {
            //创建本地组实例
            initMeshLocalGroup(relationId, devId, categoryCode)

            // queryDevicesByGroup fills at most one of pccList and codeList; the other is passed
            // empty.
            mMeshGroupDeviceListModel.queryMeshDeviceListToAddGroup(
                relationId, devId, meshId, categoryCode, codeList, pccList, object : Business.ResultListener<ArrayList<GroupDeviceRespBean>>{
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<GroupDeviceRespBean>?,
                        apiName: String?
                    ) {
                        queryDevicesByGroupCallback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<GroupDeviceRespBean>?,
                        apiName: String?
                    ) {
                        val transformGroupDevice = transformGroupDevice(bizResult)
                        queryDevicesByGroupCallback?.onSuccess(deviceInterceptHandle(transformGroupDevice))
                    }
                })
        } else {
            queryDevicesByGroupCallback?.onError("", "relation id is null")
        }
    }


    /**
     * Transform group device
     *
     * @param groupDeviceRespBeans
     * @return
     */
    fun transformGroupDevice(groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> {
        // Converts the server beans, then sorts them with TransformGroupDeviceComparator; a null
        // input gives an empty list instead of an error.
        val result = groupDeviceRespBeans?.toMeshGroupDeviceDetail()?.sortedWith(TransformGroupDeviceComparator())?.toList()
        return result?: mutableListOf()
    }

    /**
     * 本地或者服务器获取遥控器特性的设备，遥控器列表的筛选逻辑
     *
     * @param nodeList
     * @param callback
     */
    private fun getRemoteControlList(
        nodeList: MutableList<String>,
        callback: IThingDataCallback<List<GroupDeviceDetailBean>>?
    ) {
        val remoteControlList: MutableList<GroupDeviceDetailBean>? =
            MeshUtils.getRemoteControlList(builder.meshId, builder.vendorId, nodeList)
        // A null list from MeshUtils is reported as a parameter error; an empty list still counts
        // as success.
        if (remoteControlList == null) {
            callback?.onError("", "parameter error")
        } else {
            callback?.onSuccess(deviceInterceptHandle(remoteControlList))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy property here creates the device list model if no query or save used it
        // before.
        mMeshGroupDeviceListModel.onDestroy()
    }
    /**
     * Create group
     *
     * @param callback
     */
    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
    }

    /**
     * Query devices
     *
     * @param callback
     */
    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
    }

    /**
     * Query devices by group
     *
     * @param callback
     */
    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        this.queryDevicesByGroupCallback = callback
        val meshType = builder.meshType
        // For example meshType "1" queries the server with the builder's code list and an empty
        // pcc list; null lists on the builder become empty, and unknown types fall back to the
        // local query.
        when {
            TextUtils.isEmpty(meshType) -> {
                queryDeviceInGroupByLocal()
            }

            TextUtils.equals(TYPE_PCC, meshType) -> {
                queryDeviceInGroupByServer(builder.pccList ?: mutableListOf(), mutableListOf())
            }

            TextUtils.equals(TYPE_CODE, meshType) -> {
                queryDeviceInGroupByServer(mutableListOf(), builder.codeList ?: mutableListOf())
            }

            else -> {
                queryDeviceInGroupByLocal()
            }
        }
    }

    /**
     * Save group
     *
     * @param callback
     */
    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setSaveGroupCallback(callback)
        // Ends before any device operation, without calling the save callback, if no query has
        // created the local group yet.
        mMeshLocalGroup?: return
        // Two adds and one remove give ProcessGroupResult(3), handed to
        // RemoteControlSaveGroupCallback with this model.
        val count: Int = builder.addBeans.size + builder.removeBeans.size
        val processGroupResult = ProcessGroupResult(count)
        mMeshGroupDeviceListModel.operateDevice(
            mMeshLocalGroup, builder.addBeans, builder.removeBeans,
            RemoteControlSaveGroupCallback(processGroupResult,
                this
            )
        )
    }

    /**
     * meshType values that select the server query: TYPE_PCC uses pccList, TYPE_CODE uses
     * codeList.
     */
    companion object {
        const val TAG = "RemoteControlMeshModel"
        const val TYPE_PCC = "0"
        const val TYPE_CODE = "1"
    }
}
