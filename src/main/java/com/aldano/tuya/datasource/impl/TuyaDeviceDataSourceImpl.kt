/*
 * Connects the app's device layer to ThingHomeSdk. It offers synchronous lookups of device and
 * group beans, wraps callback-based SDK and Business API calls as suspending functions, and
 * provides a callbackFlow that merges device, group, home and product-warning listeners into one
 * stream of DeviceUpdateType events. Lookup methods catch SDK exceptions, log them and return null
 * or false. Commands such as control, controlGroup, removeDevice and the hide/show calls throw an
 * Exception built from the SDK error code and message. Control requests are encoded by
 * buildDeviceDps or buildGroupDps. registerDevListener owns the SDK instances it creates and
 * destroys them in awaitClose, while unregisterAllListeners works from the stored current home.
 */
package com.aldano.tuya.datasource.impl

import com.alibaba.fastjson.JSONObject
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.tuya.DeviceInfoKey
import com.aldano.core.model.tuya.DeviceUpdateType
import com.aldano.tuya.camdiag.CameraOnlineTracker
import com.aldano.tuya.datasource.DeviceDps
import com.aldano.tuya.datasource.GroupDps
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaProductWarn
import com.aldano.tuya.mapper.toDeviceDps
import com.aldano.tuya.mapper.toDeviceInfoKey
import com.aldano.tuya.mapper.toGroupDps
import com.aldano.tuya.mapper.toGroupSwitchDps
import com.aldano.tuya.mapper.toSwitchDps
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.api.IWarningMsgListener
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IGroupListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductPanelInfoBean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import javax.inject.Inject

/**
 * Holds no mutable state of its own; homeDataSource and hejhomeDataSource are read only by
 * unregisterAllListeners, and every other method talks to ThingHomeSdk directly.
 */
