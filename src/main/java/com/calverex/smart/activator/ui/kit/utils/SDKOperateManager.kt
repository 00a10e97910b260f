/*
 * Wraps home-SDK and activator-kit calls used by the activator UI: device lookups and filters,
 * adding devices to rooms or removing them, finding or creating a mesh network, and registering
 * home status listeners. Most public methods default their space to getSpaceId(), which looks up
 * the relation service and keeps it in relationService; it returns -1 when the service is not
 * found. Mesh networks come in up to three steps: the home's local list first, then the cloud
 * list, then creating a network only when the cloud list is empty. Device filters test bits of
 * devAttribute together with the online state. Lightning lookup filters the kit's supported list
 * down to router-category devices.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.ui.kit.bean.ThingActivatorSubRelationBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.api.IThingRoom
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.bluemesh.IRequestMeshListCallback
import com.calverex.smart.sdk.api.bluemesh.IRequestSigMeshListCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean

/**
 * Its only mutable state is relationService; every other member is a constant or a call into the
 * SDKs.
 */
object SDKOperateManager {

    private val TAG = this::class.java.simpleName
    /**
     * Set on the first getSpaceId call that finds the service; while the lookup returns null it
     * stays null and is tried again on every call.
     */
    private var relationService: AbsRelationService? = null
    /**
     * Returned by getSpaceId when no relation service is available; the spaceId <= 0 check in
     * unregisterRelationDeviceStatusChangeListener rejects it.
     */
    private const val NONE_SPACE_ID = -1L
    /**
     * Compared case-sensitively with a device's product category in getLigtningRouterDeviceIds.
     */
    private const val TAG_ROUTER_GATEWAY = "lyqwg"
    //用户类型 -- 临时用户
    private const val TAG_TOURIST = 8
    //网关路由器设备属性位
    private const val GW_ROUTER_MASK = 8L
    //免密码设备
    private const val FREE_PWD_MASK = 1L

    private fun createMeshNetwork(
        spaceId: Long,
        callBack: IThingResultCallback<BlueMeshBean>,
    ) {
        // The name ends in the current time in whole seconds, so 5999 ms gives 5, and two calls
        // within the same second produce the same name.
        ThingHomeSdk.newHomeInstance(spaceId)
            .createBlueMesh("tymesh${System.currentTimeMillis() / 1000}", callBack)
    }

    /**
     * Unlike createMeshNetwork, no name is passed; the SDK call takes only the callback.
     */
    private fun createSigMeshNetwork(
        spaceId: Long,
        callBack: IThingResultCallback<SigMeshBean>,
    ) {
        ThingHomeSdk.newHomeInstance(spaceId).createSigMesh(callBack)
    }

    /**
     * Reads only the locally held home bean. It returns a new empty list when the home instance or
     * its bean is null, so callers can test isNotEmpty directly.
     */
    private fun getMeshDeviceListFromCache(spaceId: Long): MutableList<BlueMeshBean> {
        val thingHome = ThingHomeSdk.newHomeInstance(spaceId)
        if (thingHome?.homeBean != null) {
            return thingHome.homeBean.meshList
        }
        return ArrayList()
    }

    private fun getMeshDeviceListFromCloud(
        spaceId: Long,
        callBack: IThingResultCallback<BlueMeshBean>,
    ) {
        // The result arrives asynchronously. On success the caller gets the first cloud network,
        // or the result of createMeshNetwork with the same callback, so either way the caller's
        // callback receives the outcome.
        ThingActivatorDeviceCoreKit.mBlueMeshPlugin.meshInstance.requestMeshList(spaceId,
            object : IRequestMeshListCallback {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    L.d(TAG, "requestMeshList fail: $errorCode; $errorMsg")
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess(blueMeshBeans: ArrayList<BlueMeshBean>?) {
                    if (blueMeshBeans!!.isNotEmpty()) {
                        callBack.onSuccess(blueMeshBeans[0])
                    } else {
                        // With no network in the cloud list, one is created, and its success or
                        // error goes straight to the caller's callback.
                        createMeshNetwork(spaceId, callBack)
                    }
                }
            })
    }

    /**
     * Same contract as getMeshDeviceListFromCache for the SIG list, except that a missing home
     * bean is logged.
     */
    private fun getSigMeshDeviceListFromCache(spaceId: Long): MutableList<SigMeshBean> {
        var spaceBean = ThingHomeSdk.newHomeInstance(spaceId)
        if (spaceBean?.homeBean == null)  {
            L.d(TAG, "space is not exist")
            return ArrayList()
        }
        return spaceBean.homeBean.sigMeshList
    }

