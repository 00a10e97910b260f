/*
 * Exposes one shared entry point to the platform's home, device, group and mesh plugins, so the
 * group screens never look up plugins themselves. Plugins are resolved lazily through
 * PluginManager, and every lookup that can fail is chained with safe calls, so a missing plugin
 * yields null, an empty string, -1 or an empty list instead of throwing. Calls scoped to a home
 * read the id stored by setRelationId from preferences on each call. That id must therefore be
 * saved before group creation, device queries or home lookups run. Otherwise they all use home id
 * 0.
 */
package com.calverex.group_usecase_api.relation

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.blemesh.IMeshCommonControl
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.android.blemesh.builder.MeshLocalGroupBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomePatch
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.builder.GroupCreateBuilder
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlueMeshPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.interior.api.IUserDomainPlugin
import com.calverex.smart.interior.device.IThingGroupCache
import com.calverex.smart.interior.device.bean.GroupRespBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.api.IThingWifiGroup
import com.calverex.smart.sdk.api.IThingZigbeeGroup
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.GroupDeviceBean

object ThingGroupCoreKit {

    /**
     * Each plugin reference is resolved once, on first use, and then reused; if PluginManager has
     * no service for an interface, the property stays null and every wrapper that depends on it
     * returns null or a default.
     */
    private val mUserAggregationPlugin by lazy {
        PluginManager.service(IThingUserAggregationPlugin::class.java)
    }
    private val mThingBlueMesh by lazy { PluginManager.service(IThingBlueMeshPlugin::class.java) }
    private val mThingDevice by lazy { PluginManager.service(IThingDevicePlugin::class.java) }
    private val mThingGroupPlugin by lazy { PluginManager.service(IThingGroupPlugin::class.java) }
    private val mThingHomePlugin by lazy { PluginManager.service(IThingHomePlugin::class.java) }

    // 新建一个Wi-Fi群组操作对象
    fun newWifiGroupInstance(): IThingWifiGroup? {
        // With no argument, the Wi-Fi and Zigbee factories return an object not bound to an
        // existing group; the overloads taking groupId bind to that group.
        return mThingDevice?.newWifiGroupInstance()
    }

    fun newZigbeeGroupInstance(groupId: Long): IThingZigbeeGroup? {
        return mThingDevice?.newZigbeeGroupInstance(groupId)
    }

    fun newWifiGroupInstance(groupId: Long): IThingWifiGroup? {
        return mThingDevice?.newWifiGroupInstance(groupId)
    }

    fun newZigbeeGroupInstance(): IThingZigbeeGroup? {
        return mThingDevice?.newZigbeeGroupInstance()
    }

    // 添加群组到房间
    fun addGroupToRoom(roomId: Long, groupId: Long, callback: () -> Unit) {
        // The log is written before the request is sent, whatever its outcome.
        L.i("addGroupToRoom ", "onSuccess $roomId, $groupId")
        // The home plugin is looked up again here instead of through mThingHomePlugin, so each
        // call performs a fresh service lookup.
        PluginManager.service(IThingHomePlugin::class.java)?.newRoomInstance(roomId)
            ?.addGroup(groupId, object : IResultCallback {
                // Failures are only logged; callback is never invoked on error, so callers get no
                // signal that the add failed.
                override fun onError(code: String?, error: String?) {
                    L.e("addGroupToRoom ", "onError $roomId, $groupId, $code, $error")
                }

                override fun onSuccess() {
                    callback()
                }
            })
    }

    /**
     * The create and query methods below share one pattern: read relationId, build a home object
     * for that id and forward the arguments unchanged. Results or errors reach the caller only
     * through the supplied callback, and nothing is delivered if the home plugin is missing.
     */
    fun createCommonGroup(builder: GroupCreateBuilder?, callback: IThingResultCallback<Long>?) {
        relationId?.let { relationId ->
            newHomeInstance(relationId)?.createCommonGroup(builder, callback)
        }
    }

    fun createGroup(
        productId: String?,
        name: String?,
        devIdList: List<String>?,
        callback: IThingResultCallback<Long>?
    ) {
        relationId?.let { relationId ->
            newHomeInstance(relationId)?.createGroup(productId, name, devIdList, callback)
        }
    }

    // 创建thread群组
    fun createThreadGroup(
        productId: String?,
        name: String?,
        devIdList: List<String>?,
        parentId: String,
        callback: IThingResultCallback<GroupRespBean>?
    ) {
        relationId?.let { relationId ->
            newHomeInstance(relationId)?.createThreadGroup(productId, name, devIdList, parentId, callback)
        }
    }