class TuyaDeviceDataSourceImpl @Inject constructor(
    private val homeDataSource: HomeDataSource,
    private val hejhomeDataSource: HejhomeDataSource,
) : TuyaDeviceDataSource {

    /**
     * Returns null in four cases: the bean lookup throws, the bean is missing, its dps map is null
     * or empty, or toDeviceDps throws. The two separate runCatching blocks give the lookup and the
     * mapping failures their own log lines.
     */
    override suspend fun getDeviceDps(devId: String): DeviceDps? {
        val bean = runCatching { ThingHomeSdk.getDataInstance().getDeviceBean(devId) }
            .onFailure { e -> Timber.w(e, "fetchDeviceDps getDeviceBean failure, devId=$devId") }
            .getOrNull() ?: return null
        // A bean with no dp values yields null rather than an empty DeviceDps, so callers cannot
        // tell it apart from an unknown device.
        if (bean.dps.isNullOrEmpty()) return null
        return runCatching { bean.toDeviceDps() }
            .onFailure { e -> Timber.w(e, "fetchDeviceDps toDeviceDps failure, devId=$devId") }
            .getOrNull()
    }

    /**
     * Synchronous, non-suspending read of the bean's name; a missing bean or a thrown error both
     * give null, and only the error is logged.
     */
    override fun getDeviceName(devId: String): String? =
        runCatching { ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.name }
            .onFailure { e -> Timber.w(e, "getCachedDeviceName failure, devId=$devId") }
            .getOrNull()

    /**
     * Unlike fetchDeviceDps there is no emptiness check on the group's dps, so any group bean that
     * exists is handed to toGroupDps, and only a mapping failure gives null.
     */
    override suspend fun getGroupDps(groupId: Long): GroupDps? {
        val bean = runCatching { ThingHomeSdk.getDataInstance().getGroupBean(groupId) }
            .onFailure { e -> Timber.w(e, "fetchGroupDps getGroupBean failure, groupId=$groupId") }
            .getOrNull() ?: return null
        return runCatching { bean.toGroupDps() }
            .onFailure { e -> Timber.w(e, "fetchGroupDps toGroupDps failure, groupId=$groupId") }
            .getOrNull()
    }

    /**
     * Same failure handling as getCachedDeviceName: a missing bean and a thrown error both
     * collapse to null.
     */
    override fun getDeviceInfoKey(devId: String): DeviceInfoKey? =
        runCatching { ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.toDeviceInfoKey() }
            .onFailure { e -> Timber.w(e, "getCachedDeviceInfoKey failure, devId=$devId") }
            .getOrNull()

    // 캐시된 제품 정보에 패널 UI 정보가 들어 있는지 여부
    override fun isDeviceShared(devId: String): Boolean =
        try {
            // The safe-call chain makes a missing bean, product bean or uiInfo all return false;
            // exceptions also return false and, unlike the neighbouring lookups, are not logged.
            ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.productBean?.uiInfo != null
        } catch (e: Throwable) {
            false
        }

    /**
     * Tri-state result: true when the bean exists, false when the lookup returns null, and null
     * when the lookup throws. Callers can therefore tell "not in the SDK" from "SDK failed".
     */
    override fun isDeviceOnlineCached(devId: String): Boolean? =
        runCatching { ThingHomeSdk.getDataInstance().getDeviceBean(devId) != null }
            .onFailure { e -> Timber.w(e, "isDeviceKnown getDeviceBean failure, devId=$devId") }
            .getOrNull()

    // 패널 정보가 없으면 제품 패널 정보를 받아온 뒤 다시 확인한다.
    override suspend fun isDeviceOnline(devId: String): Boolean {
        // Fast path: when uiInfo is already present, no request is made. Otherwise a product id
        // and the device plugin are both required, and if either is missing the method returns
        // false without suspending.
        if (isDeviceShared(devId)) return true
        val bean = runCatching { ThingHomeSdk.getDataInstance().getDeviceBean(devId) }.getOrNull()
            ?: return false
        val pid = bean.productId?.takeIf { it.isNotBlank() } ?: return false
        val deviceSdk = runCatching {
            PluginManager.service(IThingDevicePlugin::class.java)?.thingSmartDeviceInstance
        }.getOrNull() ?: return false
        // Every resume is guarded by cont.isActive, because the coroutine may already be cancelled
        // or resumed when a callback or the synchronous failure path runs.
        val loaded = suspendCancellableCoroutine { cont ->
            val cb = object : IThingDataCallback<ProductPanelInfoBean> {
                override fun onSuccess(result: ProductPanelInfoBean?) {
                    if (cont.isActive) cont.resume(true)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    Timber.w("[GP2-208] product panel info failed pid=$pid $errorCode $errorMessage")
                    if (cont.isActive) cont.resume(false)
                }
            }
            // When the bean has a product version, the versioned overload is used; a null or blank
            // version falls back to requesting panel info by product id alone.
            val productVer = bean.productVer
            // A synchronous throw from getProductPanelInfoBean is turned into a false result
            // instead of propagating out of the suspension.
            runCatching {
                if (!productVer.isNullOrBlank()) {
                    deviceSdk.getProductPanelInfoBean(pid, productVer, cb)
                } else {
                    deviceSdk.getProductPanelInfoBean(pid, cb)
                }
            }.onFailure {
                if (cont.isActive) cont.resume(false)
            }
        }
        // The callback's ProductPanelInfoBean is ignored. Success means both that the request
        // succeeded and that the re-read bean now carries uiInfo, so a successful request that
        // leaves uiInfo empty still returns false.
        return loaded && isDeviceShared(devId)
    }

    /**
     * Cold flow: each collection creates fresh device, group and home instances and registers
     * listeners on them. Cancelling the collector runs awaitClose, which unregisters and destroys
     * exactly those instances. trySend never suspends, so the SDK callbacks return at once.
     */
    override fun observeDeviceUpdates(
        homeId: Long,
        devIds: List<String>,
        groupIds: List<Long>,
    ): Flow<DeviceUpdateType> = callbackFlow {
        Timber.i("registerDevListener")
        // The current online flag is seeded into CameraOnlineTracker before the listener exists,
        // so later onStatusChanged calls are recorded against a known starting state. A failed or
        // null lookup skips the seeding but still registers the listener.
        val devices = devIds.map { devId ->
            // 리스너 등록 전에 현재 온라인 상태를 기록해 둔다.
            runCatching { ThingHomeSdk.getDataInstance().getDeviceBean(devId) }
                .onFailure { e -> Timber.w(e, "registerDevListener getDeviceBean failure, devId=$devId") }
                .getOrNull()
                ?.let { hubBean ->
                    CameraOnlineTracker.seedStatus(devId, hubBean.isOnline)
                }
            // The instance is returned from map so awaitClose can unregister and destroy the same
            // object the listener was attached to.
            val dev = ThingHomeSdk.newDeviceInstance(devId)
            dev.registerDevListener(object : IDevListener {
                override fun onDevInfoUpdate(devId: String) {
                    Timber.i("onDevInfoUpdate, devId: $devId")
                    trySend(DeviceUpdateType.DevInfoUpdate(devId))
                }

                override fun onDpUpdate(devId: String, dpStr: String) {
                    Timber.i("onDpUpdate, devId: $devId, dpStr: $dpStr")
                    trySend(DeviceUpdateType.DpUpdate(devId, dpStr))
                }

                // Network status changes are logged but not emitted, so collectors only see the
                // online/offline changes that arrive through onStatusChanged.
                override fun onNetworkStatusChanged(devId: String, status: Boolean) {
                    Timber.i("onNetworkStatusChanged, devId: $devId, status: $status")
                }

                override fun onRemoved(devId: String) {
                    Timber.i("onRemoved, devId: $devId")
                    trySend(DeviceUpdateType.Removed(devId))
                }

                // The status is recorded in CameraOnlineTracker before it is emitted, so the
                // tracker is updated even if the channel no longer accepts the event.
                override fun onStatusChanged(devId: String, online: Boolean) {
                    Timber.i("onStatusChanged, devId: $devId, online: $online")
                    CameraOnlineTracker.recordStatus(devId, online)
                    trySend(DeviceUpdateType.StatusChanged(devId = devId, online = online))
                }
            })
            dev
        }

        val groups = groupIds.map { groupId ->
            val group = ThingHomeSdk.newGroupInstance(groupId)
            group.registerGroupListener(object : IGroupListener {
                override fun onDpUpdate(groupId: Long, dps: String?) {
                    Timber.i("onGroupDpUpdate, groupId: $groupId, dps: $dps")
                    // A null dp payload from the SDK is emitted as an empty string, so
                    // GroupDpUpdate always carries a non-null value.
                    trySend(DeviceUpdateType.GroupDpUpdate(groupId, dps.orEmpty()))
                }

                override fun onGroupInfoUpdate(groupId: Long) {
                    Timber.i("onGroupInfoUpdate, groupId: $groupId")
                    trySend(DeviceUpdateType.GroupAdded(groupId))
                }

                override fun onGroupRemoved(groupId: Long) {
                    Timber.i("onGroupRemoved, groupId: $groupId")
                    trySend(DeviceUpdateType.GroupRemoved(groupId))
                }
            })
            group
        }

        // This single listener object is shared by registration and by the unregister call in
        // awaitClose; the same reference has to be passed back to unregister it.
        val homeStatusListenerObj = object : IThingHomeStatusListener {
            override fun onDeviceAdded(devId: String?) {
                Timber.i("onDeviceAdded, devId: $devId")
                // Add and remove events with a null device id are logged and dropped.
                devId?.let { trySend(DeviceUpdateType.DeviceAdded(it)) }
            }

            override fun onDeviceRemoved(devId: String?) {
                Timber.i("onDeviceRemoved, devId: $devId")
                devId?.let { trySend(DeviceUpdateType.Removed(it)) }
            }

            override fun onGroupAdded(groupId: Long) {
                Timber.i("onGroupAdded, groupId: $groupId")
                trySend(DeviceUpdateType.GroupAdded(groupId))
            }

            // A group removal can arrive both here and through the per-group listener, and a
            // device removal both here and through onRemoved. Collectors may therefore see the
            // same Removed or GroupRemoved event twice.
            override fun onGroupRemoved(groupId: Long) {
                Timber.i("onGroupRemoved, groupId: $groupId")
                trySend(DeviceUpdateType.GroupRemoved(groupId))
            }

            override fun onMeshAdded(meshId: String?) {
                Timber.i("onMeshAdded, meshId: $meshId")
            }
        }
        // Both variables stay null when homeId is not positive, and awaitClose then skips home
        // cleanup entirely.
        var home: IThingHome? = null
        var warnMsgListener: IWarningMsgListener? = null

        // A home id of zero or below skips the home status and warning listeners, so the flow
        // carries only device and group events.
        if (homeId > 0L) {
            home = ThingHomeSdk.newHomeInstance(homeId)
            home.registerHomeStatusListener(homeStatusListenerObj)

            warnMsgListener = IWarningMsgListener { bean ->
                Timber.i(
                    "[Alarm][HomeEvent] warn recv dev=${bean.devId?.take(8)} " +
                        "level=${bean.warnLevel} at=${bean.latestWarnTime} warnId=${bean.lastProdWarnId} " +
                        "→ Store.update",
                )
                // The warning bean is normalised before storing. A null devId becomes empty, a
                // blank uid becomes null, and a lastProdWarnId of 0 becomes null, so a missing id
                // is stored as absent rather than as 0.
                AlarmWarnLevelStore.updateWarn(
                    bean.devId.orEmpty(),
                    bean.warnLevel?.toIntOrNull() ?: 0,
                    bean.latestWarnTime,
                    bean.uid?.takeIf { it.isNotBlank() },
                    bean.lastProdWarnId.takeIf { it != 0L },
                )
            }
            // A failed warning-listener registration is only logged; the home status listener
            // registered above stays active and the flow keeps running.
            try {
                home.registerProductWarnListener(warnMsgListener)
                Timber.i("[Alarm][HomeEvent] listener registered homeId=$homeId")
            } catch (e: Throwable) {
                Timber.w(e, "[Alarm][HomeEvent] listener register failed homeId=$homeId")
            }
        } else {
            Timber.w("registerDevListener, invalid homeId=$homeId — skip home-level registration")
        }

        // Teardown runs in the order devices, groups, then home. Each instance has its own
        // runCatching, so one failing unregister or destroy does not stop the rest.
        awaitClose {
            Timber.i("registerDevListener, awaitClose")
            devices.forEach { device ->
                runCatching {
                    device.unRegisterDevListener()
                    device.onDestroy()
                }.onFailure { e -> Timber.w(e, "Failed to cleanup device listener") }
            }
            groups.forEach { group ->
                runCatching {
                    group.unRegisterGroupListener()
                    group.onDestroy()
                }.onFailure { e -> Timber.w(e, "Failed to cleanup group listener") }
            }
            home?.let { homeInstance ->
                runCatching {
                    // The warning listener is removed before the home status listener and before
                    // onDestroy; it is null when the lambda was never created.
                    warnMsgListener?.let {
                        homeInstance.unRegisterProductWarnListener(it)
                    }
                    homeInstance.unRegisterHomeStatusListener(homeStatusListenerObj)
                    homeInstance.onDestroy()
                }.onFailure { e -> Timber.w(e, "Failed to cleanup home listener") }
            }
        }
    }

    /**
     * Sends one dp command and suspends until the SDK answers. The payload comes from
     * buildDeviceDps, so a Boolean switch request may be sent as the device's own switch command
     * rather than the raw dp.
     */
    override suspend fun publishDps(dpRequest: DPRequest) {
        suspendCancellableCoroutine { cont ->
            val device = ThingHomeSdk.newDeviceInstance(dpRequest.devId)
            device.publishDps(
                buildDeviceDps(dpRequest),
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        Timber.e("control, onError, code: $code, error: $error")
                        // The exception message is the code and message joined by a space, for
                        // example code "11001" and error "timeout" give "11001 timeout".
                        runCatching { device.onDestroy() }
                        if (cont.isActive) cont.resumeWithException(Exception("$code $error"))
                    }

                    override fun onSuccess() {
                        runCatching { device.onDestroy() }
                        if (cont.isActive) cont.resume(Unit)
                    }
                },
            )
        }
    }

    /**
     * Uses a non-cancellable suspension, so the caller waits for the SDK callback even if its
     * scope is cancelled.
     */
    override suspend fun deleteDevice(devId: String) = suspendCoroutine { cont ->
        val device = ThingHomeSdk.newDeviceInstance(devId)
        device.removeDevice(object : IResultCallback {
            override fun onError(errorCode: String?, errorMessage: String?) {
                Timber.e("removeDevice failed devId=$devId code=$errorCode msg=$errorMessage")
                // The per-call device instance is destroyed on both outcomes before the caller
                // resumes; a throw from onDestroy is ignored so it cannot stop the resume.
                runCatching { device.onDestroy() }
                cont.resumeWithException(Exception("$errorCode $errorMessage"))
            }

            override fun onSuccess() {
                Timber.i("removeDevice success devId=$devId")
                runCatching { device.onDestroy() }
                cont.resume(Unit)
            }
        })
    }

    /**
     * Returns the same result as isDeviceKnown, except that a thrown lookup gives false instead of
     * null.
     */
    override fun isDeviceActive(devId: String): Boolean =
        try {
            ThingHomeSdk.getDataInstance().getDeviceBean(devId) != null
        } catch (e: Throwable) {
            false
        }

    override fun isGroupActive(groupId: Long): Boolean =
        try {
            ThingHomeSdk.getDataInstance().getGroupBean(groupId) != null
        } catch (e: Throwable) {
            false
        }

    /**
     * Marks the latest product warning of a device as read through the Business API. It never
     * throws for API errors: a failure callback or a null result both return false.
     */
    override suspend fun updateProductWarn(
        homeId: Long,
        devId: String,
        lastProdWarnId: Long,
        uid: String,
    ): Boolean = suspendCancellableCoroutine { cont ->
        val api = ApiParams(
            "thing.m.device.latest.product.warn.read",
            "1.0",
        ).apply {
            putPostData("devId", devId)
            putPostData("latestProdWarnId", lastProdWarnId)
            // A blank uid is replaced with the signed-in user's uid when one is available.
            putPostData("uid", uid.ifBlank { ThingHomeSdk.getUserInstance().user?.uid ?: "" })
            setGid(homeId)
        }
        Business().asyncRequestBoolean(api, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                Timber.i(
                    "[Alarm] read sent: dev=${devId.take(8)} warnId=$lastProdWarnId " +
                        "via=thing.m.device.latest.product.warn.read ok=$bizResult",
                )
                // The server's Boolean is passed through, with null read as false.
                cont.resume(bizResult ?: false)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                Timber.w(
                    "[Alarm] read failed dev=${devId.take(8)} code=${bizResponse?.errorCode} " +
                        "msg=${bizResponse?.errorMsg}",
                )
                cont.resume(false)
            }
        })
    }

    /**
     * Splits the hidden entries into device ids and group ids by bizType; entries of any other
     * type are dropped. A null result gives two empty lists, while an SDK error throws.
     */
    override suspend fun getHomeDeviceAndGroupIds(homeId: Long): Pair<List<String>, List<String>> =
        suspendCoroutine { cont ->
            ThingHomeSdk.newHomeInstance(homeId).queryHidedDeviceGroupList(
                object : IThingResultCallback<List<DeviceAndGroupInHomeBean>> {
                    override fun onSuccess(result: List<DeviceAndGroupInHomeBean>?) {
                        Timber.i("queryHiddenDeviceGroupList, onSuccess, homeId: $homeId, result: $result")

                        // Group bizIds are returned as the strings the SDK gives, so callers must
                        // parse them to get Long group ids.
                        val deviceIds = result
                            ?.filter { it.bizType == BizParentTypeEnum.DEVICE.type }
                            ?.map { it.bizId }
                            ?: emptyList()
                        val groupIds = result
                            ?.filter { it.bizType == BizParentTypeEnum.GROUP.type }
                            ?.map { it.bizId }
                            ?: emptyList()
                        cont.resume(deviceIds to groupIds)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Timber.e("queryHiddenDeviceGroupList, onError, homeId: $homeId, code: $errorCode, message: $errorMessage")
                        cont.resumeWithException(Exception("$errorCode $errorMessage"))
                    }
                },
            )
        }

    /**
     * Builds at most two entries. For example, devId "abc" and groupId 42 give a DEVICE entry with
     * bizId "abc" and a GROUP entry with bizId "42". If both are null, an empty list is sent to
     * the SDK.
     */
    override suspend fun removeFromGroup(homeId: Long, devId: String?, groupId: Long?) = suspendCoroutine { cont ->
        val beans = mutableListOf<DeviceAndGroupInHomeBean>()

        devId?.let {
            val bean = DeviceAndGroupInHomeBean()
            bean.setBizId(it)
            bean.setBizType(BizParentTypeEnum.DEVICE.type)
            beans.add(bean)
        }
        groupId?.let {
            val bean = DeviceAndGroupInHomeBean()
            // Group ids are sent as decimal strings because bizId holds both device and group ids.
            bean.setBizId("$it")
            bean.setBizType(BizParentTypeEnum.GROUP.type)
            beans.add(bean)
        }

        ThingHomeSdk.newHomeInstance(homeId).hideDeviceGroup(
            beans,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Timber.e("hideDeviceGroup, onError, code: $code, error: $error")
                    cont.resumeWithException(Exception("$code $error"))
                }

                override fun onSuccess() {
                    Timber.i("hideDeviceGroup, onSuccess, homeId: $homeId, devId: $devId, groupId: $groupId")
                    cont.resume(Unit)
                }
            },
        )
    }

    /**
     * Mirrors hideDeviceGroup with the same list building. The only difference is that the error
     * message is prefixed with "showDeviceGroup".
     */
    override suspend fun addToGroup(homeId: Long, devId: String?, groupId: Long?) = suspendCoroutine { cont ->
        val beans = mutableListOf<DeviceAndGroupInHomeBean>()

        devId?.let {
            val bean = DeviceAndGroupInHomeBean()
            bean.setBizId(it)
            bean.setBizType(BizParentTypeEnum.DEVICE.type)
            beans.add(bean)
        }
        groupId?.let {
            val bean = DeviceAndGroupInHomeBean()
            bean.setBizId("$it")
            bean.setBizType(BizParentTypeEnum.GROUP.type)
            beans.add(bean)
        }

        ThingHomeSdk.newHomeInstance(homeId).showDeviceGroup(
            beans,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    Timber.e("showDeviceGroup, onError, code: $code, error: $error")
                    cont.resumeWithException(Exception("showDeviceGroup $code $error"))
                }

                override fun onSuccess() {
                    Timber.i("showDeviceGroup, onSuccess, homeId: $homeId, devId: $devId, groupId: $groupId")
                    cont.resume(Unit)
                }
            },
        )
    }

    /**
     * Asks the server for the device and returns its name and time as a pair. An SDK error, a null
     * bean or a synchronous throw from queryDev all give null instead of an exception.
     */
    override suspend fun getDeviceBindInfo(devId: String): Pair<String, Long>? =
        suspendCancellableCoroutine { cont ->
            runCatching {
                ThingHomeSdk.getDataInstance().queryDev(
                    devId,
                    object : IThingDataCallback<DeviceBean> {
                        override fun onSuccess(result: DeviceBean?) {
                            // The isActive guard ignores a callback that arrives after
                            // cancellation or after the throw path has already resumed.
                            if (cont.isActive) cont.resume(result?.let { it.name to it.time })
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            Timber.w("queryDev failed devId=$devId code=$errorCode msg=$errorMessage")
                            if (cont.isActive) cont.resume(null)
                        }
                    },
                )
            }.onFailure { e ->
                Timber.w(e, "queryDev threw. devId=%s", devId)
                cont.resume(null)
            }
        }

    override suspend fun deleteGroup(groupId: Long) {
        suspendCoroutine { cont ->
            ThingHomeSdk.newGroupInstance(groupId).dismissGroup(
                object : IResultCallback {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        Timber.e("dismissGroup API failed, groupId: $groupId, error: $errorCode $errorMessage")
                        // 실패해도 로그만 남기고 호출자를 재개한다.
                        cont.resume(Unit)
                    }

                    override fun onSuccess() {
                        Timber.i("dismissGroup API success, groupId: $groupId")
                        cont.resume(Unit)
                    }
                },
            )
        }
    }

    /**
     * Works like control, but publishes through a group instance with a payload from
     * buildGroupDps, and logs success.
     */
    override suspend fun publishGroupDps(groupId: Long, dpRequest: DPRequest) {
        suspendCancellableCoroutine { cont ->
            val group = ThingHomeSdk.newGroupInstance(groupId)
            group.publishDps(
                buildGroupDps(groupId, dpRequest),
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        Timber.e("controlGroup, onError, groupId: $groupId, code: $code, error: $error")
                        runCatching { group.onDestroy() }
                        if (cont.isActive) cont.resumeWithException(Exception("$code $error"))
                    }

                    override fun onSuccess() {
                        Timber.i("controlGroup, onSuccess, groupId: $groupId")
                        runCatching { group.onDestroy() }
                        if (cont.isActive) cont.resume(Unit)
                    }
                },
            )
        }
    }

    /**
     * Reads the home's latest product warnings through the Business API and maps each JSON object
     * to a TuyaProductWarn. A failure callback gives an empty list, so an error looks the same as
     * a home with no warnings.
     */
    override suspend fun getProductWarns(homeId: Long): List<TuyaProductWarn> =
        suspendCancellableCoroutine { cont ->
            val api = ApiParams("thing.m.device.latest.product.warn.info", "1.0")
                .apply { setGid(homeId) }
            Business().asyncArrayList(
                api,
                JSONObject::class.java,
                object : Business.ResultListener<ArrayList<JSONObject>> {
                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<JSONObject>?,
                        apiName: String?,
                    ) {
                        // Missing string fields become empty strings and missing numeric fields
                        // become 0 through fastjson's getLongValue. The warn id is read from "id"
                        // and the uid from "tuyaUid".
                        val list = bizResult.orEmpty().map { obj ->
                            TuyaProductWarn(
                                devId = obj.getString("devId").orEmpty(),
                                warnLevel = obj.getIntValue("warnLevel"),
                                latestWarnTimeMillis = obj.getLongValue("latestWarnTime"),
                                uid = obj.getString("tuyaUid").orEmpty(),
                                lastProdWarnId = obj.getLongValue("id"),
                                content = obj.getString("content").orEmpty(),
                            )
                        }
                        cont.resume(list)
                    }

                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ArrayList<JSONObject>?,
                        apiName: String?,
                    ) {
                        Timber.w(
                            "fetchLatestProductWarns failed homeId=$homeId code=${bizResponse?.errorCode} " +
                                "msg=${bizResponse?.errorMsg}",
                        )
                        cont.resume(emptyList())
                    }
                },
            )
        }

    /**
     * Takes the first emitted current home id and the first emitted home list. It returns quietly
     * if either is missing, then unregisters the home, device and group listeners for that home's
     * own and shared devices and groups. Every step is wrapped so that no exception reaches the
     * caller.
     */
    override suspend fun clearDeviceCache() {
        try {
            // first() suspends until hejhomeDataSource emits a value; a null id ends the method
            // with only a debug log.
            val homeId = hejhomeDataSource.getCurrentHomeId().first() ?: run {
                Timber.d("현재 홈 ID가 없음")
                return
            }

            // The home must be present in homeDataSource's first emission; a home id that is
            // missing from that list also ends the method early.
            val homeBean = homeDataSource.observeHomes().first().firstOrNull { it.id == homeId } ?: run {
                Timber.d("현재 홈을 찾을 수 없음, homeId: $homeId")
                return
            }

            // 홈 리스너 제거
            try {
                // Passes null rather than a specific listener object, and acts on a newly created
                // home instance.
                ThingHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(null)
            } catch (e: Exception) {
                Timber.w(e, "홈 리스너 취소 실패, homeId: $homeId")
            }

            // 기기 리스너 제거
            val deviceIds = (homeBean.devices + homeBean.sharedDevices).map { it.id }
            // Each device id gets its own try, so one failing unregister does not skip the
            // remaining devices.
            deviceIds.forEach { devId ->
                try {
                    ThingHomeSdk.newDeviceInstance(devId).unRegisterDevListener()
                } catch (e: Exception) {
                    Timber.w(e, "기기 리스너 취소 실패, devId: $devId")
                }
            }

            // 그룹 리스너 제거
            val groupIds = (homeBean.groups + homeBean.sharedGroups).map { it.id }
            // As with devices, failures are logged per group and the loop continues.
            groupIds.forEach { groupId ->
                try {
                    ThingHomeSdk.newGroupInstance(groupId).unRegisterGroupListener()
                } catch (e: Exception) {
                    Timber.w(e, "그룹 리스너 취소 실패, groupId: $groupId")
                }
            }

            Timber.d("모든 리스너 취소 완료, homeId: $homeId, 기기 개수: ${deviceIds.size}, 그룹 개수: ${groupIds.size}")
        } catch (e: Exception) {
            Timber.e(e, "리스너 취소 중 오류 발생")
        }
    }

    /**
     * Encodes a single dp as a JSON object string; for example dp "1" with value true gives
     * {"1":true}.
     */
    private fun toDpJson(dp: String, value: Any?): String {
        val json = JSONObject()
        json.put(dp, value)
        return json.toString()
    }

    // 스위치 요청이면 기기에 맞는 스위치 명령을 우선 사용한다.
    private fun buildDeviceDps(dpRequest: DPRequest): String {
        val value = dpRequest.value
        // The switch shortcut is used only when the request is marked as a switch and the value is
        // really a Boolean. Any other value, a missing bean, a null switch payload or a thrown
        // mapping falls back to the raw dp JSON.
        if (dpRequest.isPowerToggle && value is Boolean) {
            val switchDps = runCatching {
                ThingHomeSdk.getDataInstance().getDeviceBean(dpRequest.devId)?.toSwitchDps(value)
            }.onFailure { e ->
                Timber.w(e, "switch commands failure, devId=${dpRequest.devId}")
            }.getOrNull()
            if (switchDps != null) return switchDps
        }
        return toDpJson(dpRequest.dpId, value)
    }

    /**
     * Same fallback rules as buildDeviceDps, but the switch payload comes from the group bean for
     * groupId rather than from dpRequest.devId.
     */
    private fun buildGroupDps(groupId: Long, dpRequest: DPRequest): String {
        val value = dpRequest.value
        if (dpRequest.isPowerToggle && value is Boolean) {
            val switchDps = runCatching {
                ThingHomeSdk.getDataInstance().getGroupBean(groupId)?.toGroupSwitchDps(value)
            }.onFailure { e ->
                Timber.w(e, "group switch commands failure, groupId=$groupId")
            }.getOrNull()
            // A group with no switch mapping falls back to toDpJson, so the request's dp id is
            // sent unchanged to every device in the group.
            if (switchDps != null) return switchDps
        }
        return toDpJson(dpRequest.dpId, value)
    }

    companion object
}