    private fun getSigMeshDeviceListFromCloud(
        spaceId: Long,
        callBack: IThingResultCallback<SigMeshBean>,
    ) {
        // Follows getSigMeshDeviceListFromCloud's mesh counterpart step for step, except that
        // errors are passed on without logging.
        ThingActivatorDeviceCoreKit.mBlueMeshPlugin.sigMeshInstance.requestSigMeshList(spaceId,
            object : IRequestSigMeshListCallback {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess(sigMeshList: ArrayList<SigMeshBean>?) {
                    if (sigMeshList!!.isNotEmpty()) {
                        callBack.onSuccess(sigMeshList[0])
                    } else {
                        createSigMeshNetwork(spaceId, callBack)
                    }
                }
            })
    }

    /**
     * Builds a room instance from subRelationId and adds one device to it, passing the caller's
     * callback through unchanged.
     */
    fun addDevice2SubRelation(
        subRelationId: Long,
        devId: String,
        callBack: IResultCallback,
    ) {
        ThingHomeSdk.newRoomInstance(subRelationId).addDevice(devId, callBack)
    }

    /**
     * 添加设备列表到子关系中。
     *
     * @param subRelationId 子关系的ID。
     * @param devIds 需要添加到子关系中的设备ID列表。
     * @param callBack 回调接口，用于处理调用结果。
     */
    fun addDeviceListToSubRelation(
        subRelationId: Long,
        devIds: MutableList<String>,
        callBack: IResultCallback,
    ) {
        // 创建一个空的列表，用于存储设备和组的信息。
        val infoes: MutableList<DeviceAndGroupInRoomBean> = ArrayList()

// 遍历设备ID列表，为每个设备ID创建一个 DeviceAndGroupInRoomBean 对象。
        for (id in devIds) {
            // Every entry gets the device type, so this method sends no group entries, only
            // devices.
            val info = DeviceAndGroupInRoomBean().apply {
                // 设置设备ID。
                this.id = id
                // 设置设备类型为设备类型。
                type = BizParentTypeEnum.DEVICE.type
            }
            infoes.add(info)
        }

// 获取指定子关系ID的房间对象。
        val room: IThingRoom? = ThingHomeSdk.newRoomInstance(subRelationId)

// 如果房间对象不为空，则将设备列表添加到房间中。
        room?.addDeviceGroup(infoes, DeviceGroupResultCallback(callBack))
    }

    /**
     * Binds the whole id list to the home in a single SDK call with one callback.
     */
    fun bindDeviceToRelation(spaceId: Long, devIds: MutableList<String>, callBack: IResultCallback) {
        ThingHomeSdk.newHomeInstance(spaceId).bindNewConfigDevs(devIds, callBack)
    }

    /**
     * Counterpart of addDevice2SubRelation: the same room instance is built from subRelationId,
     * and removeDevice reports through the caller's callback.
     */
    fun deleteDeviceSubRelation(subRelationId: Long, devId: String, callBack: IResultCallback) {
        ThingHomeSdk.newRoomInstance(subRelationId).removeDevice(devId, callBack)
    }

    /**
     * 根据设备ID获取设备信息。
     *
     * @param devId 设备ID。
     * @return 如果设备存在，则返回设备的 DeviceBean 对象；否则返回 null。
     */
    fun getDeviceBean(devId: String): DeviceBean? {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId)
    }

    /**
     * The default argument is evaluated on each call, so a call without a space id reads the
     * current space from getSpaceId, which can be -1.
     */
    fun getDeviceList(spaceId: Long = getSpaceId()): MutableList<DeviceBean> {
        return ThingHomeSdk.getDataInstance().getHomeDeviceList(spaceId)
    }

    /**
     * Scans the space's device list once into a new list. For example, meta {k: true} is kept,
     * while {k: false} and {k: "true"} are dropped.
     */
    fun getDeviceListByMetaKey(spaceId: Long, metaKey: String): List<DeviceBean>? {
        val list = ArrayList<DeviceBean>()

        getDeviceList(spaceId)?.let {
            if (it.isNotEmpty()) {
                for (bean in it) {
                    // as? Boolean gives null for a missing key, a null meta map or any non-Boolean
                    // value, and status?.let then skips the device.
                    val status = bean.meta?.get(metaKey) as? Boolean
                    status?.let {
                        if (status) {
                            list.add(bean)
                        }
                    }
                }
            }
        }

        return list
    }

    /**
     * 根据设备ID获取设备所属的子关系信息。
     *
     * @param devId 设备ID。
     * @return 如果设备所在房间存在，则返回设备所属的子关系信息 ThingActivatorSubRelationBean；否则返回 null。
     */
    fun getDeviceSubRelationBean(devId: String): ThingActivatorSubRelationBean? {
        // 获取设备所在的房间信息
        val roomInfo: RoomBean? = ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId)

