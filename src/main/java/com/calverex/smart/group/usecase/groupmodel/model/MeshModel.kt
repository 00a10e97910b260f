/*
 * Creates and queries device groups on a Bluetooth mesh through ThingGroupCoreKit and the mesh
 * SDK. createGroup asks for a free local group id and has the mesh device add the group.
 * MeshCreateGroupCallback then stores the new group id and calls saveGroup, which applies the
 * builder's pending adds and removes. Both device queries share one filter that drops virtual
 * devices and devices whose category does not match builder.vendorId. Callbacks are stored on the
 * base model before each step and read back when it completes.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.group.usecase.callback.IMeshGetEnableGroupCallback
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail
import com.calverex.smart.group.usecase.ext.toGroupDeviceDetail2
import com.calverex.smart.group.usecase.groupmodel.AbstractGroupModel
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.usecase.utils.MeshUtils
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MeshCreateGroupParams

/**
 * Mesh model
 */
open class MeshModel(val builder: GroupBuilder): AbstractGroupModel(builder) {

    /**
     * Created on first use through the open factory below, so a subclass override is not called
     * during construction and can supply another instance.
     */
    private val mMeshGroupDeviceListModel by lazy { getMeshGroupDeviceListModel() }
    open fun getMeshGroupDeviceListModel(): MeshGroupDeviceListModel {
        return MeshGroupDeviceListModel()
    }

    open fun getMeshDevice(meshId: String): IThingBlueMeshDevice? {
        return ThingGroupCoreKit.newBlueMeshDeviceInstance(meshId)
    }

    open fun getMeshGroupInstance(groupId: Long): IThingBlueMeshGroup? {
        return ThingGroupCoreKit.newBlueMeshGroupInstance(groupId)
    }

    //根据品类过滤mesh设备
    private fun canAddToGroup(bean: DeviceBean, vendorId: String): Boolean {
        // Compares characters 3, 0 and 1 of the device's main vendor id with the same characters
        // of vendorId; for example "ABCD" and "ABXD" both give "DAB" and match. An empty id gives
        // false, and an id shorter than four characters throws inside the try and also gives
        // false.
        return try{
            var can = false
            // 获取一级产品品类id
            val deviceMainVenderId = MeshUtils.getDeviceMainVenderId(bean.category)
            if(!TextUtils.isEmpty(deviceMainVenderId) && !TextUtils.isEmpty(vendorId)) {
                can = TextUtils.equals("" + deviceMainVenderId[3] + deviceMainVenderId[0] + deviceMainVenderId[1], "" + vendorId[3] + vendorId[0] + vendorId[1])
            }
            can
        }catch (e: Exception) {
            false
        }
    }

    /**
     * Open so subclasses can change which mesh devices are offered; the default keeps non-virtual
     * devices that pass the vendor check.
     */
    open fun filterDevice(
        bean: DeviceBean,
        vendorId: String
    ): Boolean {
        return !bean.isVirtual && canAddToGroup(
            bean,
            vendorId
        )
    }
    /**
     * Create Mesh Group
     *  创建mesh组
     * @param callback
     */
    override fun createGroup(callback: IThingDataCallback<IGroupResult>) {
        // Stored first because the failure branches here and MeshCreateGroupCallback.onError all
        // report through this stored callback.
        setCreateGroupCallback(callback)
        mMeshGroupDeviceListModel.getEnableGroupId(builder.meshId, object : IMeshGetEnableGroupCallback{
            override fun onFail(errorCode: String?, error: String?) {
                getCreateGroupCallback()?.onError(errorCode, error)
            }

            override fun onSuccess(localGroupId: String?) {
                builder.localId = localGroupId
                val meshId = builder.meshId
                val meshDevice: IThingBlueMeshDevice? = getMeshDevice(meshId)
                // A missing mesh device is reported with a null error code, and no group is added.
                if (meshDevice == null) {
                    getCreateGroupCallback()?.onError(null, "mesh device unavailable")
                    return
                }
                val mesCreateGroupParams = MeshCreateGroupParams().apply {
                    setGroupName(builder.groupName)
                    setCategory(builder.vendorId)
                    setLocalId(builder.localId)
                    setDevId(builder.devId)
                }
                // On success MeshCreateGroupCallback goes on to saveGroup with the same callback,
                // so creation and the first device changes finish as one flow.
                meshDevice?.addGroup(mesCreateGroupParams, MeshCreateGroupCallback(this@MeshModel, callback))
            }
        })

    }