    // 创建Zigbee群组
    fun createZigbeeGroup(
        productId: String?,
        parentId: String?,
        name: String?,
        callback: IThingResultCallback<CloudZigbeeGroupCreateBean>?
    ) {
        relationId?.let { relationId ->
            newHomeInstance(relationId)?.createZigbeeGroup(productId, parentId, name, callback)
        }
    }

    fun getDeviceBean(devId: String): DeviceBean? {
        return mThingDevice?.getThingSmartDeviceInstance()?.getDev(devId)
    }

    /**
     * Returns the home patch's list when one is available, otherwise a new empty list, so callers
     * can add to the result without a null check.
     */
    fun getDeviceBizPropList(): MutableList<DeviceBizPropBean> {
        relationId?.let { relationId ->
            return newHomePatchInstance(relationId)?.getDeviceBizPropList() ?: mutableListOf<DeviceBizPropBean>()
        }
        return mutableListOf<DeviceBizPropBean>()
    }

    fun getDeviceRoomId(devId: String): Long {
        // -1 marks a device with no room record, or a missing home plugin or data instance, so
        // callers can tell it apart from a real room id.
        return mThingHomePlugin?.getDataInstance()?.getDeviceRoomBean(devId)?.roomId ?: -1L
    }

    fun getGroupBean(groupId: Long): GroupBean? {
        return mThingGroupPlugin?.getGroupCacheInstance()?.getGroupBean(groupId)
    }

    fun getGroupDeviceList(groupId: Long): List<DeviceBean> {
        // A group that is not cached, or a missing group plugin, gives a new empty list rather
        // than null.
        return mThingGroupPlugin?.getGroupCacheInstance()?.getDeviceBeanList(groupId) ?: mutableListOf<DeviceBean>()
    }

    fun getHomeDeviceList(): List<DeviceBean> {
        relationId?.let { relationId ->
            return mThingHomePlugin?.getDataInstance()?.getHomeDeviceList(relationId) ?: mutableListOf<DeviceBean>()
        }
        return mutableListOf<DeviceBean>()
    }

    // 获得家庭名称
    val homeName: String
        get() = mThingHomePlugin?.getDataInstance()?.getHomeBean(relationId ?: 0)?.name ?: ""

    fun getHomeRoomList(): List<RoomBean> {
        // A home with a null rooms list, or no home bean at all, yields an empty list.
        return mThingHomePlugin?.getDataInstance()?.getHomeBean(relationId ?: 0)?.rooms
            ?: mutableListOf<RoomBean>()
    }

    fun getMeshDeviceList(meshId: String): List<DeviceBean> {
        return mThingHomePlugin?.getDataInstance()?.getMeshDeviceList(meshId)
            ?: mutableListOf<DeviceBean>()
    }

    /**
     * Declared nullable, but the getter always returns a value: the stored id if it is positive,
     * otherwise 0. For example, a stored value of 0 or -5 both come back as 0. As a result, the
     * relationId?.let blocks in this object always run, with 0 when no valid id was saved.
     */
    val relationId: Long?
        get() {
            // PreferencesUtil is read on every access, so a later setRelationId call takes effect
            // on the next read without any cached copy to refresh.
            var relationId = PreferencesUtil.getLong("groupBizRelationId")
            if (relationId > 0) {
                return relationId
            }
            return 0
        }

    fun getRoomName(devId: String): String {
        // Returns an empty string when the device has no room record.
        return mThingHomePlugin?.getDataInstance()?.getDeviceRoomBean(devId)?.name ?: ""
    }

    fun getSigMeshInstance(): ISigMeshManager? {
        return mThingBlueMesh?.getSigMeshInstance()
    }

    fun getSubDeviceBeanByNodeId(devId: String, nodeId: String): DeviceBean? {
        return mThingHomePlugin?.getDataInstance()?.getSubDeviceBeanByNodeId(devId, nodeId)
    }

    val thingGroupCache: IThingGroupCache?
        get() = mThingGroupPlugin?.getGroupCacheInstance()

    fun getUserDomain(): IUserDomainPlugin? {
        return mUserAggregationPlugin?.getUserDomainManager()
    }

    fun getVenderIdFromDp(dps: MutableSet<*>?, pcc: String?): String? {
        // Vendor id parsing goes through the classic mesh instance, not the SIG mesh manager.
        return mThingBlueMesh?.getMeshInstance()?.parseVenderIdFromDp(dps, pcc)
    }

