/*
 * Backs a device search-and-pair screen. It starts a scan through ThingActivatorCoreKit and
 * filters what the scan finds into flows and LiveData for the UI. It then starts, resumes or
 * cancels activation with per-mode active managers, which are kept in three places: one manager
 * for SIGMESH_SUB, one for the Bluetooth mode list, and a map for all other modes. startActive
 * installs a listener that turns manager callbacks into activeState changes and into success,
 * failure and limit events. successDeviceBeanMap is shared by the scan filter, MQTT device-add
 * events and activation success, so each device is reported as succeeded once. The cancel, resume
 * and wifi-list calls only reach managers that an earlier startActive (or, for Bluetooth,
 * fetchDeviceWifiListByActiveMode) created.
 */
package com.calverex.smart.activator.search.result.viewmodel

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.IbtConnectListener
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.search.result.bean.ThingActivatorPauseUIUpdateBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.enums.ThingDeviceActiveState
import com.calverex.smart.activator.search.result.ui.control.ProductMoreInfoGetter
import com.calverex.smart.activator.search.result.util.MqttProvider
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.util.w
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Registered as the MQTT device-add listener by registerMqtt, so onDeviceAdd below runs for
 * devices reported over MQTT once an EZ scan has started.
 */
class SearchActiveViewModel(application: Application) : AndroidViewModel(application),
    MqttProvider.MqttDeviceAddListener {

    companion object {
        const val TIMEOUT: Long = 120
    }

    /**
     * Has no replay, but holds up to 300 extra buffered items, so a slow collector does not stall
     * the scan callback. Because nothing is replayed, a bean emitted while no one collects is
     * lost.
     */
    private val _mScanDevice = MutableSharedFlow<ThingDisplayActiveBean>(300)
    val scanDevice: SharedFlow<ThingDisplayActiveBean> = _mScanDevice
    private val _mUpdateDevice = MutableLiveData<ThingDisplayActiveBean>()
    val updateDevice: MutableLiveData<ThingDisplayActiveBean> = _mUpdateDevice
    private val _mDoubleCheckDevice = MutableLiveData<String>()
    val doubleCheckDevice: MutableLiveData<String> = _mDoubleCheckDevice
    /**
     * Has no buffer: emit suspends until every current subscriber has taken the value, and a value
     * emitted with no subscriber is dropped.
     */
    private val _mActiveSucceedDevice =
        MutableSharedFlow<Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>>()
    val activeSucceedDevice: SharedFlow<Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>> =
        _mActiveSucceedDevice
    private val _mScanState = MutableLiveData<ScanState>()
    val scanState: MutableLiveData<ScanState> = _mScanState
    private val _mScanOverLimitError = MutableLiveData<Boolean>()
    val scanOverLimitError: MutableLiveData<Boolean> = _mScanOverLimitError
    private val _mActiveState = MutableLiveData<Pair<ThingDeviceActiveState, ThingDeviceActiveErrorBean?>>()
    val activeState: MutableLiveData<Pair<ThingDeviceActiveState, ThingDeviceActiveErrorBean?>> = _mActiveState
    /**
     * Holds the controller pointer, the device pointer and the error code from a failed Matter
     * attestation. The UI hands this Triple back to continueMatterActive or
     * cancelMatterAttenstationFail.
     */
    private val _mActiveMatterAttenstationFailed = MutableLiveData<Triple<Long, Long, Int>>()
    val activeMatterAttenstationFailed: MutableLiveData<Triple<Long, Long, Int>> =
        _mActiveMatterAttenstationFailed
    private val _mActiveFailureDevice = MutableSharedFlow<ThingDeviceActiveErrorBean>()
    val activeFailureDevice: MutableSharedFlow<ThingDeviceActiveErrorBean> = _mActiveFailureDevice
    private val _mActiveLimitedDevice =
        MutableSharedFlow<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>>()
    val activeLimitedDevice: MutableSharedFlow<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>> =
        _mActiveLimitedDevice
    val closePageLiveData = MutableLiveData<Boolean>()
    /**
     * A null value means activation is not paused. Success, error, startActive and both
     * cancelActive overloads reset it to null, and getPauseTimeLiveData polls it.
     */
    val mActivePauseState = MutableLiveData<ThingActivatorPauseStateBean?>()
    val mActivePauseUILiveData = MutableLiveData<ThingActivatorPauseUIUpdateBean>()
    /**
     * Holds SystemClock.elapsedRealtime at the last startScan and is the zero point of
     * getTimeCounterLiveData.
     */
    private var scanStartTime = 0L
    private val _mActivityResult = MutableSharedFlow<Triple<Int, Int, Intent?>>()
    val activityResult = _mActivityResult

    /**
     * Success paths store devices here keyed by devId. deviceFound looks it up with the scan
     * uniqueId, so a scanned entry is hidden only when its uniqueId equals a stored devId.
     */
    var successDeviceBeanMap: MutableMap<String, DeviceBean> = mutableMapOf()

    /**
     * Holds one manager per mode for modes that are neither SIGMESH_SUB nor in the Bluetooth list.
     * A new startActive for the same mode overwrites the entry.
     */
    private val mIThingActiveMap =
        mutableMapOf<ThingDeviceActiveModeEnum, IThingActiveManager?>()
    /**
     * Modes in this list share the single mBlueDeviceActiveManager. SIGMESH_SUB is also listed,
     * but cancel, resume and start check isSigmeshSubActive first. Only
     * fetchDeviceWifiListByActiveMode routes SIGMESH_SUB through this list.
     */
    private val mBlueToothActiveModeList = arrayListOf<ThingDeviceActiveModeEnum>(
        ThingDeviceActiveModeEnum.BLE_CAT1,
        ThingDeviceActiveModeEnum.BLE_WIFI,
        ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.MULT_BLE,
        ThingDeviceActiveModeEnum.MESH_SUB,
        ThingDeviceActiveModeEnum.MESH_GW,
        ThingDeviceActiveModeEnum.SIGMESH_SUB,
        ThingDeviceActiveModeEnum.SINGLE_BLE,
        ThingDeviceActiveModeEnum.ZIGBEE_SUB,
        ThingDeviceActiveModeEnum.BEACON
    )
    /**
     * Both startActive and fetchDeviceWifiListByActiveMode assign a fresh manager here. Because of
     * that, cancel, resume and per-device stop only reach the Bluetooth manager created most
     * recently.
     */
    private var mBlueDeviceActiveManager: IThingActiveManager? = null
    /**
     * Created by the first SIGMESH_SUB startActive. Later SIGMESH_SUB starts resume into this same
     * manager until cancelAllActive clears it.
     */
    private var mSigMeshSubDeviceActiveManager: IThingActiveManager? = null

    /**
     * Set by startScan and cleared by scanFinish. stopScan passes whatever it holds, including
     * null.
     */
    private var mScanKey: ThingActivatorScanKey? = null
    var sourceFrom: String? = null
    var gwId: String? = null
    private var mMqttProvider: MqttProvider? = null
    var matterDeviceType: String? = null
    var mDoubleCheckScanKey: ThingActivatorScanKey? = null
    /**
     * Becomes true on the first EZ scan and nothing shown resets it, so isNeedStartEzScan reports
     * false for the rest of this ViewModel's life.
     */
    private var isStartEZScan = false
    /**
     * Makes the manual sub-device success event upload at most once per ViewModel, however many
     * SUB devices succeed.
     */
    private var isSubActiveSuccess = false
    /**
     * An empty list turns off mode filtering in deviceFound.
     */
    private var mSearchSupportTypeList: List<ThingDeviceActiveModeEnum> = emptyList()

    /**
     * Starts at -1. It is compared with ConfigModeEnum.EZ.type, written into the activation log
     * params, and passed to productMoreInfoGetter.
     */
    var linkmode = -1
    val productMoreInfoGetter = ProductMoreInfoGetter()
    private val mScanDeviceCallback: ThingActivatorScanCallback =
        object : ThingActivatorScanCallback {
            override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
                d("deviceFound -------:  $deviceBean")
                // Example: with the filter [BLE_WIFI], a device supporting only [SINGLE_BLE] has
                // an empty intersection and is dropped. A device supporting [BLE_WIFI, ZIGBEE_SUB]
                // passes this check but is dropped by the ZIGBEE_SUB check below.
                if (mSearchSupportTypeList.isNotEmpty()) {
                    val isIntersect =
                        deviceBean.supprotActivatorTypeList.intersect(mSearchSupportTypeList)
                    if (isIntersect.isEmpty()) return
                }
                if (deviceBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)) {
                    return
                }
                if (successDeviceBeanMap[deviceBean.uniqueId] != null) {
                    logi("${deviceBean.uniqueId},${deviceBean.name} is already success !!")
                    return
                }
                val bean = ThingDisplayActiveBean(deviceBean)
                // Emitting inside a coroutine lets the emit suspend if the 300-item buffer fills,
                // without blocking the scan callback thread.
                viewModelScope.launch {
                    _mScanDevice.emit(bean)
                }
            }

            override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {
                _mDoubleCheckDevice.postValue(deviceBean.getUniqueId())
            }

            override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {
                d("deviceUpdate -------:  $deviceBean")
                // postValue may be called from any thread. If several updates are posted before
                // the main thread runs, observers see only the last one.
                _mUpdateDevice.postValue(ThingDisplayActiveBean(deviceBean))
            }

            override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
                d("scanFailure -------:  $failureBean")
                // The over-limit flag is posted without returning, so the errorMsg handling below
                // still runs.
                if (ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode == failureBean.errorCode) {
                    _mScanOverLimitError.postValue(true)
                }
                // A non-empty errorMsg is parsed as JSON of a ThingDeviceActiveLimitBean and sent
                // as a limit event tagged with its own mode. The early return means scanState does
                // not move to FAILURE_SCAN in that case.
                if (!failureBean.errorMsg.isNullOrEmpty()) {
                    val bean = JSON.parseObject(
                        failureBean.errorMsg, ThingDeviceActiveLimitBean::class.java
                    )
                    viewModelScope.launch {
                        _mActiveLimitedDevice.emit(Pair(bean.mode, bean))
                    }
                    return
                }
                _mScanState.postValue(ScanState.FAILURE_SCAN)
            }

            override fun scanFinish() {
                _mScanState.postValue(ScanState.FINISH_SCAN)
                // Clearing the key means a stopScan call after the scan finished passes null.
                mScanKey = null
            }
        }

    /**
     * Provides no-op defaults for all three listener interfaces, so the anonymous subclass in
     * startActive overrides only the callbacks it uses.
     */
    open class InnerActiveCallback : IThingMeshDeviceActiveListener,
        IThingDeviceStatePauseActiveListener, IThingMatterThirdPartDeviceActiveExt{
        override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) = Unit

        override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) = Unit

        override fun onActiveSuccess(deviceBean: DeviceBean) = Unit

        override fun onBind(devId: String) = Unit

        override fun onFind(devId: String) = Unit

        override fun onFinish() = Unit

        override fun onActivatorStatePauseCallback(stateData: ThingActivatorPauseStateBean?) = Unit

        override fun onDeviceAttestationFailed(
            deviceControllerPtr: Long,
            devicePtr: Long,
            errorCode: Int
        ) = Unit

        override fun onDeviceStateUpdate(stateEnum: ActiveStateEnum) = Unit
    }

    //取消某个激活
    fun cancelActive(activeMode: ThingDeviceActiveModeEnum) {
        d("cancelActive ----- , activeMode = $activeMode,${mIThingActiveMap.size}")
        // Setting the value directly, rather than posting it, means this method must run on the
        // main thread.
        mActivePauseState.value = null
        if (isSigmeshSubActive(activeMode)) {
            // The shared SIGMESH_SUB and Bluetooth managers are stopped but kept, so a later start
            // or resume reuses them. Map-held managers are removed once stopped.
            mSigMeshSubDeviceActiveManager?.stopActive()
        } else if (isBlueToothActive(activeMode)) {
            mBlueDeviceActiveManager?.stopActive()
        } else {
            mIThingActiveMap.remove(activeMode)?.stopActive()
        }
    }

    /** Stops the activation of these mesh sub-devices (one session holds them all); tells whether it stopped. */
    fun stopActiveDevices(list: List<ThingDisplayActiveBean>, callback: (Boolean) -> Unit) {
        d("stopActiveDevices ----- ${list.map { it.uniqueId }}")
        // The list is read only for the log line. The whole sigmesh session is stopped, and the
        // manager reference stays in place, so a later SIGMESH_SUB startActive resumes into it.
        mSigMeshSubDeviceActiveManager?.stopActive()
        callback(true)
    }

    /**
     * Stops one device by uid and leaves the manager in place, so the rest of that session keeps
     * running. SIGMESH_SUB cannot stop a single device and only logs.
     */
    fun cancelActive(activeMode: ThingDeviceActiveModeEnum, uid: String) {
        d("cancelActive ----- , activeMode = $activeMode,uid:$uid")
        mActivePauseState.value = null
        if (isSigmeshSubActive(activeMode)) {
            e("sigmesh cannot canel single device !!")
        } else if (isBlueToothActive(activeMode)) {
            mBlueDeviceActiveManager?.stop(uid)
        } else {
            mIThingActiveMap[activeMode]?.stop(uid)
        }
    }

    private fun isBlueToothActive(activeMode: ThingDeviceActiveModeEnum): Boolean {
        return mBlueToothActiveModeList.contains(activeMode)
    }

    private fun isSigmeshSubActive(activeMode: ThingDeviceActiveModeEnum): Boolean {
        return activeMode == ThingDeviceActiveModeEnum.SIGMESH_SUB
    }

    //取消所有激活
    fun cancelAllActive() {
        i("cancelAllActive---- $mIThingActiveMap")
        // mMqttProvider stays non-null after unregistering, so a later registerMqtt call does not
        // register this listener again.
        mMqttProvider?.unregisterMqttDeviceAdd()
        mBlueDeviceActiveManager?.stopActive()
        mBlueDeviceActiveManager = null
        mSigMeshSubDeviceActiveManager?.stopActive()
        mSigMeshSubDeviceActiveManager = null
        // The early return skips only the map work, because the two shared managers above have
        // already been stopped and cleared.
        if (mIThingActiveMap.isEmpty()) return
        mIThingActiveMap.values.onEach { it?.stopActive() }
        mIThingActiveMap.clear()
    }

    fun fetchDeviceWifiListByActiveMode(
        activeMode: ThingDeviceActiveModeEnum,
        uuid: String = "",
        wifiReqBean: WifiInfoRequestBean = WifiInfoRequestBean(),
        block: (List<ThingActiveWifiInfoBean>) -> Unit,
    ) {
        wifiReqBean.setModeEnum(activeMode)
        logd("start fetch wifi list for $activeMode")
        // A Bluetooth mode gets a fresh manager that replaces mBlueDeviceActiveManager, so later
        // cancel and resume calls target it. Any other mode needs a manager already placed in the
        // map by startActive. Without one, the method returns and block is never called.
        val manager = if (isBlueToothActive(activeMode)) {
            ThingActivatorCoreKit.getActiveManager().newThingActiveManager().also {
                mBlueDeviceActiveManager = it
            }
        } else {
            mIThingActiveMap[activeMode]
        }
        if (manager == null) {
            loge("cannot find activator for: $activeMode")
            return
        }
        // An empty uuid keeps whatever uuid the request bean already carries.
        if (!uuid.isEmpty()) {
            wifiReqBean.uuid = uuid
        }

        manager.requestWifiList(wifiReqBean, object : IResultResponse<List<ThingActiveWifiInfoBean>> {
            override fun onSuccess(result: List<ThingActiveWifiInfoBean>?) {
                block(result ?: emptyList())
            }

            // Errors are delivered as an empty list, so the caller cannot tell a failed request
            // from a device that reports no networks.
            override fun onError(errorCode: String?, errorMessage: String?) {
                block(emptyList())
            }
        })
    }

    /**
     * True from a BLE_WIFI_BATCH startActive until that mode is cancelled or cancelAllActive
     * clears the map.
     */
    val isMutilModeBatchActiving: Boolean
        get() = mIThingActiveMap[ThingDeviceActiveModeEnum.BLE_WIFI_BATCH] != null

    val isNeedStartEzScan: Boolean
        get() {
            logi("isNeedStartEzScan :$linkmode")
            // True only for EZ link mode before any EZ scan has started.
            return linkmode == ConfigModeEnum.EZ.type && !isStartEZScan
        }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModelScope.launch {
            // The Triple goes into a flow with no buffer, so a result arriving while nothing
            // collects activityResult is dropped.
            _mActivityResult.emit(Triple(requestCode, resultCode, data))
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Looks up extra product info for the device, then emits the device, its mode and that info on
     * activeSucceedDevice. A null activeMode marks a device reported over MQTT rather than by an
     * activation listener.
     */
    fun onDeviceActiveSuccess(
        activeMode: ThingDeviceActiveModeEnum?,
        deviceBean: DeviceBean,
    ) {
        viewModelScope.launch {
            val moreInfo = productMoreInfoGetter.getProductMoreInfo(deviceBean, linkmode)
            logd("onDeviceActiveSuccess ----- ")
            _mActiveSucceedDevice.emit(Triple(activeMode, deviceBean, moreInfo))
        }
    }

    /**
     * Ignores devices without wifi, devices whose wifiEnableState is 1 (logged as not enabled),
     * infrared sub-devices and devIds already recorded. Recording before emitting makes a later
     * onActiveSuccess for the same devId return early.
     */
    override fun onDeviceAdd(deviceBean: DeviceBean) {
        if (!deviceBean.productBean.hasWifi()) {
            logi("deviceBean is not wifi device ,${deviceBean.name},${deviceBean.devId}")
            return
        }
        if (deviceBean.wifiEnableState == 1) {
            logi("deviceBean wifiEnableState is NOT_ENABLE ,${deviceBean.name},${deviceBean.devId}")
            return
        }
        if (!deviceBean.isInfraredSubDev && successDeviceBeanMap[deviceBean.devId] == null) {
            successDeviceBeanMap[deviceBean.getDevId()] = deviceBean
            logi("mqttDeviceAdd :  ${deviceBean.name},nodeId = ${deviceBean.nodeId},devId = ${deviceBean.devId},mac = ${deviceBean.mac}")
            onDeviceActiveSuccess(null, deviceBean)
        } else {
            logw("mqttDeviceAdd : onDeviceAdd ${deviceBean.name} ,devId = ${deviceBean.devId} isInfraredSubDev ,or in successDeviceBeanMap !!")
        }
    }

    fun registerMqtt() {
        logi("register mqtt")
        // Calling this more than once registers only one provider.
        if (mMqttProvider == null) {
            mMqttProvider = MqttProvider()
            mMqttProvider?.registerMqttDeviceAdd(this)
        }
    }

    /**
     * 断点续传激活
     */
    fun resumeActive(
        activeMode: ThingDeviceActiveModeEnum,
        builder: ThingResumeActiveBuilder
    ) {
        i("resumeActive:" + mIThingActiveMap.size + ",activeMode:" + activeMode)
        // Uses the same routing as cancelActive. If no manager exists for the mode, nothing
        // happens and nothing is reported.
        if (isSigmeshSubActive(activeMode)) {
            mSigMeshSubDeviceActiveManager?.resumeActive(builder)
        } else if (isBlueToothActive(activeMode)) {
            mBlueDeviceActiveManager?.resumeActive(builder)
        } else {
            mIThingActiveMap[activeMode]?.resumeActive(builder)
        }
    }

    /**
     * Configures the builder's log extensions and listener, then hands the builder to the manager
     * that matches its mode. Later calls for the same mode reuse, replace or overwrite that
     * manager, as the routing at the end shows.
     */
    fun startActive(builder: ThingDeviceActiveBuilder) {
        i("startActive ---- ,builder = $builder")
        if (builder.getActiveModel() == null) {
            e("startActive, the ThingDeviceActiveBuilder#activeModel get null, skip.")
            return
        }

        if (builder.getActiveModel() == ThingDeviceActiveModeEnum.SUB) {
            ThingActivatorEventPointsUploadKit.getInstance().manualSubActiveEntrance()
        }
        if (mActivePauseState.value != null) {
            mActivePauseState.postValue(null)
        }

        // Reuses the builder's extensions map when it has one, otherwise creates a new map. The
        // log params go in under the CFG_EXTENDS_LOG_PARAMS key.
        val inMap = builder.getExtensions()?.run {
            this
        } ?: mutableMapOf<String, Any>()
        //这里设置log参数
        val logMap = mutableMapOf<String, Any?>()
        logMap["utm_rtid"] =
            ThingActivatorEventPointsUploadKit.getInstance().currentRtId
        logMap["activatorEntryType"] =
            ThingActivatorEventPointsUploadKit.getInstance().currentEntranceType
        logMap["link_mode"] = linkmode
        inMap["CFG_EXTENDS_LOG_PARAMS"] = logMap
        builder.setExtensions(inMap)

        // The listener is set before any manager's startActive below receives the builder, so the
        // first callbacks already reach it.
        builder.setListener(object : InnerActiveCallback() {
            override fun onFind(devId: String) {
                _mActiveState.postValue(Pair(ThingDeviceActiveState.DEVICE_FIND, null))
            }

            override fun onBind(devId: String) {
                _mActiveState.postValue(Pair(ThingDeviceActiveState.DEVICE_BIND, null))
            }

            override fun onActiveSuccess(deviceBean: DeviceBean) {
                i("success ---- ${deviceBean.name},nodeId = ${deviceBean.nodeId},devId = ${deviceBean.devId},mac = ${deviceBean.mac}")
                if (builder.getActiveModel() == ThingDeviceActiveModeEnum.SUB && !isSubActiveSuccess) {
                    isSubActiveSuccess = true
                    ThingActivatorEventPointsUploadKit.getInstance().manualSubActiveSuccess()
                }
                if (builder.getActiveModel() == ThingDeviceActiveModeEnum.MATTER) {
                    ThingActivatorEventPointsUploadKit.getInstance().matterActiveStepTrack(
                        1, "active", -1, -1,
                        -1, null
                    )
                }
                // Only the first success per devId records the device, connects and emits. A
                // repeat from this listener, or a device already added over MQTT, stops here.
                if (successDeviceBeanMap[deviceBean.devId] != null) {
                    logi("${deviceBean.devId},${deviceBean.name} is already success !!")
                    return
                }
                successDeviceBeanMap[deviceBean.devId] = deviceBean
                // Success is emitted whether or not the Bluetooth connect works, but only once it
                // returns. activeState therefore reports success before activeSucceedDevice fires.
                ThingActivatorCoreKit.getBtConfig().doBTConnect(deviceBean, object : IbtConnectListener {
                    override fun success() {
                        onDeviceActiveSuccess(builder.getActiveModel(), deviceBean)
                    }

                    override fun error(code: String, msg: String) {
                        onDeviceActiveSuccess(builder.getActiveModel(), deviceBean)
                    }
                })
                _mActiveState.postValue(Pair(ThingDeviceActiveState.DEVICE_ACTIVE_SUCCESS, null))
                mActivePauseState.postValue(null)
            }

            override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                e("error ---- $errorBean")
                if (builder.getActiveModel() == ThingDeviceActiveModeEnum.MATTER) {
                    ThingActivatorEventPointsUploadKit.getInstance().matterActiveStepTrack(
                        0, "active", -1, -1, -1,
                        errorBean.errCode
                    )
                }
                // Error codes 114 (logged as a manual cancel) and 207006 (logged as a multi-mode
                // double start) return without a failure event or an activeState change, and the
                // pause state is left as it was.
                if (errorBean.errCode == "114") {
                    e("is manual cancel,dont auto goNextDeviceActivate : id = ${errorBean.id}, activeModel = ${builder.getActiveModel()}")
                    return
                } else if (errorBean.errCode == "207006") {
                    e("is multmode double start error")
                    return
                }
                viewModelScope.launch {
                    _mActiveFailureDevice.emit(errorBean)
                }
                _mActiveState.postValue(Pair(ThingDeviceActiveState.DEVICE_ACTIVE_ERROR, errorBean))
                mActivePauseState.postValue(null)
            }

            override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                w("limit ---- $limitBean")
                // The limit event carries the builder's mode, unlike the scan path, which uses the
                // mode inside the limit bean.
                viewModelScope.launch {
                    _mActiveLimitedDevice.emit(Pair(builder.getActiveModel(), limitBean))
                }
                _mActiveState.postValue(Pair(ThingDeviceActiveState.DEVICE_ACTIVE_LIMIT, null))
            }

            override fun onFinish() {
                _mActiveState.postValue(Pair(ThingDeviceActiveState.DEVICE_ACTIVE_FINISH, null))
            }

            override fun onActivatorStatePauseCallback(stateData: ThingActivatorPauseStateBean?) {
                logd("onActivatorStatePauseCallback:$stateData")
                // A null pause state is ignored here. Pause is cleared only by success, error, a
                // new start or a cancel.
                stateData?.run {
                    mActivePauseState.postValue(this)
                }
            }

            override fun onDeviceAttestationFailed(
                deviceControllerPtr: Long,
                devicePtr: Long,
                errorCode: Int
            ) {
                logw("onDeviceAttestationFailed : deviceControllerPtr = $deviceControllerPtr,devicePtr = $devicePtr,errorCode = $errorCode")
                _mActiveMatterAttenstationFailed.postValue(
                    Triple(
                        deviceControllerPtr,
                        devicePtr,
                        errorCode
                    )
                )
            }

            override fun onDeviceStateUpdate(stateEnum: ActiveStateEnum) {
                // The super call is the no-op default. Commissioning states without a Matter
                // counterpart in ThingDeviceActiveState post nothing.
                super.onDeviceStateUpdate(stateEnum)
                logi("onDeviceStateUpdate : stateEnum = $stateEnum")
                when (stateEnum) {
                    ActiveStateEnum.COMMISSION_STATE_NOCSIGNING -> {
                        _mActiveState.postValue(
                            Pair(
                                ThingDeviceActiveState.MATTER_NOCSIGNING,
                                null
                            )
                        )
                    }

                    ActiveStateEnum.COMMISSION_STATE_COMMISSION -> {
                        _mActiveState.postValue(
                            Pair(
                                ThingDeviceActiveState.MATTER_COMMISSION,
                                null
                            )
                        )
                    }

                    ActiveStateEnum.COMMISSION_STATE_ACTIVATING -> {
                        _mActiveState.postValue(
                            Pair(
                                ThingDeviceActiveState.MATTER_ACTIVATING,
                                null
                            )
                        )
                    }

                    else -> {}
                }
            }
        })
        val activeModel = builder.getActiveModel()
        if (isSigmeshSubActive(activeModel)) {
            i("sigmesh sub active")
            // A second SIGMESH_SUB start does not create a manager. It passes only
            // builder.meshSearchBeans into the existing session through resumeActive.
            if (null != mSigMeshSubDeviceActiveManager) {
                resumeActive(
                    ThingDeviceActiveModeEnum.SIGMESH_SUB,
                    ThingResumeActiveBuilder(builder.meshSearchBeans)
                )
            } else {
                mSigMeshSubDeviceActiveManager =
                    ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
                mSigMeshSubDeviceActiveManager?.startActive(builder)
            }
        } else if (isBlueToothActive(builder.getActiveModel())) {
            i("BlueToothActive: " + builder.getUuid())
            mBlueDeviceActiveManager =
                ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
            mBlueDeviceActiveManager?.startActive(builder)
        } else {
            i("NOT BlueToothActive: " + builder.getUuid())
            // The new manager overwrites any earlier entry for this mode, and only the new one is
            // reachable afterwards.
            val manager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
            manager.startActive(builder)
            mIThingActiveMap[builder.getActiveModel()] = manager
        }
    }

    fun startActiveDoubleCheck(
        builder: ThingDeviceActiveBuilder,
        displayActiveBean: ThingDisplayActiveBean,
    ) {
        // 时间间隔小于1分钟都正常进入激活，否则先扫描确认设备再激活
        if (System.currentTimeMillis() - displayActiveBean.getLastFindTime() > 60 * 1000) {
            d("startActiveDoubleCheck ------ , $displayActiveBean")
            var isFindThisDevice = false
            mDoubleCheckScanKey = ThingActivatorCoreKit.getScanDeviceManager()
                .startBlueToothDeviceSearch(25000,
                    arrayListOf<ScanType>(ScanType.SINGLE),
                    object : ThingActivatorScanCallback {
                        override fun scanFinish() {
                            d("-------scanFinish------")
                            // If the scan ends without the device being confirmed, a failure with
                            // the device_double_scan_check_failure code is emitted and canRetry is
                            // false. If the device was confirmed, scanFinish does nothing.
                            if (!isFindThisDevice) {
                                viewModelScope.launch {
                                    val errorBean = ThingDeviceActiveErrorBean()
                                    errorBean.id = displayActiveBean.getUniqueId()
                                    errorBean.mode = builder.getActiveModel()
                                    errorBean.errCode = "device_double_scan_check_failure"
                                    errorBean.canRetry = false
                                    _mActiveFailureDevice.emit(errorBean)
                                }
                            }
                        }

                        override fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean) {
                        }

                        // Only deviceRepeat confirms the device, so a first-time deviceFound event
                        // does not count as finding it.
                        override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
                            d("---------  deviceFound:$deviceBean")
                        }

                        override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {
                            if (TextUtils.equals(
                                    builder.getThingActivatorScanDeviceBean().getUniqueId(),
                                    deviceBean.getUniqueId()
                                )
                            ) {
                                // The first repeat matching the builder's device starts activation
                                // once. Later repeats, and repeats of other devices, are posted to
                                // doubleCheckDevice instead.
                                if (!isFindThisDevice) {
                                    isFindThisDevice = true
                                    startActive(builder)
                                    return
                                }
                            }
                            _mDoubleCheckDevice.postValue(deviceBean.getUniqueId())
                        }

                        override fun scanFailure(failureBean: ThingActivatorScanFailureBean) {
                            d("---------  scanFailure:$failureBean")
                        }
                    })
        } else {
            d("doublecheck ---- startActive")
            startActive(builder)
        }
    }

    fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        searchSupportTypeList: List<ThingDeviceActiveModeEnum> = emptyList(),
    ) {
        d("startScan::scanBuilder=$scanBuilder,searchSupportTypeList=$searchSupportTypeList")
        // The filter stays in effect until the next startScan replaces it.
        mSearchSupportTypeList = searchSupportTypeList
        scanStartTime = SystemClock.elapsedRealtime()
        mScanKey = ThingActivatorCoreKit.getScanDeviceManager().startScan(
            scanBuilder,
            mScanDeviceCallback
        )
        // An EZ scan also listens for MQTT device-add events, because EZ results arrive through
        // onDeviceAdd rather than the scan callback.
        if (scanBuilder.scanTypeList.contains(ThingActivatorScanType.EZ)) {
            isStartEZScan = true
            registerMqtt()
        }
        _mScanState.postValue(ScanState.START_SCAN)
    }

    /** Milliseconds since the current scan started, once a second while collected. */
    fun getTimeCounterLiveData(): Flow<Long> = flow {
        while (true) {
            // The flow is cold: each collector runs its own loop, which ends only when that
            // collector is cancelled. Before any startScan, scanStartTime is 0, so the value is
            // the time since boot.
            emit(SystemClock.elapsedRealtime() - scanStartTime)
            delay(1000)
        }
    }

    /** Milliseconds the pairing has been paused for the user, once a second while it is paused. */
    fun getPauseTimeLiveData(): Flow<Long> = flow {
        var since: Long? = null
        while (true) {
            // Polls mActivePauseState once a second. When a pause is first seen the count emits 0,
            // then about 1000, 2000 and so on. The count resets when the state returns to null. A
            // pause shorter than one poll may never be emitted.
            if (mActivePauseState.value == null) {
                since = null
            } else {
                val start = since ?: SystemClock.elapsedRealtime().also { since = it }
                emit(SystemClock.elapsedRealtime() - start)
            }
            delay(1000)
        }
    }

    /** The user keeps a Matter device whose attestation failed: commissioning goes on. */
    fun continueMatterActive(result: Triple<Long, Long, Int>) {
        // Only the two pointers are passed on. The error code in the third element is not used.
        ThingActivatorCoreKit.getMatterOperateManager()
            .continueCommissioningAfterAttestationFailure(result.first, result.second, true)
    }

    /** The user drops a Matter device whose attestation failed. */
    fun cancelMatterAttenstationFail(result: Triple<Long, Long, Int>) {
        ThingActivatorCoreKit.getMatterOperateManager()
            .continueCommissioningAfterAttestationFailure(result.first, result.second, false)
    }

    fun stopScan() {
        // This does not clear mScanKey. Only scanFinish clears it.
        ThingActivatorCoreKit.getScanDeviceManager().stopScan(mScanKey)
    }
}