    /**
     * Query device list of mesh
     *  获取mesh的设备列表
     * @param callback
     */
    override fun queryDevices(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setQueryDevicesCallback(callback)
        // A null device list from the kit becomes an empty list, so the callback always receives a
        // list, and it is called synchronously.
        val meshDeviceBeans: List<DeviceBean> = ThingGroupCoreKit.getMeshDeviceList(builder.meshId)?.let { deviceBeans ->
            deviceBeans.filter { deviceBean ->
                filterDevice(deviceBean, builder.vendorId)
            }.toList()
        }?: mutableListOf()

        val list: List<GroupDeviceDetailBean> = meshDeviceBeans.toGroupDeviceDetail2()
        getQueryDevicesCallback()?.onSuccess(list)
    }


    /**
     * Query device list of mesh in groupId
     *  获取mesh组的设备列表
     * @param callback
     */
    override fun queryDevicesByGroup(callback: IThingDataCallback<List<GroupDeviceDetailBean>>) {
        setQueryDevicesCallback(callback)
        // When the group has a category, its main vendor id replaces builder.vendorId before
        // filtering, so the filter follows the group rather than the caller's value.
        val groupBean = ThingGroupCoreKit.getGroupBean(builder.groupId)
        groupBean?.category?.let {
            builder.vendorId = MeshUtils.getDeviceMainVenderId(it)
        }

        val meshDeviceList: MutableList<DeviceBean> = ThingGroupCoreKit.getMeshDeviceList(builder.meshId)?.let {
            it.filter { deviceBean ->
                filterDevice(deviceBean, builder.vendorId)
            }.toMutableList()
        } ?: mutableListOf()

        val groupDeviceList = ThingGroupCoreKit.getGroupDeviceList(builder.groupId)

        // 1、划入组
        val addToGroupDeviceList = ArrayList<DeviceBean>()

        // Loops over a copy so that matched devices can be removed from meshDeviceList during the
        // loop; a device matching two group entries with the same devId is added twice.
        val tempMeshList = mutableListOf<DeviceBean>()
        tempMeshList.addAll(meshDeviceList)
        tempMeshList.forEach { deviceBean ->
            groupDeviceList.forEach {
                if(it.devId == deviceBean.devId) {
                    addToGroupDeviceList.add(deviceBean)
                    meshDeviceList.remove(deviceBean)
                }
            }
        }

        val addToGroupResult = addToGroupDeviceList.toGroupDeviceDetail(true)
        // 2、未划入组
        val noAddToGroupResult = meshDeviceList.toGroupDeviceDetail(false)

        // Grouped devices come first: with filtered mesh devices A, B, C and group member B, the
        // result is B flagged true, then A and C flagged false.
        val result = mutableListOf<GroupDeviceDetailBean>()
        result.addAll(addToGroupResult)
        result.addAll(noAddToGroupResult)
        getQueryDevicesCallback()?.onSuccess(result)
    }

    /**
     * Save group
     *
     * @param callback
     */
    override fun saveGroup(callback: IThingDataCallback<IGroupResult>) {
        setSaveGroupCallback(callback)
        // Counts every pending change; for example two adds and one remove give
        // ProcessGroupResult(3), which MeshSaveGroupCallback receives with this model.
        val count: Int = builder.addBeans.size + builder.removeBeans.size
        val processGroupResult = ProcessGroupResult(count)
        val meshGroupInstance = getMeshGroupInstance(builder.groupId)
        mMeshGroupDeviceListModel.operateDevice(
            meshGroupInstance, builder.addBeans, builder.removeBeans,
            MeshSaveGroupCallback(
                processGroupResult, this
            )
        )
    }
}
