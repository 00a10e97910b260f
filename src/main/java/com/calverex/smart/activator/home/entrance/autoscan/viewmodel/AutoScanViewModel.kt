package com.calverex.smart.activator.home.entrance.autoscan.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.bean.AutoScanMenuItemBean
import com.calverex.smart.activator.home.entrance.autoscan.enums.AutoSearchState
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleFailureUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanErrorItemUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFooterBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanGridLayoutDevUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanLoadingUIBean
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanTabBean
import com.calverex.smart.activator.home.entrance.autoscan.items.SearchingTitleBean
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.constant.blueScanDefaultTypeList
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.eventbus.model.StopAutoScanEventModel
import com.calverex.smart.activator.ui.kit.inter.StopAutoScanBehaviorEvent
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.bean.location.LocationComplianceBean
import com.calverex.stencil.location.LocationService
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements StopAutoScanBehaviorEvent so a StopAutoScanEventModel posted on the event bus can
 * halt scanning. All mutable scan state lives in this instance and is reset by
 * stopBeforeGoActivator, stopScan and onCleared.
 */
class AutoScanViewModel(
    app: Application
) : AndroidViewModel(app), StopAutoScanBehaviorEvent {

    companion object {
        /**
         * Log tag passed to the logi, logw, logd and loge calls that name it; some log calls leave
         * it out.
         */
        private val TAG: String = "AutoScanV2ViewModel"
        /**
         * Scan timeout in milliseconds, 120 * 1000 = 120000, set on the builder by startScan
         * before each scan.
         */
        private val DEFAULT_SCAN_TIMEOUT = 120 * 1000L
        /**
         * Font asset name given to the two failure rows; the other rows write the same file name
         * inline.
         */
        private val ICON_FONT = "iconfont.ttf"
    }

    /**
     * Carries the initial location state posted in initialize and, after that, Bluetooth states
     * (module 101) set by dispatchHardwareModuleUIState. The screen observes it through the
     * read-only cast below.
     */
    private val _hardwareModuleState = MutableLiveData<HardwareModuleState>()
    val hardwareModuleState = _hardwareModuleState as LiveData<HardwareModuleState>

    /**
     * Registered with HardwareModuleStateManager in initialize and unregistered in onCleared.
     * Every reported change goes to dispatchHardwareModuleUIState, which drops states that match
     * the cached one.
     */
    private val mHardwareModuleStateListener = object : HardwareModuleStateListener {
        override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
            logi("dispatchModuleState, module: ${state.moduleType}, state: $state", TAG)
            dispatchHardwareModuleUIState(state)
        }
    }

    /**
     * Starts true and is switched off by compareAndSet in refreshLocation, so the location lookup
     * runs at most once per view model, however often location turns Available.
     */
    private val firstLocationRefresh by lazy {
        AtomicBoolean(true)
    }

    /**
     * 跟随module类型更新的最新硬件状态
     */
    private val mHardwareStates = ConcurrentHashMap<Int, HardwareModuleState>()

    /**
     * Set by stopBeforeGoActivator, which also runs on a stop event, and cleared by
     * resetActivatorBehaved; read through isActivatorBehaved.
     */
    private var isAlreadyActivate = false

    /**
     * Copied into the found-devices row as showAnim. startScan sets it from its argument, and
     * deviceFound sets it to false once a second distinct device arrives.
     */
    private var needAnimationOfDevResult = true

    /**
     * Current search phase, written only through postValue. A read of value right after a notify
     * can still return the previous phase until the main thread applies the post.
     */
    private val _searchingState = MutableLiveData<AutoSearchState>()
    val searchingState = _searchingState as LiveData<AutoSearchState>

    /**
     * A single builder shared by every scan; startScan sets context and timeout, fillingScanTypes
     * sets the per-type fields, and realStartScan sets the type list and passes it to the scan
     * manager.
     */
    private val mThingActivatorScanBuilder = ThingActivatorScanBuilder()
    /**
     * Key returned by the scan manager's startScan; stopScan, stopBleScan and stopGatewayScan pass
     * it back to stop all of the scan or one of its types.
     */
    private var mThingActivatorScanKey: ThingActivatorScanKey? = null

    /**
     * Devices the user sees, in arrival order, with one entry per uniqueId. deviceFound and
     * scanFailure add to it, deviceUpdate replaces entries in place, and stopBeforeGoActivator and
     * onCleared clear it.
     */
    private var mScanDeviceList: MutableList<ThingActivatorScanDeviceBean> = arrayListOf()
    /**
     * Limit details parsed from scan failures, keyed by device uuid; a repeated uuid overwrites
     * its entry. goActivateDevice forwards the entries whose keys match the devices it routes.
     */
    private var mScanActiveLimitDeviceList: MutableMap<String, ThingDeviceActiveLimitBean> =
        linkedMapOf()
    /**
     * Wi-Fi credentials for EZ scanning. mSsid and mPwd are filled by initialize and by Wi-Fi
     * state changes; mToken is fetched in fillingScanTypes and emptied by every stopScan.
     */
    private var mSsid = ""
    private var mPwd = ""
    private var mToken = ""
    /**
     * Name of the single gateway seen in initialize. The gateway row for state 4 uses it when the
     * live data gives no name.
     */
    private var mGwName = ""

    /**
     * Makes getMenuItemList upload the exposure event on its first call only.
     */
    private var isFirstDataTrack = true

    /**
     * Rows returned by the previous getMenuItemList call. stateChangeTrack compares them with the
     * new rows to see whether the Wi-Fi or Bluetooth row appeared or disappeared.
     */
    private var cacheAutoScanDisplayList: List<AutoScanMenuItemBean> = emptyList()

    /**
     * Only ever posted true, from stopBeforeGoActivator; the public field has the mutable type.
     */
    private val _autoScanTipViewVisibleLiveData = MutableLiveData<Boolean>()
    val autoScanTipViewVisibleLiveData = _autoScanTipViewVisibleLiveData

    /**
     * Read from dynamic config on first access and fixed for the lifetime of the view model. It
     * selects the grid row for found devices, the loading row and the Bluetooth-style failure row.
     */
    private val mSupportBleTemplate: Boolean by lazy {
        DynmicConfigManager.getBlueTemplateInAutoScan()
    }

    /**
     * Nullable so onCleared can drop it. realStartScan starts a scan only while this is non-null.
     */
    private var mDefaultScanCallback: ThingActivatorScanCallback? =
        object : ThingActivatorScanCallback {
            // Runs for every report, duplicates included. For an EZ-found device with a known SSID
            // and a stored auto-scan password, that password is first copied under the general
            // Wi-Fi password key for the same SSID.
            override fun deviceFound(deviceBean: ThingActivatorScanDeviceBean) {
                val ssid = Wifi.getCurrentSsid()
                val pwd = ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_AUTOSCAN_WIFI_PASSWD" + ssid
                )
                if (deviceBean.scanDeviceTypeList.contains(ThingActivatorScanType.EZ) &&
                    !TextUtils.isEmpty(ssid) &&
                    !TextUtils.isEmpty(pwd)
                ) {
                    ThingSecurityPreferenceGlobalUtil.set(
                        "THING_WIFI_PASSWD" + ssid,
                        pwd
                    )
                }

                logi("deviceFound, name: ${deviceBean.name}", TAG)
                // Linear search by uniqueId. A device already in the list is ignored here; later
                // changes to it arrive through deviceUpdate.
                val hasSearchedDevice = mScanDeviceList.any { device ->
                    device.uniqueId == deviceBean.uniqueId
                }
                // Example: the first distinct device arrives on an empty list, so the exposure
                // event is uploaded and the animation flag is left alone; a second distinct device
                // sets needAnimationOfDevResult to false.
                if (!hasSearchedDevice) {
                    if (mScanDeviceList.isNotEmpty()) {
                        // 当被展示的设备列表不为空时表示已经存在选中的设备，此时需要关闭动画，以及不再刷新已经选中的设备信息
                        needAnimationOfDevResult = false
                    } else {
                        // 如果没有正常展示过扫描结果在上报事件
                        ThingActivatorEventPointsUploadKit.getInstance().exposeAutoScanResult()
                    }
                    logi(
                        "deviceFound, after filter repeat targets, the name is: ${deviceBean.name}",
                        TAG
                    )
                    // A device that carries Matter info is kept only when isThingMatter is true.
                    // Any other Matter device returns here before it is added or announced,
                    // although the exposure event above may already have been sent.
                    if (deviceBean.matterInfoExtra != null) {
                        val isThingMatterDevice = deviceBean.isThingMatter
                        if (!isThingMatterDevice!!) {
                            logw("current device is third matter device !!", TAG)
                            return
                        }
                    }
                    // The Success state carries both the new device and mScanDeviceList.
                    mScanDeviceList.add(deviceBean)
                    notifyAutoScanState(AutoSearchState.Success(deviceBean, mScanDeviceList))
                }
            }

            // Repeat reports are ignored, because deviceFound does its own de-duplication by
            // uniqueId.
            override fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean) {}

            // Does the same password copy as deviceFound, then replaces every entry whose uniqueId
            // matches. No search state is posted, so the screen shows the change the next time it
            // rebuilds its rows.
            override fun deviceUpdate(update: ThingActivatorScanDeviceBean) {
                logi("deviceUpdate, update info: $update", TAG)
                val ssid = Wifi.getCurrentSsid()
                val pwd = ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_AUTOSCAN_WIFI_PASSWD" + ssid
                )
                if (update.scanDeviceTypeList.contains(ThingActivatorScanType.EZ) &&
                    !TextUtils.isEmpty(ssid) &&
                    !TextUtils.isEmpty(pwd)
                ) {
                    ThingSecurityPreferenceGlobalUtil.set(
                        "THING_WIFI_PASSWD" + ssid,
                        pwd
                    )
                }

                // The size is captured before the loop. Assigning by index does not change the
                // list's size, so the bound stays valid.
                var i = 0
                val size = mScanDeviceList.size
                while (i < size) {
                    if (mScanDeviceList[i].uniqueId == update.uniqueId) {
                        // When the update supports BLE_WIRED, its mode list is narrowed to that
                        // single mode before it is stored. For example, [BLE_WIFI, BLE_WIRED]
                        // becomes [BLE_WIRED]. This changes the incoming bean itself.
                        if (update.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIRED)) {
                            logi(
                                "deviceUpdate," +
                                        "${update.supprotActivatorTypeList} device contains" +
                                        " BLE_WIRED, remove other types", TAG
                            )
                            update.supprotActivatorTypeList =
                                arrayListOf(
                                    ThingDeviceActiveModeEnum.BLE_WIRED
                                )
                            logi(
                                "deviceUpdate, update device info: ${update.supprotActivatorTypeList}",
                                TAG
                            )
                        }
                        mScanDeviceList[i] = update
                    }
                    ++i
                }
            }

            // Limit failures put a placeholder device into the list and keep its limit details,
            // which goActivateDevice later forwards with that device.
            override fun scanFailure(failure: ThingActivatorScanFailureBean) {
                loge("scanFailure, error: $failure",TAG)
                // The sub-device over-limit code posts Failure(120) right away, and the error
                // message is then still processed below.
                if (failure.errorCode == ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                    _searchingState.postValue(AutoSearchState.Failure(120))
                }
                if (!TextUtils.isEmpty(failure.errorMsg)) {
                    // errorMsg is parsed with fastjson into ThingDeviceActiveLimitBean. Only a
                    // result with a non-empty uuid is recorded; anything else leaves the list and
                    // the state unchanged.
                    val deviceLimit =
                        JSON.parseObject(failure.errorMsg, ThingDeviceActiveLimitBean::class.java)
                    if (deviceLimit != null && !TextUtils.isEmpty(deviceLimit.uuid)) {
                        mScanActiveLimitDeviceList[deviceLimit.uuid] = deviceLimit

                        val findDeviceBean = mScanDeviceList.find {
                            it.uniqueId == deviceLimit.uuid
                        }
                        // A placeholder built from the uuid, name and icon URL is added only when
                        // no listed device has that uniqueId.
                        if (findDeviceBean == null) {
                            mScanDeviceList.add(
                                ThingActivatorScanDeviceBean(
                                    deviceLimit.uuid, deviceLimit.name, deviceLimit.iconUrl
                                )
                            )
                        }
                        // Posts InProgress, not Success, after recording the limit, so the menu
                        // keeps its searching title while the list already holds the device.
                        notifyAutoScanState(AutoSearchState.InProgress)
                    }
                }
            }

            // Finished carries the list. When it is empty, getMenuItemList adds the failure row.
            override fun scanFinish() {
                logd("scanFinish", TAG)
                notifyAutoScanState(AutoSearchState.Finished(mScanDeviceList))
            }
        }

    /**
     * Builds the scan type list from the ActivatorStateFromConstant flags and the live hardware
     * state, configuring the shared builder for each type. Types are added in the order BLUETOOTH,
     * LOCAL_GATEWAY, MATTER, SUB, LIGHTNING, EZ, GW_ROUTER, FREE_PWD. Every path ends by calling
     * action once, either directly or from the token callback.
     */
    private fun fillingScanTypes(context: Context, action: (ArrayList<ThingActivatorScanType>) -> Unit) {
        // Gateway already chosen on the screen, read from the shared AutoScanLiveData; SUB
        // scanning is added only when it is set.
        val preSelectedZigbeeGwId = AutoScanLiveData.value?.gwId
        val scanTypes: ArrayList<ThingActivatorScanType> = arrayListOf()
        with(ActivatorStateFromConstant) {
            // Bluetooth is added only when it is supported and the adapter reads Available right
            // now; the default Bluetooth device types are set on the builder together with it.
            if (isSupportBleScan) {
                val bleHardwareState =
                    AutoScanActivatorHelper.obtainBluetoothState(context)
                if (bleHardwareState is HardwareModuleState.Available) {
                    mThingActivatorScanBuilder.setBlueScanDeviceTypeList(blueScanDefaultTypeList)
                    scanTypes.add(ThingActivatorScanType.BLUETOOTH)
                }
            }
            if (isSupportLocalScan) {
                scanTypes.add(ThingActivatorScanType.LOCAL_GATEWAY)
            }
            if (isSupportMatterScan) {
                scanTypes.add(ThingActivatorScanType.MATTER)
            }
            // SUB scanning needs a preselected gateway id. The builder also receives an extensions
            // map holding autoSearch = true.
            if (isSupportZigbeeScan && !TextUtils.isEmpty(preSelectedZigbeeGwId)) {
                mThingActivatorScanBuilder.setGwId(preSelectedZigbeeGwId!!)
                val extensionsMap = mutableMapOf<String, Any>()
                extensionsMap["autoSearch"] = true
                mThingActivatorScanBuilder.setExtensions(extensionsMap)
                scanTypes.add(ThingActivatorScanType.SUB)
            }
            // Lightning scanning is added only when data fetching reports such devices; their ids
            // are set on the builder.
            if (isSupportLigthScan && DataFetchManager.hasLigthDevices()) {
                val ids = DataFetchManager.getLigthDevices()
                mThingActivatorScanBuilder.setLightningIdList(ids)
                scanTypes.add(ThingActivatorScanType.LIGHTNING)
            }

            // EZ-related types need a known SSID. EZ itself also needs a password, while GW_ROUTER
            // and FREE_PWD only need matching devices. Example: mSsid set, mPwd empty, one
            // free-password device gives FREE_PWD without EZ. The token is handled either way.
            if (isSupportEZScan && !TextUtils.isEmpty(mSsid)) {
                if (!TextUtils.isEmpty(mSsid) && !TextUtils.isEmpty(mPwd)) {
                    mThingActivatorScanBuilder.setSSid(mSsid)
                    mThingActivatorScanBuilder.setPwd(mPwd)
                    scanTypes.add(ThingActivatorScanType.EZ)
                }
                if (DataFetchManager.hasGatewayRouterDevice()) {
                    scanTypes.add(ThingActivatorScanType.GW_ROUTER)
                    mThingActivatorScanBuilder.setGwRouterIdList(
                        DataFetchManager.getGatewayRouterDeviceIds()
                    )
                }
                if (DataFetchManager.hasFreePsDevice()) {
                    scanTypes.add(ThingActivatorScanType.FREE_PWD)
                    mThingActivatorScanBuilder.setFreePwdIdList(
                        DataFetchManager.getFreePsDeviceIds()
                    )
                }
                // startScan empties mToken through stopScan before calling here, so from that path
                // a token is fetched asynchronously. On success the token is cached and set on the
                // builder; on error the scan goes ahead without one. In both cases action runs
                // from the callback.
                if (TextUtils.isEmpty(mToken)) {
                    DataFetchManager.getToken(object : IResultResponse<String> {
                        override fun onSuccess(data: String?) {
                            logi("create Token success")
                            data?.let {
                                mToken = data
                                mThingActivatorScanBuilder.setToken(data)
                            }
                            action(scanTypes)
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            loge("fetch token failed, errorCode: $errorCode, error: $errorMessage")
                            action(scanTypes)
                        }

                    })
                    // Returns so that the synchronous action calls below do not run a second time.
                    return
                }
                mThingActivatorScanBuilder.setToken(mToken)
                action(scanTypes)
                return
            }
            // Reached when EZ scanning is unsupported or no SSID is known. The list may be empty,
            // and realStartScan turns that into WaitForStart.
            action(scanTypes)
        }
    }

    /**
     * Failure row for the BLE template. convertToMenuUIBeans uses its subtitle as the full helper
     * text of AutoScanBleFailureUIBean and its trailing text as the retry action.
     */
    private fun getBleScanFailureMenuItem(): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.thing_act_ble_t_no_result_title)
        val subtitle = getApplication<Application>().resources.getString(R.string.thing_act_ble_t_no_result_content)
        val helpText =
            getApplication<Application>().resources.getString(R.string.thing_act_ble_t_no_result_content_help)
        val actionText =
            getApplication<Application>().resources.getString(R.string.thing_act_ble_t_no_result_try_again)
        return AutoScanMenuItemBean(
            title = title,
            content = "",
            tag = "ble_search_failed",
            subtitle = subtitle,
            helperText = helpText,
            trailingText = actionText,
            iconFont = ICON_FONT,
            leadingIcon = "\uf157"
        )
    }

    /**
     * Row asking the user to turn Bluetooth on. Its bluetooth_config tag sends it to
     * AutoScanTabBean and is the tag stateChangeTrack watches.
     */
    private fun getBluetoothMenuItem(): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.thing_activator_open_bluetooth_text)
        val content = getApplication<Application>().resources.getString(R.string.activator_open_bluetooth_desc)
        return AutoScanMenuItemBean(
            title = title,
            content = content,
            tag = "bluetooth_config",
            iconFont = "iconfont.ttf",
            trailingFirstIcon = "\uf351",
            showWarningIc = true
        )
    }

    /**
     * Footer row for manual adding, turned into AutoScanFooterBean by its tag.
     */
    private fun getFooterMenuItem(): AutoScanMenuItemBean {
        return AutoScanMenuItemBean(
            title = getApplication<Application>().resources.getString(R.string.config_device_hand_add),
            content = "",
            tag = "manual_footer"
        )
    }

    /**
     * Maps the integer from obtainGatewayState to a gateway row. 0 and unknown values give no row,
     * 1 gives a choose-gateway title, and 2, 3 and 4 give the gateway label plus the name. Only 4
     * falls back to mGwName and sets a theme colour. Every row has the tag gateway_config.
     */
    private fun getGwMenuItem(curGwId: String?, curGwName: String?): AutoScanMenuItemBean? {
        when (AutoScanActivatorHelper.obtainGatewayState(curGwId)) {
            0 -> {
                return null
            }

            1 -> {
                return AutoScanMenuItemBean(
                    title = getApplication<Application>().resources
                        .getString(R.string.thing_activator_choose_gateway_title),
                    content = "",
                    tag = "gateway_config",
                    iconFont = "iconfont.ttf",
                    trailingSecondIcon = "\uf34f"
                )
            }

            2 -> {
                val title =
                    getApplication<Application>().resources.getString(R.string.thing_gateway) + ":" + curGwName
                return AutoScanMenuItemBean(
                    title = title,
                    content = "",
                    tag = "gateway_config",
                    iconFont = "iconfont.ttf",
                    trailingSecondIcon = "\uf350"
                )
            }

            3 -> {
                val title = getApplication<Application>().resources.getString(R.string.thing_gateway) + ":" + curGwName
                // The trailing positional 10 fills the constructor parameter that follows
                // searchList. Kotlin accepts it after named arguments because each named argument
                // here sits in its own position.
                return AutoScanMenuItemBean(
                    title = title,
                    content = "",
                    tag = "gateway_config",
                    titleColor = null,
                    subtitle = null,
                    helperText = null,
                    iconRes = null,
                    iconFont = "iconfont.ttf",
                    leadingIcon = null,
                    trailingFirstIcon = null,
                    trailingSecondIcon = null,
                    trailingText = null,
                    showWarningIc = false,
                    showAnim = false,
                    searchList = null,
                    10
                )
            }

            4 -> {
                // The elvis applies only to the name. For example, a null curGwName with mGwName
                // set gives the label, a colon and mGwName.
                val title = getApplication<Application>().resources.getString(R.string.thing_gateway) +
                        ":" + (curGwName ?: mGwName)
                return AutoScanMenuItemBean(
                    title = title,
                    content = "",
                    tag = "gateway_config",
                    titleColor = ThingTheme.B1().n4,
                    subtitle = null,
                    helperText = null,
                    iconRes = null,
                    iconFont = "iconfont.ttf",
                    leadingIcon = null,
                    trailingFirstIcon = null,
                    trailingSecondIcon = null,
                    trailingText = null,
                    showWarningIc = false,
                    showAnim = false,
                    searchList = null,
                    10
                )
            }

            else -> {
                loge("getGwMenuItem not supported gw state")
                return null
            }
        }
    }

    /**
     * Returns the last state accepted by dispatchHardwareModuleUIState or seeded in initialize.
     * The result is null before initialize and after onCleared.
     */
    private fun getHardwareModuleStateFromMemory(module: Int): HardwareModuleState? {
        return this.mHardwareStates[module]
    }

    /**
     * Placeholder with empty text. Only its tag matters: it becomes AutoScanLoadingUIBean.
     */
    private fun getLoadingBodyMenuItem(): AutoScanMenuItemBean {
        return AutoScanMenuItemBean(title = "", content = "", tag = "searching_body_anim")
    }

    /**
     * Found-devices row. The list passed in is kept as searchList, and showAnim copies
     * needAnimationOfDevResult when the row is built. The helper text is read through
     * MicroContext's application.
     */
    private fun getScanDevListMenuItem(list: List<ThingActivatorScanDeviceBean>): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.thing_activator_found_device_text)
        val helperText = MicroContext.getApplication().resources.getString(
            R.string.thing_activator_add_device_text
        )
        return AutoScanMenuItemBean(
            title = title,
            content = "",
            tag = "search_dev_success",
            trailingText = helperText,
            searchList = list,
            showAnim = needAnimationOfDevResult
        )
    }

    /**
     * Picks the failure row style from the BLE template flag. Both rows reach the failure branch
     * of convertToMenuUIBeans through their tags. The plain row puts its highlight text into
     * helperText and leaves content empty.
     */
    private fun getScanFailureMenuItem(): AutoScanMenuItemBean {
        if (this.isSupportBleTemplate()) {
            return this.getBleScanFailureMenuItem()
        } else {
            val title = getApplication<Application>().resources.getString(R.string.thing_activator_not_found_device_title)
            val content = getApplication<Application>().resources.getString(R.string.thing_activator_not_found_tip_highlight_text)
            val actionText = getApplication<Application>().resources.getString(R.string.retry)
            return AutoScanMenuItemBean(
                title = title,
                content = "",
                tag = "search_failed",
                helperText = content,
                trailingText = actionText,
                iconFont = ICON_FONT,
                leadingIcon = "\uf157"
            )
        }
    }

    /**
     * Searching title, added by getMenuItemList in every search state except WaitForStart and
     * Finished, including a null state.
     */
    private fun getTitleMenuItem(): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.thing_activator_auto_search_text)
        val highlight = getApplication<Application>().resources.getString(R.string.thing_activator_auto_search_highlight_text)
        return AutoScanMenuItemBean(
            tag = "searching_title",
            title = title,
            content = "",
            subtitle = highlight,
            iconRes = R.drawable.icon_searching
        )
    }

    /**
     * Title for WaitForStart, which realStartScan posts when no scan type could be enabled. It
     * becomes a SearchingTitleBean with waitForStart set.
     */
    private fun getWaitForStartTitileMenuItem(): AutoScanMenuItemBean {
        val title = getApplication<Application>().resources.getString(R.string.activator_auto_search_authority_tip)
        val highlight = getApplication<Application>().resources.getString(R.string.thing_activator_auto_search_highlight_text)
        return AutoScanMenuItemBean(
            tag = "wait_for_start_title",
            title = title,
            content = "",
            subtitle = highlight,
            iconRes = R.drawable.icon_wait_search
        )
    }

    /**
     * Builds one wifi_config row from the state. Closed asks to turn Wi-Fi on and shows a warning
     * icon. Unavailable and any state not listed ask to configure Wi-Fi. Available depends on
     * degree: 0 gives the configure text, and any other value shows the current SSID as the title
     * with no content text.
     */
    private fun getWifiMenuItem(state: HardwareModuleState): AutoScanMenuItemBean {
        if (state is HardwareModuleState.Closed) {
            val title = getApplication<Application>().resources.getString(R.string.thing_activator_open_wifi_text)
            val content = getApplication<Application>().resources.getString(R.string.activator_open_wifi_desc)
            return AutoScanMenuItemBean(
                title = title,
                content = content,
                tag = "wifi_config",
                titleColor = null,
                subtitle = null,
                helperText = null,
                iconRes = null,
                iconFont = "iconfont.ttf",
                leadingIcon = null,
                trailingFirstIcon = "\uf352",
                trailingSecondIcon = null,
                trailingText = null,
                showWarningIc = true,
                showAnim = false,
                searchList = null,
                10
            )
        } else if (state is HardwareModuleState.Unavailable) {
            val title = getApplication<Application>().resources.getString(R.string.thing_activator_config_wifi_text)
            val content = getApplication<Application>().resources.getString(R.string.activator_config_wifi_desc)
            return AutoScanMenuItemBean(
                tag = "wifi_config",
                title = title,
                content = content,
                iconFont = "iconfont.ttf",
                trailingFirstIcon = null,
                trailingSecondIcon = "\uf34f"
            )
        } else if (state is HardwareModuleState.Available) {
            var title = ""
            var leadingIcon = ""
            var content = ""
            if (state.degree == 0) {
                title =
                    getApplication<Application>().resources.getString(R.string.thing_activator_config_wifi_text)
                content = getApplication<Application>().resources.getString(R.string.activator_config_wifi_desc)
                leadingIcon = "\uf34f"
            } else {
                title = Wifi.getCurrentSsid()
                leadingIcon = "\uf350"
            }
            return AutoScanMenuItemBean(
                title = title,
                content = content,
                tag = "wifi_config",
                iconFont = "iconfont.ttf",
                trailingSecondIcon = leadingIcon
            )
        } else {
            val title = getApplication<Application>().resources.getString(R.string.thing_activator_config_wifi_text)
            val firstIc = "\uf34f"
            return AutoScanMenuItemBean(
                tag = "wifi_config",
                title = title,
                content = "",
                iconFont = "iconfont.ttf",
                trailingSecondIcon = firstIc
            )
        }
    }

    /**
     * Only an Available state updates the credentials. The SSID is always refreshed then, but the
     * password is reloaded only when degree > 0, from the auto-scan key first and the general
     * Wi-Fi key second. Example: auto-scan key empty and general key set gives the general
     * password. Every Wi-Fi change, Closed included, then posts Start.
     */
    private fun handleWifiStateChanged(moduleState: HardwareModuleState) {
        val currentSsid = Wifi.getCurrentSsid()
        if (moduleState is HardwareModuleState.Available) {
            if (moduleState.degree > 0) {
                var cachePwd = ThingSecurityPreferenceGlobalUtil.getString(
                    "THING_AUTOSCAN_WIFI_PASSWD" + currentSsid
                )
                if (TextUtils.isEmpty(cachePwd)) {
                    cachePwd = ThingSecurityPreferenceGlobalUtil.getString(
                        "THING_WIFI_PASSWD" + currentSsid
                    )
                }
                mPwd = cachePwd
            }
            mSsid = currentSsid
        }
        notifyAutoScanState(AutoSearchState.Start)
    }

    /**
     * On Available, runs the one-time location lookup and posts Start when Bluetooth scanning is
     * supported and the adapter is Available. Any other location state does nothing.
     */
    fun handleLocationStateChanged(moduleState: HardwareModuleState) {
        if (moduleState is HardwareModuleState.Available) {
            this.refreshLocation()
            val context = obtainApplicationContext()
            if (ActivatorStateFromConstant.isSupportBleScan &&
                AutoScanActivatorHelper.obtainBluetoothState(context) is HardwareModuleState.Available
            ) {
                notifyAutoScanState(AutoSearchState.Start)
            }
        }
    }

    /**
     * True only under the BLE template, with no listed device, while the search state is none of
     * Finished, Failure, Success or WaitForStart. A null state, InProgress, Start and Stop all
     * count as searching.
     */
    private fun isBleTemplateSearching(): Boolean {
        val sd = this._searchingState.value
        return this.isSupportBleTemplate() &&
                (sd !is AutoSearchState.Finished && sd !is AutoSearchState.Failure
                        && sd !is AutoSearchState.Success && sd !is AutoSearchState.WaitForStart
                        ) && this.mScanDeviceList.isEmpty()
    }

    /**
     * No cached entry for the module means the state changed. Otherwise the state counts as
     * unchanged when both have the same class simple name, except that two Available states with
     * different degrees count as changed. Example: cached Available degree 2 and new Available
     * degree 0 is a change; cached Closed and new Closed is not.
     */
    private fun isModuleStateNotChanged(state: HardwareModuleState): Boolean {
        val ins = mHardwareStates[state.moduleType]  //先看是否存在同样类型的类型
        val isSameHardwareState =
            ins != null && TextUtils.equals(ins.javaClass.simpleName, state.javaClass.simpleName)
        val isEveryUIChanged =
            state is HardwareModuleState.Available && ins is HardwareModuleState.Available &&
                    state.degree != ins.degree   //判断wifi degree 是否变化
        return isSameHardwareState && !isEveryUIChanged
    }

    /**
     * Every search phase goes through postValue, so scan callbacks can call this off the main
     * thread. Several posts made before the main thread runs collapse into the last one.
     */
    private fun notifyAutoScanState(searchingState: AutoSearchState) {
        this._searchingState.postValue(searchingState)
    }

    private fun obtainApplicationContext(): Context {
        return getApplication<Application>().applicationContext
    }

    /**
     * Fetches two gateway config entries; the first is opened by the cable choice and the second
     * by the Wi-Fi choice. With both present, the chosen index picks the entry. With exactly one
     * present, a confirm dialog opens it. With none, or on a fetch error, nothing is shown.
     */
    private fun popUpGatewayConfigDialog(context: Context) {
        DataFetchManager.fetchGatewayConfigData(object :
            IResultResponse<Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>> {
            override fun onSuccess(gatewayConfigPriData: Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>) {
                val (cableConfigData, wifiConfigData) = gatewayConfigPriData
                if (cableConfigData != null && wifiConfigData != null) {
                    FamilyDialogUtils.showChooseDialog(
                        context,
                        context.getString(R.string.no_activated_gateway),
                        context.getString(R.string.no_activated_gateway_content),
                        arrayOf(
                            context.getString(R.string.thing_activator_config_cable_gateway),
                            context.getString(R.string.thing_activator_config_wifi_gateway)
                        ),
                        false,
                        object : FamilyDialogUtils.SingleChooseListener {
                            override fun onChoose(which: Int) {
                                when (which) {
                                    0 -> {
                                        RouterOperator.goToDeviceGuide(context, cableConfigData)
                                    }

                                    1 -> {
                                        RouterOperator.goToDeviceGuide(context, wifiConfigData)
                                    }
                                }
                            }

                            override fun onCancelClick() {}
                        })
                } else if (cableConfigData != null || wifiConfigData != null) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(
                        context,
                        context.getString(R.string.no_activated_gateway),
                        context.getString(R.string.no_activated_gateway_content),
                        context.getString(R.string.thing_config),
                        context.getString(R.string.thing_cancel),
                        object : FamilyDialogUtils.ConfirmAndCancelListener {
                            override fun onConfirmClick() {
                                // only one kind of gateway is configurable, guide to it directly
                                (cableConfigData ?: wifiConfigData)?.let {
                                    RouterOperator.goToDeviceGuide(context, it)
                                }
                            }

                            override fun onCancelClick() {}
                        }
                    )
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
    }

    /**
     * Used when devices include zigbee sub-devices but no gateway exists. Confirming activates
     * only the devices that getNoZigbeeBeans keeps; cancelling does nothing.
     */
    private fun popUpSkipGatewayDialog(
        activity: Activity,
        searchDeviceList: List<ThingActivatorScanDeviceBean>
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(activity,
            activity.getString(R.string.thing_activator_not_only_zigbeesub_dialog_tip),
            null,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    goActivateDevice(
                        activity,
                        DataFetchManager.getNoZigbeeBeans(searchDeviceList)
                    )
                }

                override fun onCancelClick() {
                }
            })
    }

    /**
     * An empty list posts WaitForStart and starts nothing. Otherwise it posts InProgress, sets the
     * types on the builder, and keeps the returned key for later stop calls. After onCleared the
     * callback is null, so no scan starts.
     */
    private fun realStartScan(scanTypeList: List<ThingActivatorScanType>) {
        logi("realStartScan, scan type list: $scanTypeList", TAG)
        if (scanTypeList.isNotEmpty()) {
            notifyAutoScanState(AutoSearchState.InProgress)
            mThingActivatorScanBuilder.setScanTypeList(scanTypeList)
            mDefaultScanCallback?.let {
                mThingActivatorScanKey =
                    ThingActivatorCoreKit.getScanDeviceManager()
                        .startScan(mThingActivatorScanBuilder, it)
            }
        } else {
            notifyAutoScanState(AutoSearchState.WaitForStart)
        }
    }

    /**
     * Only the first call that finds the flag still true goes on. The location service is looked
     * up by interface name and may be missing, in which case nothing happens. Coordinates from the
     * callback are rounded by preciseDecimalPoints and passed to setLatAndLong as strings.
     */
    private fun refreshLocation() {
        if (firstLocationRefresh.compareAndSet(true, false)) {
            var locationService = MicroContext.getServiceManager().findServiceByInterface(
                LocationService::class.java.name
            ) as LocationService?
            locationService?.getLocationImmediate { la, lo ->
                ThingBaseSdk.setLatAndLong(
                    LocationComplianceBean.preciseDecimalPoints(lo).toString(),
                    LocationComplianceBean.preciseDecimalPoints(la).toString()
                )
            }
        }
    }

    /**
     * Resets every device found by EZ, FREE_PWD or LOCAL_GATEWAY scanning, or supporting BLE_WIFI,
     * MULT_MODE or BLE_WIFI_BLE_FIRST. One copy of mToken is added per device so that tokenList
     * and bizExtraList line up by index. Example: three matching devices give three identical
     * tokens next to three uniqueIds.
     */
    private fun removeEZDevices() {
        if (this.mScanDeviceList.isNotEmpty()) {   // reset devices found by EZ, free-password or local gateway scan, or supporting Wi-Fi pairing modes
            val removeList = arrayListOf<ThingActivatorScanDeviceBean>()
            val tokenList = arrayListOf<String>()
            this.mScanDeviceList.forEach {
                if (it.scanDeviceTypeList.contains(ThingActivatorScanType.EZ) ||
                    it.scanDeviceTypeList.contains(ThingActivatorScanType.FREE_PWD) ||
                    it.scanDeviceTypeList.contains(ThingActivatorScanType.LOCAL_GATEWAY) ||
                    it.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIFI) ||
                    it.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.MULT_MODE) ||
                    it.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST)
                ) {
                    removeList.add(it)
                    tokenList.add(mToken)
                }
            }
            if (removeList.size > 0 && tokenList.size > 0) {
                logd("reset ez supported devices.", Companion.TAG)
                val bizExtraList = arrayListOf<String>()
                removeList.forEach {
                    bizExtraList.add(it.uniqueId)
                }
                ThingActivatorCoreKit.getActiveManager()
                    .resetDeviceList(tokenList, bizExtraList)
            }
        }
    }

    /**
     * Asks the active manager to remove each listed device found by SUB scanning, one call per
     * device.
     */
    private fun removeSubDevices() {
        if (this.mScanDeviceList.isNotEmpty()) {
            this.mScanDeviceList.forEach {
                if (it.scanDeviceTypeList.contains(ThingActivatorScanType.SUB)) {
                    logd("reset sub devices.", Companion.TAG)
                    ThingActivatorCoreKit.getActiveManager().removeSubDevice(it)
                }
            }
        }
    }

    /**
     * Bottom sheet listing gateways. isSubOrAllLy is true when every device is a zigbee sub-device
     * or the selected device supports ZIGBEE_SUB. Choosing a gateway activates all beans with its
     * id, skip activates only the non-zigbee beans, and cancel just closes the sheet. The
     * callbacks cast context to Activity.
     */
    private fun showChooseGateWayDialog(
        context: Context,
        gatewayList: List<DeviceGatewayBean>,
        allZigbeeSub: Boolean,
        beans: List<ThingActivatorScanDeviceBean>,
        selectedDevId: String = ""
    ) {
        val isSubOrAllLy = beansOfSelectedZigBeeMainType(selectedDevId, beans) || allZigbeeSub
        val chooseGatewayDialog = BottomChooseGatewayDialog(
            context, gatewayList, isSubOrAllLy
        )
        chooseGatewayDialog.setGatewayChooseListener(
            object : BottomChooseGatewayDialog.GatewayChooseListener {
                override fun onGatewayChoose(deviceId: String, deviceName: String) {
                    goActivateDevice(
                        context as Activity,
                        beans,
                        deviceId,
                        selectedDevId
                    )
                    chooseGatewayDialog.dismiss()
                }

                override fun onCancel() {
                    chooseGatewayDialog.dismiss()
                }

                override fun onSkip() {
                    goActivateDevice(
                        context as Activity,
                        DataFetchManager.getNoZigbeeBeans(beans),
                        selectedDevUniqueId = selectedDevId
                    )
                    chooseGatewayDialog.dismiss()
                }

            }
        )
        chooseGatewayDialog.show()
    }

    /**
     * Compares the new rows with those of the previous call and uploads an event each time a
     * wifi_config or bluetooth_config row appears or disappears.
     */
    private fun stateChangeTrack(curList: ArrayList<AutoScanMenuItemBean>?) {
        val isCurWifiConfigExist = curList?.any { it.tag == "wifi_config" } ?: false
        val isPreWifiConfigExist = this.cacheAutoScanDisplayList.any { it.tag == "wifi_config" }
        if (isCurWifiConfigExist != isPreWifiConfigExist) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .changeAutoScanWifiState(isCurWifiConfigExist)
        }

        val isCurBluetoothConfigExist = curList?.any { it.tag == "bluetooth_config" } ?: false
        val isPreBluetoothConfigExist =
            this.cacheAutoScanDisplayList.any { it.tag == "bluetooth_config" }
        if (isCurBluetoothConfigExist != isPreBluetoothConfigExist) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .changeAutoScanWifiState(isCurBluetoothConfigExist)
        }
    }

    @JvmName("checkPermissionAndModuleState")
    fun checkPermissionAndModuleState(context: Context) {
        dispatchHardwareModuleUIState(AutoScanActivatorHelper.obtainBluetoothState(context))
        dispatchHardwareModuleUIState(AutoScanActivatorHelper.obtainWifiState(context))
        AutoScanActivatorHelper.obtainLocationState(context)
            .takeIf { it is HardwareModuleState.Available }?.let {
                dispatchHardwareModuleUIState(it)
            }
    }

    @JvmName("closeAutoScan")
    fun closeAutoScan() {
        ThingSecurityPreferenceGlobalUtil.set(
            "THING_AUTOSCAN_WIFI_PASSWD" + Wifi.getCurrentSsid(), ""
        )
        //remove already configured device
        this.removeEZDevices()
        this.removeSubDevices()
        this.stopScan()
    }

    @JvmName("convertToMenuUIBeans")
    fun convertToMenuUIBeans(menuBeans: List<AutoScanMenuItemBean>?): List<IUIItemBean> {
        val list = ArrayList<IUIItemBean>()
        if (!menuBeans.isNullOrEmpty()) {
            val size = menuBeans.size
            for (i in 0 until size) {
                val bean = menuBeans[i]
                if (!TextUtils.isEmpty(bean.tag)) {
                    val tag = bean.tag
                    when (tag) {
                        "searching_title" -> {
                            list.add(SearchingTitleBean().apply {
                                this.tag = tag
                                this.iconRes = bean.iconRes
                                this.highlightText = bean.subtitle
                                this.text = bean.title
                                this.status = bean.status
                            })
                        }

                        "wait_for_start_title" -> {
                            list.add(SearchingTitleBean().apply {
                                this.tag = tag
                                this.waitForStart = true
                                this.iconRes = bean.iconRes
                                this.highlightText = bean.subtitle
                                this.text = bean.title
                                this.status = bean.status
                            })
                        }

                        "searching_body_anim" -> {
                            list.add(AutoScanLoadingUIBean().apply {
                                this.tag = bean.tag
                            })
                        }

                        "manual_footer" -> {
                            list.add(AutoScanFooterBean().apply {
                                this.text = bean.title
                                this.tag = bean.tag
                            })
                        }

                        "gateway_config", "bluetooth_config", "wifi_config" -> {
                            list.add(AutoScanTabBean().apply {
                                this.tag = tag
                                this.text = bean.title
                                this.content = bean.content
                                this.status = bean.status
                                this.firstIcUnicode = bean.trailingFirstIcon
                                this.secondIcUnicode = bean.trailingSecondIcon
                                this.iconFont = bean.iconFont
                                this.warningDisplay = bean.showWarningIc
                                this.titleColor = bean.titleColor
                            })
                        }


                        "search_dev_success" -> {
                            if (isSupportBleTemplate()) {
                                val searchBean = AutoScanGridLayoutDevUIBean()
                                searchBean.text = bean.title
                                searchBean.tag = bean.tag
                                searchBean.status = bean.status
                                logi("menuBean.searchList: ${bean.searchList}", TAG)
                                if (!bean.searchList.isNullOrEmpty()) {
                                    searchBean.devList = bean.searchList
                                    list.add(searchBean)
                                }
                            }
                        }
                    }
                    // Example: tag search_failed with the template off gives an
                    // AutoScanErrorItemUIBean with title, font, help text, warning icon and action
                    // text copied from the row.
                    if (tag == "ble_search_failed" || tag == "search_failed") {
                        val helper = if (isSupportBleTemplate()) {
                            AutoScanBleFailureUIBean().apply {
                                this.helperFullText = bean.subtitle
                            }
                        } else AutoScanErrorItemUIBean()
                        helper.tag = tag
                        helper.status = bean.status
                        helper.text = bean.title
                        helper.iconFont = bean.iconFont
                        helper.helpText = bean.helperText
                        helper.warningIcUnicode = bean.leadingIcon
                        helper.actionText = bean.trailingText
                        list.add(helper)
                    }
                }
            }
        }
        return list
    }

    @JvmName("dispatchActivatorNavigation")
    fun dispatchActivatorNavigation(
        activity: Activity, preSelectedDev: String = ""
    ) {
        val list = this.mScanDeviceList.toList()
        if (list.isNotEmpty()) {
            ThingActivatorEventPointsUploadKit.getInstance().uploadScanDevListCount(list.size)
            // 0: no zigbee-sub device, 1: part of devices are zigbee-sub, 2: all devices are zigbee-sub
            val zigBeeStateOfType = DataFetchManager.getZigebeeState(list)
            val preSelectedZigbeeGwId = AutoScanLiveData.value?.gwId ?: ""
            if (zigBeeStateOfType == 0 ||
                !TextUtils.isEmpty(preSelectedZigbeeGwId)
            ) {
                logi(
                    "navigateToActivator, go activating without gateway or already bound gateway",
                    TAG
                )
                this.goActivateDevice(activity, list, preSelectedZigbeeGwId, preSelectedDev)
            } else if (zigBeeStateOfType == 2) {
                logi("navigateToActivator, all devices are zigbee-sub", TAG)
                this.dispatchGatewayNavigation(activity, true, list, preSelectedDev)
            } else if (zigBeeStateOfType == 1) {
                logi("navigateToActivator, part of devices are zigbee-sub", TAG)
                val gwList = DataFetchManager.getCurrentGatewayList()
                if (TextUtils.isEmpty(preSelectedDev) ||
                    this.beansOfSelectedZigBeeMainType(preSelectedDev, list) ||
                    gwList.size == 1
                ) {
                    this.dispatchGatewayNavigation(activity, false, list, preSelectedDev)
                } else {
                    this.goActivateDevice(
                        activity,
                        DataFetchManager.getNoZigbeeBeans(list),
                        preSelectedZigbeeGwId,
                        preSelectedDev
                    )
                }
            }
        } else {
            loge("navigateToActivator, not found searched devices.")
        }
    }

    /**
     * With no gateway, the all-sub case offers to configure one and the mixed case offers to skip
     * the zigbee devices. With several gateways, or a single offline one, the choice sheet opens.
     * A single online gateway activates directly with its devId. Example: one offline gateway
     * shows the sheet.
     */
    private fun dispatchGatewayNavigation(
        activity: Activity,
        allZigbeeSub: Boolean,
        list: List<ThingActivatorScanDeviceBean>,
        selectedDev: String = ""
    ) {
        val gatewayList = DataFetchManager.getCurrentGatewayList()
        val gwCount = gatewayList.size
        if (gwCount <= 0) {
            logi("There is no gateway, need add.")
            if (allZigbeeSub) {
                popUpGatewayConfigDialog(activity)
            } else popUpSkipGatewayDialog(activity, list)
        } else if (gwCount != 1 || !gatewayList.first().isOnline) {
            this.showChooseGateWayDialog(
                activity,
                DataFetchManager.getCurrentGatewayList(),
                allZigbeeSub,
                list,
                selectedDev
            )
        } else {
            logi("There has one gateway, activate directly.")
            val gwId = gatewayList.first().devId
            goActivateDevice(activity, list, gwId, selectedDev)
        }
    }

    /**
     * True only when a bean with uniqueId equal to selectedDev exists and its mode list contains
     * ZIGBEE_SUB; false when no bean matches.
     */
    private fun beansOfSelectedZigBeeMainType(
        selectedDev: String, beans: List<ThingActivatorScanDeviceBean>
    ): Boolean {
        return beans.find { bean ->
            TextUtils.equals(bean.uniqueId, selectedDev)
        }?.let {
            it.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
        } ?: false
    }

    /**
     * Collects limit details for the routed devices and resolves the gateway id. It sends the SSID
     * and cached password only when Wi-Fi is Available with degree > 0 and EZ is supported, and
     * otherwise sends empty strings. It then opens the search result page. stopBeforeGoActivator
     * runs afterwards, so mToken is read before stopScan empties it.
     */
    private fun goActivateDevice(
        activity: Activity,
        deviceList: List<ThingActivatorScanDeviceBean>,
        gwId: String = "",
        selectedDevUniqueId: String = ""
    ) {
        val deviceLimitList: MutableList<ThingDeviceActiveLimitBean> = arrayListOf()
        deviceList.forEach { bean ->
            if (mScanActiveLimitDeviceList.containsKey(bean.uniqueId)) {
                val limitBean = mScanActiveLimitDeviceList[bean.uniqueId]
                limitBean?.let { deviceLimitList.add(it) }
            }
        }
        // An empty gwId falls back to the gateway chosen on screen, which may be null.
        val gatewayId = if (TextUtils.isEmpty(gwId)) {
            AutoScanLiveData.value?.gwId
        } else {
            gwId
        }
        var wifiName = ""
        var wifiPwd = ""
        val wifiState = AutoScanActivatorHelper.obtainWifiState(activity)
        if (wifiState is HardwareModuleState.Available &&
            wifiState.degree > 0 && ActivatorStateFromConstant.isSupportEZScan
        ) {
            val currentSsid = Wifi.currentSSID()
            if (!TextUtils.isEmpty(currentSsid)) {
                wifiName = currentSsid
                wifiPwd = AutoScanActivatorHelper.obtainWifiPwdFromCache(wifiName)
            }
        }
        RouterOperator.goToSearchResult(
            activity,
            gatewayId,
            wifiName,
            wifiPwd,
            mToken,
            deviceList,
            deviceLimitList,
            selectedDevUniqueId,
            ActivatorStateFromConstant.isSupportBleScan,
            true
        )
        this.stopBeforeGoActivator()
        ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("auto")
    }

    @JvmName("dispatchHardwareModuleUIState")
    @Synchronized
    fun dispatchHardwareModuleUIState(state: HardwareModuleState) {
        if (this.isModuleStateNotChanged(state)) return
        this.mHardwareStates[state.moduleType] = state
        when (state.moduleType) {
            // location
            100 -> {
                handleLocationStateChanged(state)
            }

            // bluetooth
            101 -> {
                _hardwareModuleState.value = state
            }

            // wifi
            102 -> {
                this.handleWifiStateChanged(state)
            }
        }
    }

    @JvmName("getMenuItemList")
    fun getMenuItemList(context: Context): List<AutoScanMenuItemBean> {
        logi("getMenuItemList", TAG)
        val list: ArrayList<AutoScanMenuItemBean> = arrayListOf()

        // WaitForStart gets its own title, Finished gets none, and every other state, null
        // included, gets the searching title.
        if (this._searchingState.value == AutoSearchState.WaitForStart) {
            list.add(getWaitForStartTitileMenuItem())
        } else if (this._searchingState.value == AutoSearchState.InProgress || this._searchingState.value !is AutoSearchState.Finished) {
            list.add(getTitleMenuItem())
        }

        // Added only when zigbee scanning is supported and the gateway state gives a row.
        getGwMenuItem(
            AutoScanLiveData.value?.gwId, AutoScanLiveData.value?.gwName
        )?.let {
            with(ActivatorStateFromConstant) {
                if (isSupportZigbeeScan) {
                    list.add(it)
                }
            }
        }

        val wifiState = getHardwareModuleStateFromMemory(102)
            ?: AutoScanActivatorHelper.obtainWifiState(context)
        // The Wi-Fi row appears when EZ is supported, or when Wi-Fi is off and local or Matter
        // scanning is supported, since && binds tighter than ||. showZermUi is then true unless
        // Wi-Fi is Available with degree > 0. Example: EZ supported and Wi-Fi Available with
        // degree 0 adds the row, and showZermUi is true.
        val showZermUi = with(ActivatorStateFromConstant) {
            if (isSupportEZScan || !AutoScanActivatorHelper.isWifiEnabled() &&
                (isSupportLocalScan || isSupportMatterScan)
            ) {
                list.add(getWifiMenuItem(wifiState))
                wifiState !is HardwareModuleState.Available || wifiState.degree == 0
            } else {
                false
            }
        }

        val bleState = getHardwareModuleStateFromMemory(101) ?: AutoScanActivatorHelper.obtainBluetoothState(
            context
        )
        // The Bluetooth row appears whenever Bluetooth is not Available and Bluetooth or Matter
        // scanning is supported; showBleUi records whether it was added.
        val showBleUi = if (bleState !is HardwareModuleState.Available &&
            (ActivatorStateFromConstant.isSupportBleScan || ActivatorStateFromConstant.isSupportMatterScan)
        ) {
            list.add(getBluetoothMenuItem())
            true
        } else {
            false
        }

        if (this.isSupportBleTemplate()) {
            logi("getMenuItemList, searchedDevList: $mScanDeviceList", TAG)
            // The found-devices row exists only under the BLE template; without the template,
            // found devices add no row here.
            if (mScanDeviceList.isNotEmpty()) {
                list.add(getScanDevListMenuItem(mScanDeviceList))
            }
        }

        val state = this._searchingState.value
        // Failure row only after Finished with nothing listed; placeholder devices added by
        // scanFailure keep it hidden.
        if (state is AutoSearchState.Finished && mScanDeviceList.isEmpty()) {
            list.add(getScanFailureMenuItem())
        }

        if (this.isBleTemplateSearching()) {
            list.add(getLoadingBodyMenuItem())
        }

        if (isFirstDataTrack) {
            // Uploads whether the Wi-Fi and Bluetooth rows were shown on the first build; later
            // builds report through stateChangeTrack.
            ThingActivatorEventPointsUploadKit.getInstance()
                .autoScanExpose(showZermUi, showBleUi)
            this.isFirstDataTrack = false
        }

        // Skipped on the first call, and whenever the previous result was empty, because there is
        // nothing to compare with.
        if (this.cacheAutoScanDisplayList.isNotEmpty()) {
            this.stateChangeTrack(list)
        }

        this.cacheAutoScanDisplayList = list

        return list
    }

    @JvmName("getSearchedDeviceList")
    fun getSearchedDeviceList(): List<ThingActivatorScanDeviceBean> {
        return mScanDeviceList
    }

    @JvmName("handleBleTemplateDevActivator")
    fun handleBleTemplateDevActivator(
        activity: Activity, scanBean: ThingActivatorScanDeviceBean
    ) {
        if (this.isSupportBleTemplate()) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .bleTemplateDevCountUpload(this.mScanDeviceList.size)
        }
        this.dispatchActivatorNavigation(activity, scanBean.uniqueId)
    }

    @JvmName("initialize")
    fun initialize() {
        ThingSmartSdk.getEventBus().register(this)

        with(ActivatorStateFromConstant) {
            if (isSupportZigbeeScan) {
                val gatewayList = DataFetchManager.getCurrentGatewayList()
                // With zero gateways or several, no default gateway is chosen here.
                if (gatewayList.isNotEmpty() && gatewayList.size == 1) {
                    gatewayList.first().run {
                        mGwName = this.devName
                        if (isOnline) {
                            AutoScanLiveData.notifyCurrentGateway(
                                this.devId, this.devName
                            )
                        }
                    }
                }
            }
        }

        val context = obtainApplicationContext()
        val wifiState = AutoScanActivatorHelper.obtainWifiState(context)
        with(ActivatorStateFromConstant) {
            // The SSID is read under any of these flags, but the password only when Wi-Fi is
            // Available.
            if (isSupportEZScan || isSupportLocalScan || isSupportAutoScan) {
                this@AutoScanViewModel.mSsid = Wifi.getCurrentSsid()
                val ssid = this@AutoScanViewModel.mSsid
                if (wifiState is HardwareModuleState.Available) {
                    this@AutoScanViewModel.mPwd =
                        AutoScanActivatorHelper.obtainWifiPwdFromCache(ssid)
                }
            }
        }

        val locationState = AutoScanActivatorHelper.obtainLocationState(context)
        // The location state goes out on hardwareModuleState, the same stream that later carries
        // Bluetooth states.
        this._hardwareModuleState.postValue(locationState)
        HardwareModuleStateManager.registerModuleStateCallback(mHardwareModuleStateListener)
        val bleState = AutoScanActivatorHelper.obtainBluetoothState(context)
        // Baseline states: a later report with the same class, and for Available the same degree,
        // is ignored by dispatchHardwareModuleUIState.
        mHardwareStates[100] = locationState
        mHardwareStates[101] = bleState
        mHardwareStates[102] = wifiState

        if (isSupportBleTemplate()) {
            ThingActivatorEventPointsUploadKit.getInstance().bleTemplateStartConfigUpload()
        }
    }

    @JvmName("isActivatorBehaved")
    fun isActivatorBehaved(): Boolean {
        return isAlreadyActivate
    }

    @JvmName("isSupportBleTemplate")
    fun isSupportBleTemplate(): Boolean {
        return mSupportBleTemplate
    }

    /**
     * Unregisters from the event bus and the hardware manager, clears the shared AutoScanLiveData,
     * the device list and the state cache, and drops the scan callback so realStartScan can no
     * longer start a scan.
     */
    override fun onCleared() {
        ThingSmartSdk.getEventBus().unregister(this)

        AutoScanLiveData.clear()
        this.mScanDeviceList.clear()
        this.mHardwareStates.clear()
        this.mDefaultScanCallback = null

        HardwareModuleStateManager.unregisterModuleStateCallback(mHardwareModuleStateListener)
        super.onCleared()
    }

    /**
     * Any non-null event, whatever its source, clears devices and limit details, stops scanning
     * and sets the activated flag, just like leaving for activation.
     */
    override fun onEventMainThread(model: StopAutoScanEventModel?) {
        model?.apply {
            logi("onEventOnMain, need stop auto scan behavior from : ${model.source}")
            stopBeforeGoActivator()
        }
    }

    @JvmName("resetActivatorBehaved")
    fun resetActivatorBehaved() {
        this.isAlreadyActivate = false
    }

    @JvmName("startScan")
    fun startScan(context: Context, needAnimOfResult: Boolean = false) {
        this.stopScan()
        logi("startScan", TAG)
        this.needAnimationOfDevResult = needAnimOfResult
        this.mThingActivatorScanBuilder.setContext(context)
        this.mThingActivatorScanBuilder.setMillisTimeOut(DEFAULT_SCAN_TIMEOUT)
        fillingScanTypes(context) { list ->
            this.realStartScan(list)
        }
    }

    @JvmName("stopBeforeGoActivator")
    fun stopBeforeGoActivator() {
        this.mScanDeviceList.clear()
        this.mScanActiveLimitDeviceList.clear()
        this._autoScanTipViewVisibleLiveData.postValue(true)
        this.stopScan()
        this.isAlreadyActivate = true
    }

    @JvmName("stopBleScan")
    fun stopBleScan() {
        ThingActivatorCoreKit.getScanDeviceManager().stopPartScan(
            this.mThingActivatorScanKey, ThingActivatorScanType.BLUETOOTH
        )
    }

    @JvmName("stopGatewayScan")
    fun stopGatewayScan() {
        ThingActivatorCoreKit.getScanDeviceManager()
            .stopPartScan(this.mThingActivatorScanKey, ThingActivatorScanType.SUB)
    }

    @JvmName("stopScan")
    fun stopScan() {
        logi("stopScan", TAG)
        this.notifyAutoScanState(AutoSearchState.Stop)
        val scanKey = mThingActivatorScanKey
        if (scanKey != null) {
            ThingActivatorCoreKit.getScanDeviceManager().stopScan(scanKey)
        }
        this.mToken = ""
    }
}