    fun newBlueMeshDeviceInstance(meshId: String): IThingBlueMeshDevice? {
        return mThingBlueMesh?.newBlueMeshDeviceInstance(meshId)
    }

    fun newBlueMeshGroupInstance(groupId: Long): IThingBlueMeshGroup? {
        return mThingBlueMesh?.newBlueMeshGroupInstance(groupId)
    }

    /**
     * Builds a local mesh group description from the identifiers and flags, then asks the blue
     * mesh plugin for a group object based on it; returns null if that plugin is unavailable.
     */
    fun newBlueMeshLocalGroupInstance(
        localId: String,
        meshId: String,
        vendorId: String,
        homeId: Long,
        devId: String,
        categoryCode: String,
        supportGw: Boolean
    ): IThingBlueMeshGroup? {
        // localId, meshId and vendorId go to the constructor, and the remaining settings are
        // applied through setters. builder() then produces the object passed on to the plugin.
        val builder = MeshLocalGroupBuilder(localId, meshId, vendorId)
            .setCategoryCode(categoryCode)
            .setDeviceId(devId)
            .setSupportGateway(supportGw)
            .setHomeId(homeId)
            .builder()
        return mThingBlueMesh?.newBlueMeshLocalGroupInstance(builder)
    }

    // 新建一个设备操作对象
    fun newDeviceInstance(devId: String): IThingDevice? {
        return PluginManager.service(IThingDevicePlugin::class.java)?.newDeviceInstance(devId)
    }

    // 新建一个群组操作对象
    // 参数： groupId 群组的ID
    fun newGroupInstance(groupId: Long): IThingGroup {
        // Unlike the other factories, this one applies no safe call to the service lookup and
        // declares a non-null IThingGroup return.
        return PluginManager.service(IThingGroupPlugin::class.java).newGroupInstance(groupId)
    }

    fun newHomeInstance(relationId: Long): IThingHome? {
        // Takes the id as a parameter rather than reading relationId, so it can target any home;
        // the wrappers in this object pass relationId.
        return mThingHomePlugin?.newHomeInstance(relationId)
    }

    fun newHomePatchInstance(relationId: Long): IThingHomePatch? {
        return mThingHomePlugin?.newHomePatchInstance(relationId)
    }

    fun newMeshCommonControl(devId: String?): IMeshCommonControl? {
        // A null devId is passed through to the mesh plugin unchanged.
        return mThingBlueMesh?.getMeshControl(devId)
    }

    fun newSigMeshDeviceInstance(meshId: String): IThingBlueMeshDevice? {
        return mThingBlueMesh?.newSigMeshDeviceInstance(meshId)
    }

    fun newSigMeshGroupInstance(groupId: Long): IThingBlueMeshGroup? {
        return mThingBlueMesh?.newSigMeshGroupInstance(groupId)
    }

    // 查询群组内可以增加的设备列表
    fun queryDeviceListToAddGroup(
        groupId: Long,
        productId: String?,
        callback: IThingResultCallback<MutableList<GroupDeviceBean>>?
    ) {
        relationId?.let { relationId ->
            newHomeInstance(relationId)?.queryDeviceListToAddGroup(groupId, productId, callback)
        }
    }

    // 查询群组内可以增加的设备列表
    fun queryThreadDeviceListToAddGroup(
        groupId: Long,
        productId: String?,
        parentId: String?,
        callback: IThingResultCallback<MutableList<GroupDeviceBean>>
    ) {
        // Uses the Thread-specific query on the home object; the callback parameter here is
        // non-null, unlike the Zigbee and generic variants.
        relationId?.let { relationId ->
            newHomeInstance(relationId)?.queryThreadGroupDeviceList(groupId, productId, parentId, callback)
        }
    }

    // 查询群组内可以增加的设备列表
    fun queryZigbeeDeviceListToAddGroup(
        groupId: Long,
        productId: String?,
        parentId: String?,
        callback: IThingResultCallback<MutableList<GroupDeviceBean>>?
    ) {
        relationId?.let { relationId ->
            newHomeInstance(relationId)?.queryZigbeeDeviceListToAddGroup(groupId, productId, parentId, callback)
        }
    }

    /**
     * Persists the id under the same preferences key that relationId reads, so it outlasts this
     * object and applies to all later home-scoped calls.
     */
    fun setRelationId(relationId: Long?) {
        // A null argument leaves the previously stored id in place. Any non-null value is stored,
        // but a value that is not positive reads back as 0.
        if (relationId != null) {
            PreferencesUtil.set("groupBizRelationId", relationId)
        }
    }
}