// 如果房间信息不为空，则创建并返回 ThingActivatorSubRelationBean 对象。
        roomInfo?.let {
            return ThingActivatorSubRelationBean(id = it.roomId, name = it.name)
        }

// 返回 null 表示设备所在的房间信息不存在。
        return null
    }

    /**
     * Collects the ids of online devices with the free-password bit set. For example, devAttribute
     * 5 (binary 101) matches and 4 (100) does not.
     */
    fun getFreePWDDeviceIds(spaceId: Long): MutableList<String> {
        val freePWDDevIds = ArrayList<String>()
        getDeviceList(spaceId).let {
            if (it.isNotEmpty()) {
                for (bean in it) {
                    // Infix and binds tighter than >, so this reads (devAttribute and 1) > 0.
                    if (bean.devAttribute and FREE_PWD_MASK > 0) {
                        val extra = bean.isOnline
                        if (extra) {
                            freePWDDevIds.add(bean.devId)
                        }
                    }
                }
            } else {
                return ArrayList()
            }
        }
        return freePWDDevIds
    }

    /**
     * 获取Gateway路由器设备ID。
     *
     * @return 如果找到具有Gateway路由器设备，则返回包含这些设备ID的列表；否则返回空 MutableList。
     */
    fun getGatewayRouterDeviceIds(spaceId: Long): MutableList<String> {
        // 创建一个空列表以保存具有Gateway路由器的设备ID
        val gatewayNodeIds = ArrayList<String>()

        // 获取设备列表
        getDeviceList(spaceId).let {
            if (it.isNotEmpty()) {
                // 遍历设备列表
                for (bean in it) {
                    // 检查设备是否具有路由器
                    if (bean.devAttribute.and(GW_ROUTER_MASK) > 0) {
                        // 检查设备是否在线
                        val extra = bean.isOnline
                        if (extra) {
                            // 将设备ID添加到列表中
                            gatewayNodeIds.add(bean.devId)
                        }
                    }
                }
            } else {
                return ArrayList()
            }
        }

        return gatewayNodeIds
    }

    /**
     * 获取闪电设备ID。
     *
     * @return 如果找到具有闪电设备，则返回包含这些设备ID的列表；否则返回空列表。
     */
    fun getLightningDeviceId(): MutableList<String>? {
        // 创建一个空列表以保存设备ID
        val devIds = mutableListOf<String>()

        // 获取当前空间ID
        val spaceId = getSpaceId()

        // 获取支持闪电设备的设备
        val lightningRouterDeviceIds = getLigtningRouterDeviceIds(spaceId)

        // 检查是否有闪电路由器设备
        if (lightningRouterDeviceIds.isNotEmpty()) {
            // 将所有闪电路由器设备ID添加到列表中
            devIds.addAll(lightningRouterDeviceIds)
            // 返回列表
            return devIds
        }

        // 获取所有闪电设备
        val lightningDeviceIds = getLightningDeviceIds(spaceId)

        // 检查是否有任何闪电设备
        if (lightningDeviceIds.isNotEmpty()) {
            // 将所有闪电设备ID添加到列表中
            devIds.addAll(lightningDeviceIds)
            // 返回列表
            return devIds
        }

        // 如果没有支持闪电的设备，则返回空列表
        return devIds
    }

    /**
     * 获取所有支持闪电配网的设备ID。
     *
     * @return 支持闪电配网的设备ID列表。
     */
    fun getLightningDeviceIds(spaceId: Long): MutableList<String> {
        // 获取支持闪电配网的设备
        val devIds: MutableList<String> =
            ThingActivatorDeviceCoreKit.getActivatorInstance().getSupportLightningActiveDevices(spaceId)
        // The list comes straight from the activator core kit for the given space, with no
        // filtering here.
        return devIds
    }

    /**
     * 获取闪电路由器设备ID列表
     *
     * @return 如果找到至少一个具有 gateway 产品类别的设备，则返回包含这些设备ID的列表；否则返回空列表。
     */
    fun getLigtningRouterDeviceIds(spaceId: Long): MutableList<String> {
        val devIds = mutableListOf<String>()

        // 获取支持闪电配网的设备IDs
        val devs =
            ThingActivatorDeviceCoreKit.getActivatorInstance().getSupportLightningActiveDevices(spaceId)

        // Each supported id is looked up in the home data cache. An id with no cached device bean
        // or product bean yields a null category, and equals against the constant is then false,
        // so the id is left out.
        for (devId in devs) {
            // 获取设备信息
            val bean: DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)

            // 如果找到设备，并且设备类别为路由器，则将设备ID添加到列表中
            if (TAG_ROUTER_GATEWAY.equals(bean?.productBean?.category, false)) {
                devIds.add(devId)
            }
        }

        return devIds
    }

    /**
     * 获取当前空间的ID。
     *
     * @return 当前空间的ID。
     */
    fun getSpaceId(): Long {
        // The lookup is retried on each call until a service is found; after that the stored
        // instance is reused.
        if (relationService == null) {
            relationService =
                MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsRelationService::class.java.name)
        }
        relationService?.let {
            // currentGid is read on every call, so only the service is kept, never the id itself.
            return it.currentGid
        }
        return NONE_SPACE_ID
    }

    /**
     * Maps rooms in list order to beans carrying only id and name.
     */
    fun getSubRelationList(spaceId: Long = getSpaceId()): List<ThingActivatorSubRelationBean>? {
        // A null room list and any exception both yield an empty list, so callers cannot tell a
        // failed lookup from a space with no rooms.
        try {
            // 获取指定家庭ID的所有房间信息
            val roomInfoes = ThingHomeSdk.getDataInstance().getHomeRoomList(spaceId)
                ?: return ArrayList()

            // 将房间信息转换为 ThingActivatorSubRelationBean 列表
            return roomInfoes.map {
                ThingActivatorSubRelationBean(
                    id = it.roomId,
                    name = it.name
                )
            }.toList()
        } catch (exception: Exception) {
            // 发生异常时返回空 ArrayList
            return ArrayList()
        }
    }

    /**
     * Returns true at the first device in the current space for which hasConfigZigbee() is true;
     * an empty device list gives false.
     */
    fun isHasActivedGateway(): Boolean {
        getDeviceList(getSpaceId())?.let {
            for (thingDeviceInfo in it) {
                if (thingDeviceInfo.hasConfigZigbee()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Compares the user's type with TAG_TOURIST; with no user object the result is false.
     */
    fun isTourist(): Boolean {
        ThingHomeSdk.getUserInstance().user?.let {
            //用户类型
            return TAG_TOURIST == it.userType
        }
        return false
    }

    /**
     * When the local home bean already lists a network, the first one is delivered synchronously
     * within this call and the cloud is not contacted. Otherwise the result arrives later from the
     * cloud request or from creating a network.
     */
    fun queryAndCreateMeshNetwork(
        spaceId: Long = getSpaceId(),
        callback: IThingResultCallback<BlueMeshBean>,
    ) {
        val meshDeviceListFromCache = getMeshDeviceListFromCache(spaceId)
        if (meshDeviceListFromCache.isNotEmpty()) {
            callback.onSuccess(meshDeviceListFromCache[0])
            return
        }
        getMeshDeviceListFromCloud(spaceId, callback)
    }

    /**
     * Same flow as queryAndCreateMeshNetwork for SIG mesh: local list first, then the cloud, then
     * creation.
     */
    fun queryAndCreateSigMeshNetwork(
        spaceId: Long = getSpaceId(),
        callback: IThingResultCallback<SigMeshBean>,
    ) {
        val subList = getSigMeshDeviceListFromCache(spaceId)
        if (subList.isNotEmpty()) {
            callback.onSuccess(subList[0])
            return
        }
        getSigMeshDeviceListFromCloud(spaceId, callback)
    }

    /**
     * Registers on a new home instance for the space; unlike the unregister method, this method
     * does not check spaceId.
     */
    fun registerRelationDeviceStatusChangeListener(
        spaceId: Long = getSpaceId(),
        callBack: IThingHomeStatusListener,
    ) {
        ThingHomeSdk.newHomeInstance(spaceId).registerHomeStatusListener(callBack)
    }

    fun unregisterRelationDeviceStatusChangeListener(
        spaceId: Long = getSpaceId(),
        callBack: IThingHomeStatusListener,
    ) {
        // Rejects zero and negative ids, including NONE_SPACE_ID from getSpaceId, and only logs in
        // that case; the listener stays registered.
        if (spaceId <= 0) {
            loge("spaceId is illegality,spaceId = $spaceId")
            return
        }
        ThingHomeSdk.newHomeInstance(spaceId).unRegisterHomeStatusListener(callBack)
    }
}
