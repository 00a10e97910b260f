/*
 * Drives device activation on a search-result list. It decides which listed row starts next and in
 * which mode. When a row needs Wi-Fi details, a Thread gateway or a choice between wired and Wi-Fi
 * pairing, it asks for them. It turns success, failure, timeout and pause reports into row effects
 * on ISearchDeviceListView. Starts run from startAllDevice or startActiveByDevice through
 * startActiveDevice and preActive into realActiveDevice, which hands a builder to
 * SearchActiveViewModel; successLogic, failureDisplayLogic, itemTimeOut and the cancel methods
 * usually end in goNextDeviceActivate to advance the list. Flags such as isShowingInputWifi,
 * isShowedWifiInput, needWifiDevice and bleWiredDevice are shared by these paths and decide
 * whether a row waits. startObserver must run before any report arrives, and closing runs room and
 * home-card binding before resets, optional sub device auto-binding and finishActivity.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.callback.RequestCallback
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.isSameMatterDiscoverDevice
import com.calverex.smart.activator.core.kit.utils.isSupportObtainWifiListBeforeActive
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logr
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.core.kit.utils.lowAndRemoveColon
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.service.SearchResultManager
import com.calverex.smart.activator.search.result.ui.adapter.BindRoomItemAdapter
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.addDevListCardToHomePage
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.util.getRoomList
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.util.isMultModeFirstActivateSuccess
import com.calverex.smart.activator.search.result.util.isOpenDiyHome
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.ActivatorExtraFeatureManager
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.getPackageName
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.showThreadGatewayList
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.google.android.flexbox.FlexboxLayoutManager
import kotlin.Triple
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * mGatewayId is the gateway used for sub device pairing and for recording a sub device's room
 * before pairing; its DeviceBean is looked up once at construction and not refreshed later.
 * mContext is also cast to LifecycleOwner by startObserver, so it must be one.
 */
class SearchDeviceListPresenter(
    internal val mContext: Context,
    internal val mSearchActiveViewModel: SearchActiveViewModel,
    internal val mView: ISearchDeviceListView,
    private var mGatewayId: String?
) {

    /**
     * While true, goNextDeviceActivate starts no row whose isASyncDevice is true. openWifiInput
     * sets it, and only setShowingInputWifi clears it.
     */
    private var isShowingInputWifi = false
    /**
     * Guards showMatterGatewayDialog so a second Thread sub device cannot open another gateway
     * list while one is on screen; each of the dialog's three callbacks clears it again.
     */
    private var isShowingMatterThreadGw = false
    /**
     * Set by needQueryDeviceSsidList only when it returns true, so the device's Wi-Fi list is
     * fetched at most once until restartActiveAfterChooseWifi resets it after a cancel.
     */
    private var hasQueriedSsidList = false
    /**
     * Set once a Wi-Fi choice comes back through restartActiveAfterChooseWifi; after that
     * startFetchDeviceSsid no longer marks every addible row as started.
     */
    internal var hasQueriedSsidListShow = false
    /**
     * Once the Wi-Fi input has been offered, startActiveDevice cancels further rows that need
     * Wi-Fi instead of opening the input again. clearWifiInfo resets it after a password error so
     * the input can be asked once more.
     */
    internal var isShowedWifiInput = false

    /**
     * Row waiting for Wi-Fi details; restartActiveNeedWifiDevice, restartActiveAfterChooseWifi and
     * fetchDeviceSsidListByRefresh all act on whatever row is stored here.
     */
    internal var needWifiDevice: ThingDisplayActiveBean? = null
    /**
     * Row waiting for the wired-or-Wi-Fi answer from chooseBleWiredConnectType; while it is set,
     * preActive opens no second prompt. It is cleared when that row fails, is cancelled or is
     * reset.
     */
    private var bleWiredDevice: ThingDisplayActiveBean? = null

    /**
     * Maps a devId to the room picked in the edit dialog. An entry whose isChoose is false records
     * that the room was removed again. Any entry, chosen or not, keeps the device out of the
     * automatic binding to the current room in bindHomeDevInfo.
     */
    private var mDeviceRelationMap = mutableMapOf<String, RelationBean?>()
    /**
     * Maps a devId to the gateway's room recorded by preBindSubDevIntoGwSpace before pairing.
     * bindDevIntoSubSpace and roomListFilterChooseItem use it as the default room.
     */
    private var mPreDefaultDeviceRelationMap = mutableMapOf<String, RelationBean?>()
    /**
     * Runs the auto-bind coroutine on the main thread; onDestroy cancels it, so a pending gateway
     * query stops together with the page.
     */
    private val autoBindLogicScope = CoroutineScope(Dispatchers.Main)
    private val autoAddDevice2DiyHome by lazy {
        // 未开启自定义家庭时不自动添加设备
        isOpenDiyHome()
    }

    /**
     * devIds to put on the home card when the page closes. It is filled automatically when
     * auto-adding is on, and the card button in the edit dialog toggles single entries.
     */
    internal var mDeviceIsAddHomeSet = mutableSetOf<String>()

    /**
     * Set by startAllDevice. It lets goNextDeviceActivate give the SIGMESH_SUB group priority and
     * lets restartActiveNeedWifiDevice restart the whole list. startAllDeviceToast clears it once
     * nothing is left to add.
     */
    internal var isStartAllDevice = false

    /**
     * Read again on every access. Batch pairing must be enabled in the network layer, and the
     * default_active_device preference must not be false; it counts as true when never written.
     */
    private val isUseBatch: Boolean
        get() = ThingSmartNetWork.isUseBatchPair() && PreferencesUtil.getBoolean(
            "default_active_device",
            true
        )

    /**
     * devIds already handled by editDeviceInfo. bindHomeDevInfo skips them when auto-adding, so a
     * card the user unticked in the dialog is not added back at close.
     */
    private val handledSuccessList = arrayListOf<String>()

    /**
     * Backing LiveData for the more-config guide. refreshMoreGuideInfo uses postValue, so values
     * may be delivered from any thread.
     */
    private val _successDeviceMoreInfoGuideLiveData =
        MutableLiveData<SuccessDeviceMoreInfoBean>()

    internal val successDeviceMoreInfoGuideLiveData: MutableLiveData<SuccessDeviceMoreInfoBean> =
        _successDeviceMoreInfoGuideLiveData
    /**
     * Both edit-dialog switches are read once at construction; later changes in
     * ActivatorExtraFeatureManager do not reach an existing presenter.
     */
    private var supportDevNameEditable = ActivatorExtraFeatureManager.enableDeviceNameEdit
    private var supportSubRelationEditable = ActivatorExtraFeatureManager.supportSubRelationEdit
    private var dismissHandler: Handler? = null

    /**
     * Gateway picked for Matter Thread sub devices. Once it is set, every later MATTER_DISCOVERY
     * activation reuses it, so the gateway list does not come up again after a successful pick.
     */
    private var mMatterGwId: String? = null
    private var mIThingBlueMeshDevice: IThingBlueMeshDevice? = null
    /**
     * Opens the batch multi-mode branch in preActive. recordFirstBleWifiSuccess sets it, and so
     * does successLogic after a multi-mode device succeeds with batch pairing on.
     */
    private var firstSuccess = false

    /**
     * 绑定房间的网关设备
     */
    private var mGatewayBean: DeviceBean? = ThingActivatorDeviceCoreKit.getDataInstance().getDeviceBean(mGatewayId)

    /**
     * 当前显示的 Matter 取消弹窗及其对应设备的 uniqueId
     */
    private var mMatterCancelDialogPair: Pair<String, ThingCommonDialog?>? = null

    /**
     * 是否开启绑定diy自定义家庭，总开关
     */
    private var isOpenDiyHome = isOpenDiyHome()

    /**
     * uuids of devices reported as successful without an active mode, which successLogic treats as
     * arriving through mqtt.
     */
    internal val successUuidList = mutableListOf<String>()

    /**
     * 将设备添加到 diy 自定义家庭大卡
     */
    private fun addDevCardToHomePage(callback: () -> Unit) {
        // A snapshot of the set is sent, so toggles made while the request runs do not change it.
        // The two result arguments are ignored, and the caller continues whatever they report.
        addDevListCardToHomePage(
            mDeviceIsAddHomeSet.toList()
        ) { _, _ ->
            callback()
        }
    }

    /**
     * The callback must run once both the room binding and the home card step have finished. Each
     * flag is false only while its step is pending, and each completion handler calls back only if
     * the other flag is already true and both steps have been started.
     */
    private fun bindHomeDevInfo(callback: () -> Unit) {
        var isHomeALLDevAddFlag = true
        var isHomeCardAddFlag = true
        // Stays false until both steps have been launched. A completion handler that runs
        // synchronously inside its step then only sets its own flag, and the single callback is
        // left to the final check below.
        var isStepsStarted = false
        // Install-code pairing binds only the first successful device, and only into the room that
        // preBindSubDevIntoGwSpace recorded for it.
        if (TextUtils.equals(mSearchActiveViewModel.sourceFrom, "zigbeeInstallCode")) {
            val successData = mView.getSuccessData()
            if (successData.isNotEmpty()) {
                ProgressUtils.showLoadingViewFullPage(mContext)
                isHomeALLDevAddFlag = false
                val firstDevId = successData.first().successDevId!!
                bindDevIntoSubSpace(firstDevId) {
                    isHomeALLDevAddFlag = true
                    if (isStepsStarted && isHomeCardAddFlag) {
                        callback()
                    }
                }
            }
        } else {
            // 室内绑定大家庭逻辑
            if (ActivatorContext.mCurrentRoomId > 0) {
                val successData = mView.getSuccessData()
                // A device the user already placed in a room, or removed from one, keeps that
                // decision. Rows without a successDevId cannot be bound and are left out.
                val needBindSpaceList = successData.filter {
                    mDeviceRelationMap[it.successDevId] == null && it.successDevId != null

                }

                // The elvis fallback never applies, because the filter above already drops rows
                // whose id is null.
                val deviceIds = needBindSpaceList.map { it.successDevId ?: "" }

                // 当前有设备可以添加进空间时, 再进行绑定
                if (deviceIds.isNotEmpty()) {
                    isHomeALLDevAddFlag = false
                    ProgressUtils.showLoadingViewFullPage(mContext)
                    bindSuccessDevList2SubSpace(
                        succeedDevListNoRoomList = deviceIds,
                        callback = {
                            isHomeALLDevAddFlag = true
                            if (isStepsStarted && isHomeCardAddFlag) {
                                callback()
                            }
                        }
                    )
                }
            }
        }

        if (isOpenDiyHome) {
            if (autoAddDevice2DiyHome) {
                // Every successful device is queued for the card unless editDeviceInfo already
                // handled it, which keeps the choice the user made in the dialog.
                val gatewaySubIds = mView.getSuccessData().map {
                    it.successDevId
                }.filterNotNull()
                mDeviceIsAddHomeSet.addAll(
                    gatewaySubIds.filter { handledSuccessList.contains(it).not() }
                )
            }

            // With nothing to add, the card flag stays true and this step adds no wait.
            if (mDeviceIsAddHomeSet.isNotEmpty()) {
                // 大卡设备添加逻辑
                isHomeCardAddFlag = false
                ProgressUtils.showLoadingViewFullPage(mContext)
                addDevCardToHomePage {
                    isHomeCardAddFlag = true
                    if (isStepsStarted && isHomeALLDevAddFlag) {
                        callback()
                    }
                }
            }
        }

        // Example: room binding is needed and runs asynchronously, while the card set is empty. At
        // this point isHomeALLDevAddFlag is false, so no callback is made here. When the binding
        // finishes, its handler sees isStepsStarted and isHomeCardAddFlag both true and calls back
        // once. If neither step was needed, both flags are true and the callback runs right here.
        isStepsStarted = true
        if (isHomeALLDevAddFlag && isHomeCardAddFlag) {
            callback()
        }
    }

    /**
     * Asks the cloud to attach the listed sub devices to one gateway. Success and failure both end
     * in finishActivity, so the page closes whatever the result.
     */
    private fun autoBind(
        gwId: String,
        subDevIds: MutableList<String>,
        isOpenPanel: Boolean
    ) {
        logi("autoBind : gwId = $gwId,subDevIds = $subDevIds")
        ThingActivatorCoreKit.getCommonBizOpt()
            .autoBindSubDevice2Gateway(gwId, subDevIds,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        loge("autoBindSubDevice2Gateway fail !!")
                        finishActivity(isOpenPanel)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        loge("autoBindSubDevice2Gateway onSuccess !!$bizResult")
                        finishActivity(isOpenPanel)
                    }
                })
    }

    /**
     * Room and home-card binding must finish before handleExitLogic undoes leftover rows and
     * closes. isOpenPanel reaches finishActivity, except in the branches there that close with
     * false.
     */
    private fun closePage(isOpenPanel: Boolean = true) {
       bindHomeDevInfo {
           handleExitLogic(isOpenPanel)
       }

    }

    /**
     * Binds one device into the room recorded before pairing, unless the user has already set a
     * room for it. onSuccess runs after both success and error, so the caller's flow always
     * continues. When there is nothing to bind, it runs at once.
     */
    private fun bindDevIntoSubSpace(devId: String, onSuccess: (() -> Unit)? = null) {
        // 添加成功的设备, 没有设备所在空间属性时，不需要再进行下一步操作
        val relationBean = mPreDefaultDeviceRelationMap[devId]
        // If relation bean is not null, but map does not have a child id, append child id
        if (relationBean != null && mDeviceRelationMap[devId] == null) {
            SDKOperateManager.addDevice2SubRelation(
                subRelationId = relationBean.bean.id,
                devId = devId,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        onSuccess?.invoke()
                    }

                    override fun onSuccess() {
                        onSuccess?.invoke()
                    }
                }
            )
        } else {
            onSuccess?.invoke()
        }
    }

    /**
     * Binds all given devices into the current room in one request. On error a toast shows the
     * message, and the callback still runs so closing goes on.
     */
    private fun bindSuccessDevList2SubSpace(
        succeedDevListNoRoomList: List<String>,
        callback: (() -> Unit)?
    ) {
        SDKOperateManager.addDeviceListToSubRelation(
            subRelationId = ActivatorContext.mCurrentRoomId,
            devIds = succeedDevListNoRoomList.toMutableList(),
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ThingToast.show(mContext, "${mContext.getString(R.string.fail)} $error")
                    callback?.invoke()
                }

                override fun onSuccess() {
                    callback?.invoke()
                }
            }
        )

    }

    private fun cancelProcessingView() {
        val processingList = mView.getAllData().filter {
            it.deviceState == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE
        }
        if (processingList.isEmpty()) {
            return
        }
        mView.itemCancelEffect(processingList)
    }

    /**
     * Runs after a Wi-Fi password error, or when a paused activation asks for Wi-Fi again.
     * Clearing isShowedWifiInput lets startActiveDevice open the input once more, and
     * resetWifiInfo drops the entered details.
     */
    private fun clearWifiInfo() {
        isShowedWifiInput = false
        mView.resetWifiInfo()
        var needCancelList = mView.getAllAvailableData().filter {
            it.isActivatable && it.isNeedWifiDevice
        }
        // 跳过配网信息输入时，多模设备不取消
        if (mView.isClickSkip()) {
            needCancelList = needCancelList.filter {
                !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)
            }
        }
        mView.itemCancelEffect(needCancelList)
    }

    /**
     * Dismisses the Matter cancel dialog only when it was built for the same uniqueId. The pair is
     * cleared only if it still holds a dialog.
     */
    private fun dismissCancelMatterDeviceDialog(bean: ThingDisplayActiveBean) {
        if (bean.isMatterDevice && mMatterCancelDialogPair != null) {
            if (TextUtils.equals(bean.uniqueId, mMatterCancelDialogPair!!.first)) {
                mMatterCancelDialogPair?.second?.let {
                    it.dismiss()
                    mMatterCancelDialogPair = null
                }
            }
        }
    }

    /**
     * 切换“添加到首页大卡”的选中状态
     */
    private fun onHomeCardAddClick(rootView: ActivatorEditDeviceInfoDialogViewBinding, view: View) {
        if (view.tag == true) {
            view.tag = false
            rootView.tvHomecardAdd.setBackgroundResource(R.drawable.activator_room_unchoose)
            rootView.tvHomecardAdd.setTextColor(ThingTheme.B4().n2)
            return
        }
        view.tag = true
        rootView.tvHomecardAdd.setBackgroundResource(R.drawable.activator_room_choose)
        rootView.tvHomecardAdd.setTextColor(ThingTheme.B4().N2().n1)
    }

    private fun updateRelationInfo(relationInfo: Ref.ObjectRef<RelationBean>, element: RelationBean) {
        relationInfo.element = element
    }

    /**
     * Handles three cases. A chosen room is added on the server and recorded after success. An
     * unchosen room for a device with a recorded entry is removed on the server, and the entry is
     * then marked unchosen. Otherwise the choice is only recorded locally. Errors show a toast and
     * leave the map and the row as they were.
     */
    internal fun editRoomRelation(
        relationInfo: RelationBean,
        devId: String,
        thingDisplayActiveBean: ThingDisplayActiveBean
    ) {
        if (relationInfo.isChoose) {
            SDKOperateManager.addDevice2SubRelation(relationInfo.bean.id, devId, object : IResultCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    ThingToast.show(mContext, "${mContext.getString(R.string.fail)} $errorMsg")
                }

                override fun onSuccess() {
                    mDeviceRelationMap[devId] = relationInfo
                    ThingToast.show(mContext, mContext.getString(R.string.success))
                    thingDisplayActiveBean.deviceRoomName = relationInfo.bean.name
                    mView.itemInfoEdit(thingDisplayActiveBean)
                }
            })
        } else if (mDeviceRelationMap[devId] != null) {
            SDKOperateManager.deleteDeviceSubRelation(relationInfo.bean.id, devId, object : IResultCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    ThingToast.show(mContext, "${mContext.getString(R.string.fail)} $errorMsg")
                }

                override fun onSuccess() {
                    // The entry stays in the map with isChoose false. roomListFilterChooseItem
                    // then preselects nothing, and bindHomeDevInfo does not bind the device to the
                    // current room.
                    mDeviceRelationMap[devId]?.isChoose = false
                    ThingToast.show(mContext, mContext.getString(R.string.success))
                    thingDisplayActiveBean.deviceRoomName = ""
                    mView.itemInfoEdit(thingDisplayActiveBean)
                }
            })
        } else {
            // There is nothing to delete on the server, so the unchosen bean is only stored;
            // bindHomeDevInfo still counts it as a decision.
            mDeviceRelationMap[devId] = relationInfo
        }
    }


     /**
      * Builds the dialog body for a non-Matter failure from errorCode. Example for
      * NOT_FOUND_ROUTER: the troubleshooting line, a colon and a line break, then two lines, each
      * starting with a bullet. Unknown codes use errorDesc when it is present, and otherwise a
      * three-bullet default.
      */
     private fun errorContentAssembly(
        data: ThingDisplayActiveBean,
        failMessage: StringBuilder
    ) {
        val errorCode = data.errorCode
        when {
             TextUtils.equals(errorCode, "207026")||
                    TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode)
             -> {
                failMessage.append(getString(R.string.thing_activator_pair_zigbee_limit_message))
            }
             // A wrong Wi-Fi password adds no body, so failureJump shows only the title.
             TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) -> {

            }
             TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode) -> {
                failMessage.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                failMessage.append(":\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_wifi_name_correct))
                failMessage.append("\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_wifi_signal_strength))
            }
             TextUtils.equals(
                errorCode,
                ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode
            ) -> {
                failMessage.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                failMessage.append(":\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_connect_external_network))
                failMessage.append("\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_wifi_unobstructed))
            }
            TextUtils.equals(errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND") -> {
                failMessage.append(mContext.getString(R.string.thing_activator_pair_complete_account_message))
            }
            TextUtils.equals(errorCode, "device_double_scan_check_failure") -> {
                failMessage.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                failMessage.append(":\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_device_powered_on))
                failMessage.append("\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_device_nearby))
            }
            else -> {
                if (!TextUtils.isEmpty(data.errorDesc)) {
                    failMessage.append(data.errorDesc)
                } else {
                    failMessage.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                    failMessage.append(":\n")
                    failMessage.append("·")
                        .append(mContext.getString(R.string.thing_activator_pair_timeout_check_network))
                    failMessage.append("\n")
                    failMessage.append("·")
                        .append(mContext.getString(R.string.thing_activator_check_device_nearby))
                    failMessage.append("\n")
                    failMessage.append("·")
                        .append(mContext.getString(R.string.thing_activator_check_device_powered_on))
                }
            }
        }
    }

    /**
     * Applies a reported failure to the matching rows, then decides what runs next.
     * MATTER_DISCOVERY fails only the row with this id. LIGHTNING and SUB act on every row of that
     * mode. Other modes map errorCode to a message for the rows with this id. isErrFlag marks the
     * Wi-Fi and network codes that keep the EZ scan from restarting at the end.
     */
    internal fun failureDisplayLogic(errorCode:String,activeMode:ThingDeviceActiveModeEnum,id:String,isCanRetry:Boolean,msg:String?,errDesc:String? = null,limitBean : ThingDeviceActiveLimitBean?= null) {
        e("failureDisplayLogic ----- , errorcode = $errorCode" + ","+"activeMode = $activeMode" + "  uuid: "+ id)
        var isErrFlag = false
        // The timeout text is the fallback message for any code not matched below.
        val failMsg = getString(R.string.thing_activator_add_device_timeout)
        var failureMessage = failMsg
        when(activeMode){
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                val mutiDevice = getAllTypeDevice(activeMode)
                mutiDevice.forEach {
                    if(TextUtils.equals(it.uniqueId,id)){
                        dismissCancelMatterDeviceDialog(it)
                        it.errorCode = errorCode
                        it.errorMsg = ErrorCodeMappingController.getErrorInfoByCode(errorCode).errorTitle
                        mView.itemFailureEffect(arrayListOf(it))
                    }
                }
            }
            ThingDeviceActiveModeEnum.LIGHTNING -> {
                val mutiDevice = getAllTypeDevice(activeMode)
                mutiDevice.forEach {
                    // Plug-and-play Lightning rows are not failed: they are switched to MULT_BLE
                    // and started again. Other Lightning rows fail with the timeout text.
                    if(it.isPlugPlay){
                        it.errorCode = errorCode
                        it.errorMsg = getString(R.string.thing_activator_pairing_device_pending)
                        it.scanDeviceBean.supprotActivatorTypeList = mutableListOf(ThingDeviceActiveModeEnum.MULT_BLE)
                        mView.itemStartEffect(listOf(it))
                        startActiveDevice(it)
                    }else{
                        it.errorMsg = failMsg
                        it.errorCode = errorCode
                        mView.itemFailureEffect(arrayListOf(it))
                    }
                }
            }
            ThingDeviceActiveModeEnum.SUB -> {
                val subList = getAllTypeDevice(activeMode)
                // Example: with SUB_DEV_OVER_LIMIT and a gateway named X, every SUB row gets the
                // limit tip filled with X. When no gateway bean was found, the text null is filled
                // in.
                if(TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode)) {
                    failureMessage = String.format(getString(R.string.thing_activator_zigbeesub_limit_tip),mGatewayBean?.name)
                }
                subList.forEach {
                    it.errorMsg = failureMessage
                    it.errorCode = errorCode
                }
                mView.itemFailureEffect(subList)
            }
            else -> {
                when {
                    // DHCP_DISPATCH_FAIL keeps the timeout text but still keeps the EZ scan from
                    // restarting.
                    TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.DHCP_DISPATCH_FAIL.errorCode) -> {
                        isErrFlag = true
                    }

                    TextUtils.equals(errorCode,ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) -> {
                        failureMessage = getString(R.string.thing_activator_wifi_password_error)
                        // A wrong password drops the stored Wi-Fi details and cancels the rows
                        // waiting for Wi-Fi, so the input is asked again.
                        clearWifiInfo()
                        isErrFlag = true
                    }

                    TextUtils.equals(errorCode,ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode) -> {
                        failureMessage = getString(R.string.thing_activator_not_find_wifi)
                        isErrFlag = true
                    }

                    TextUtils.equals(errorCode,ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode) -> {
                        failureMessage = getString(R.string.config_ble_wifi_connot_connect_router)
                        isErrFlag = true
                    }

                    TextUtils.equals(
                        errorCode,
                        "GUEST_NOT_SUPPORT_STRONG_BIND"
                    ) -> {
                        failureMessage =
                            getString(R.string.thing_activator_pair_not_complete_account)
                    }

                    TextUtils.equals(errorCode,"DEVICE_ALREADY_BIND") -> {
                        failureMessage = getString(R.string.thing_activator_pair_bind_other)
                    }
                    TextUtils.equals(errorCode,"207026") -> {
                        failureMessage = String.format(getString(R.string.thing_activator_zigbeesub_limit_tip),mGatewayBean?.name)
                    }

                    TextUtils.equals(errorCode,"APP_PRODUCT_UNSUPPORT") -> {
                        failureMessage = getString(R.string.not_support_this_device_in_current_app_title)
                    }
                    TextUtils.equals(errorCode,"device_double_scan_check_failure") -> {
                        failureMessage = getString(R.string.thing_activator_pair_weak_signal)
                    }

                    // The custom code uses the caller's text only when msg is not null; otherwise
                    // the timeout text stays.
                    TextUtils.equals(errorCode,"custom_failure_error_code") && msg != null -> {
                        failureMessage = msg
                    }
                }
                val failList = mView.getAllData().filter { TextUtils.equals(id,it.uniqueId) }
                failList.forEach {
                    it.errorMsg = failureMessage
                    it.errorCode = errorCode
                    it.errorDesc = errDesc
                    // A limit report can name the device: its id and name fill successDevId and
                    // deviceName, but only where those are still empty.
                    limitBean?.let { subDev ->
                        if(TextUtils.isEmpty(it.successDevId) && !TextUtils.isEmpty(subDev.id)){
                            it.successDevId = subDev.id
                        }

                        if(TextUtils.isEmpty(it.deviceName) && !TextUtils.isEmpty(subDev.name)){
                            it.deviceName = subDev.name
                        }
                    }
                }
                // SIGMESH_SUB rows never get the retry effect here, even when isCanRetry is true.
                if (isCanRetry && activeMode != ThingDeviceActiveModeEnum.SIGMESH_SUB) {
                    mView.itemRetryEffect(failList)
                } else {
                    // bleWiredDevice is cleared first, so the next start can prompt for the
                    // wired-or-Wi-Fi choice again. A failure in BLE_WIRED mode also swaps in the
                    // wired failure text before the retry.
                    val isBleWired = realIsBleWired(activeMode,failList.toMutableList())
                    if(isBleWired) {
                        // 如果是 bleWired 配网失败
                        // 有限制信息时直接失败，否则清除所选配网方式并重试
                        bleWiredDevice = null
                        limitBean?.let {
                            mView.itemFailureEffect(failList)
                        } ?: let{
                            failList.forEach {
                                if(activeMode == ThingDeviceActiveModeEnum.BLE_WIRED){
                                    it.errorMsg = getString(R.string.activator_ble_wired_active_failure)
                                }
                                it.selectedActiveModeEnum = null
                            }
                            mView.itemRetryEffect(failList)
                        }

                    }else{
                        mView.itemFailureEffect(failList)
                    }
                }
            }
        }
        // The row is looked up again after the branches above, since they may have changed its
        // state.
        var currentAddFailureDevice =
            mView.getAllData().firstOrNull { TextUtils.equals(it.uniqueId,id) }
        logi("current failureDevice = $currentAddFailureDevice")
        // 不可添加或支持 bleWired 的设备失败后，继续下一个设备的配网
        if(currentAddFailureDevice != null && (!currentAddFailureDevice.isAddible() || currentAddFailureDevice.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED))){
            goNextDeviceActivate()
        }else{
            logi("current device is Addible!")
        }

        // Restarts EZ scanning after failures other than the Wi-Fi and network ones, when the view
        // model asks for it; startEZScan checks the same flag again.
        if(!isErrFlag && mSearchActiveViewModel.isNeedStartEzScan) {
            logi("no Wifi ErrorCode and isNeedStartEzScan")
            startEZScan()
        }
    }

    /**
     * Hides the loading view shown by the closing steps and hands the successful rows to
     * SearchResultManager. Room data is refreshed only when a room choice was recorded.
     */
    internal fun finishActivity(isOpenPanel: Boolean) {
        ProgressUtils.hideLoadingViewFullPage()
        SearchResultManager.finishActiveLogic(mContext,mView.getSuccessData(),isOpenPanel)
        if (!mDeviceRelationMap.isEmpty()) {
            ThingDeviceActivatorImpl.refreshRoomData()
        }
    }

    private fun getAllTypeDevice(activeModeEnum: ThingDeviceActiveModeEnum): List<ThingDisplayActiveBean> =
        mView.getAllData().filter { it.isSupport(activeModeEnum) }

    /**
     * Finds the row a success report belongs to. It returns null when nothing matches, and
     * successLogic then builds a new row. Each mode compares the report's ids with the row's
     * uniqueId in its own way.
     */
    private fun getCurrentDataInList(deviceBean: DeviceBean, activeMode:ThingDeviceActiveModeEnum?):ThingDisplayActiveBean?{
        when(activeMode){
            // SUB rows match on uuid, devId or the mac lowered with its colons removed. The
            // ZIGBEE_SUB fallback matches on nodeId only.
            ThingDeviceActiveModeEnum.SUB -> {
                val subList = getAllTypeDevice(ThingDeviceActiveModeEnum.SUB)
                // 先在 SUB 设备中查找，找不到再查找 ZIGBEE_SUB 设备
                return subList.firstOrNull {  subDev ->
                    d("SUB , deviceNodeId = " + deviceBean.uuid + ",itemData uniqueId = " + subDev.uniqueId)
                    return@firstOrNull TextUtils.equals(deviceBean.uuid,subDev.uniqueId) || TextUtils.equals(
                        deviceBean.devId,
                        subDev.uniqueId
                    ) || TextUtils.equals(lowAndRemoveColon(deviceBean.mac), subDev.uniqueId)
                } ?: getAllTypeDevice(ThingDeviceActiveModeEnum.ZIGBEE_SUB).firstOrNull {
                    d("ZIGBEE_SUB , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + it.uniqueId)
                    TextUtils.equals(deviceBean.nodeId, it.uniqueId)
                }
            }
            ThingDeviceActiveModeEnum.APPLET ->{
                return getAllTypeDevice(activeMode).firstOrNull {
                    TextUtils.equals(deviceBean.uuid,it.uniqueId) || TextUtils.equals(
                        deviceBean.devId,
                        it.uniqueId
                    )
                }
            }
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                val matterList = getAllTypeDevice(ThingDeviceActiveModeEnum.MATTER_DISCOVERY)
                return matterList.firstOrNull { TextUtils.equals(deviceBean.uuid,it.uniqueId) }
            }
            // For a Matter camera no report id is compared here; the first row still activating is
            // taken.
            ThingDeviceActiveModeEnum.MATTER_CAMERA -> {
                val matterList = getAllTypeDevice(activeMode)
                return matterList.firstOrNull { it.isActiving }
            }
            else -> {
                val allData = mView.getAllData()
                // Mesh devices without Wi-Fi compare the raw mac with the scan bean's uniqueId,
                // without the lowering and colon removal used below.
                if (deviceBean.isBlueMesh && !deviceBean.isBlueMeshWifi || deviceBean.isSigMesh && !deviceBean.isSigMeshWifi) {
                    allData.forEach {
                        if (TextUtils.equals(it.scanDeviceBean.uniqueId, deviceBean.mac)) {
                            d("isSigmeshSub , uniqueId = " + it.scanDeviceBean.uniqueId)
                            return it
                        }
                        d("isSigmeshSub, not find in current list data !!!")
                    }
                    return null
                } else if (deviceBean.isZigBeeSubDev) {
                    return allData.firstOrNull {
                        d("isZigBeeSubDev , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + it.uniqueId)
                        TextUtils.equals(deviceBean.nodeId, it.uniqueId)
                    }
                } else {
                    // Other devices match on uuid, normalized mac, devId or a Matter discovery
                    // match, tried in that order.
                    return allData.firstOrNull {
                        TextUtils.equals(deviceBean.uuid, it.uniqueId) || TextUtils.equals(
                            lowAndRemoveColon(deviceBean.mac),
                            it.uniqueId
                        ) || TextUtils.equals(deviceBean.devId, it.uniqueId)||
                            isSameMatterDiscoverDevice(deviceBean,it.uniqueId)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the mini program path arrives from the callback. The path may be null, and
     * UrlRouter receives it as it is.
     */
    private suspend fun getMiniProgramPath():String? = suspendCoroutine {
        ThingActivatorCoreKit.getCommonBizOpt()
            .getManualBindMiniProgramPath { path ->
                it.resume(path)
            }
    }

    /**
     * Returns a polling timeout in seconds, capped at 600. SIGMESH_SUB groups add 30 s for each
     * device beyond 3, others add 15 s for each device beyond 5. Example: 5 sigmesh devices give
     * 120 + 2*30 = 180, and 10 mesh devices give 120 + 5*15 = 195. 20 sigmesh devices would give
     * 630 and are capped to 600. The first item decides which rule applies, so callers pass a
     * non-empty list.
     */
    private fun getSigmeshOrMeshTimeOut(dataList:List<ThingDisplayActiveBean>):Long{
        return if(dataList[0].isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)){
            // sigmesh || sigmesh_wifi需要动态设置
            if (dataList.size > 3) {
                val timeOut =
                    120L + ((dataList.size - 3) * 30)
                if (timeOut > 600L) 600L else timeOut // 防止添加异常,限制最长轮询时间
            } else {
                120L
            }
        }else{
            if (dataList.size > 5) {
                val timeOut =
                    120L + ((dataList.size - 5) * 15)
                if (timeOut > 600L) 600L else timeOut // 防止添加异常,限制最长轮询时间
            } else {
                120L
            }
        }
    }


    /**
     * 获取支持自动绑定子设备的云端在线网关属性列表，没有网关时返回 null
     */
    private suspend fun getSupportAutoBindGatewayList(): List<GatewayPropertyBean>? = suspendCoroutine { continuation ->
        val gatewayList = SDKOperateManager.getDeviceList()
            .filter { (it.hasConfigSigMesh() || it.hasConfigBeacon()) && it.isCloudOnline() }
            .map { it.devId }
        // Local gateways count only when they have Sig Mesh or Beacon configuration and are online
        // in the cloud. A failed request also resolves to null, which handleExitLogic treats like
        // having no gateway.
        if (gatewayList.isEmpty()) {
            logw("gatewayList is null")
            continuation.resume(null)
        } else {
            logi("gatewayList is $gatewayList")
            ThingActivatorCoreKit.getCommonBizOpt().getGatewayProperty(
                gatewayList,
                object : Business.ResultListener<ArrayList<GatewayPropertyBean>> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<GatewayPropertyBean>?, apiName: String?) {
                        continuation.resume(null)
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<GatewayPropertyBean>?, apiName: String?) {
                        continuation.resume(bizResult)
                    }
                }
            )
        }
    }

    /**
     * 激活下一个待激活的设备
     */
    internal fun goNextDeviceActivate() {
        // Every activatable row whose isASyncDevice is false is started at once. Rows whose
        // isASyncDevice is true start one per call, and only when no Wi-Fi search runs and the
        // Wi-Fi input is not shown. preActive decides whether a started row really runs now.
        val allAvailableData = mView.getAllAvailableData()
        val allSyncList = allAvailableData.filter { it.isActivatable() }.filter { !it.isASyncDevice() }
        for (bean in allSyncList) {
            d("start syncDeviceList device list : $bean")
            startActiveDevice(bean)
        }
        if (isDeviceSearchingNow()) {
            loge("goNextDeviceActivate isDeviceSearchingNow ----- ")
            return
        }
        val noSyncList = allAvailableData.filter { it.isActivatable() }.filter { it.isASyncDevice() }
        if (noSyncList.isNotEmpty() && !isShowingInputWifi) {
            val sigMeshSubList = mView.getAllAvailableData().filter { it.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB) }
            // During start-all with a Sig Mesh session running, the SIGMESH_SUB group goes first
            // so new mesh rows join it. Otherwise the first waiting row is started.
            if (sigMeshSubList.isNotEmpty() && isSigmeshSubActiving() && isStartAllDevice) {
                startActiveDevice(sigMeshSubList[0])
            } else {
                startActiveDevice(noSyncList[0])
            }
        }
    }

    /**
     * 处理退出逻辑：重置已激活成功的设备，并按需将子设备自动绑定到网关
     * @param isOpenPanel 是否打开面板
     */
    private fun handleExitLogic(isOpenPanel: Boolean) {
        // Rows that are still addible but already report success are undone on exit. SUB rows are
        // removed one by one, and the rest are reset by uniqueId under the pairing token; that
        // reset is skipped when the token is empty.
        val alreadyActiveSuccessList = mView.getAllAvailableData().filter { it.isAddible() }
            .filter { it.isAlreadyActiveSuccess() }

        //子设备逐个移除
        alreadyActiveSuccessList.filter { it.isSupport(ThingDeviceActiveModeEnum.SUB) }.forEach {
            d("sub device reset ： ${it.scanDeviceBean.name}")
            ThingActivatorCoreKit.getActiveManager().removeSubDevice(it.scanDeviceBean)
        }
        //其他设备按 token 重置
        val removeList = alreadyActiveSuccessList.filter { !it.isSupport(ThingDeviceActiveModeEnum.SUB) }
            .map { it.scanDeviceBean.uniqueId }
        if (!TextUtils.isEmpty(mView.getToken())) ThingActivatorCoreKit.getActiveManager().resetDeviceList(listOf(mView.getToken()!!), removeList)

        //游客账号遇到绑定限制时，跳转完善用户信息
        if (SDKOperateManager.isTourist()) {
            // A tourist account whose rows failed for a bind limit is sent to complete its user
            // information, and the page closes without opening a panel.
            val errorList = mView.getAllData().filter { it.getErrorCode() == "GUEST_NOT_SUPPORT_STRONG_BIND" || it.getErrorCode() == "DEVICE_ALREADY_BIND" }
            if (errorList.isNotEmpty()) {
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "complete_user_information"))
                finishActivity(false)
                return
            }
        }

        //设备激活成功之后自动绑定子设备到自己的网关上
        if (isAutoBindSubDevice2Gateway()) {
            ProgressUtils.showLoadingViewFullPage(mContext)
            // Candidates come from the whole local device list, not only from this session. They
            // are Sig Mesh or Beacon devices with no parent and a protocolAttribute of at most 0,
            // plus single-BLE sub devices.
            val dList = SDKOperateManager.getDeviceList()
            var subDeviceList =
                dList.filter { it.isSigMesh || it.isBeacon }
                    .filter { TextUtils.isEmpty(it.parentDevId) && it.protocolAttribute <= 0 }
                    .map { it.devId }
            logi("all sub device list = $subDeviceList")

            var subBleList = dList.filter { it.isSubBleDevice() }
                .map { it.devId }
            logi("single ble sub device list = $subBleList")

            if (subDeviceList.isEmpty() && subBleList.isEmpty()) {
                finishActivity(isOpenPanel)
            } else {
                autoBindLogicScope.launch(
                    CoroutineExceptionHandler { _, _ ->
                        // 出现未知异常直接退出
                        finishActivity(isOpenPanel)
                    }
                ) {
                    val gatewayBeanList = getSupportAutoBindGatewayList()
                    // With no gateway, the page closes. Any single-BLE sub device, or more than
                    // one gateway, opens the mini program. One gateway whose blu limit covers the
                    // count binds directly. Example: a limit of 10 with 3 sub devices binds; a
                    // limit of 10 with 12 goes to the mini program.
                    when {
                        gatewayBeanList.isNullOrEmpty() -> {
                            finishActivity(isOpenPanel)
                        }
                        (subBleList.isNotEmpty() || gatewayBeanList.size > 1) -> {
                            // 有单点蓝牙子设备或有多个网关时，跳转小程序处理
                            UrlRouter.execute(mContext, getMiniProgramPath())
                            finishActivity(false)
                        }
                        gatewayBeanList[0].subMaximum.blu >= subDeviceList.size -> {
                            // 网关可接入的蓝牙子设备数足够，直接自动绑定
                            autoBind(gatewayBeanList[0].gwId, subDeviceList.toMutableList(), isOpenPanel)
                        }
                        else -> {
                            // 只有单个网关，但是网关允许蓝牙子设备的配网的最大数少于要添加子设备的数量，跳转小程序处理
                            UrlRouter.execute(mContext, getMiniProgramPath())
                            finishActivity(false)
                        }
                    }
                }
            }
        } else {
            finishActivity(isOpenPanel)
        }
    }

    /**
     * 当前有没有在进行添加中的
     */
    private fun hasDeviceActiveNow(): Boolean {
        // Skips failed rows. Returns true if any row whose isASyncDevice is true is still
        // activating, which makes preActive hold back further rows of that kind.
        mView.getAllData().filter { !it.isFailure() }.forEach {
            if (it.isASyncDevice()) {
                if (it.isActiving()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 当前设备是否有非多模设备在添加中
     */
    private fun hasDeviceActiveNowWithoutMulti(): Boolean {
        // Unlike hasDeviceActiveNow, failed rows are not skipped. Only activating rows that are
        // not multi-mode count, so the batch multi-mode path can run next to other multi-mode
        // work.
        mView.getAllData().forEach {
            if (it.isASyncDevice()) {
                if (it.isActiving() && !it.isMultiModeDevice()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 是否有 wifi 信息
     */
    internal fun hasWifiInfo() = !TextUtils.isEmpty(mView.wifiName())

    /**
     * 是否需要将子设备自动绑定到网关上
     */
    private fun isAutoBindSubDevice2Gateway(): Boolean {
        // The pack config switch falls back to the bundled resource value; when it is off, nothing
        // is auto-bound.
        val ifAutoBind = PackConfig.getBoolean("is_gateway_binding_after_activate", ThingSdk.getApplication().resources.getBoolean(R.bool.is_gateway_binding_after_activate))
        if (!ifAutoBind) {
            logi("dynmic switch is_gateway_binding_after_activate is false!!!")
            return false
        }
        val successDeviceList: List<ThingDisplayActiveBean> = mView.getSuccessData()
        val successIdList = successDeviceList.map { it.successDevId }
        // The mapping keeps null ids, so this check fails only when no row succeeded at all.
        if (successIdList.isNullOrEmpty()) {
            logw("autoBindSubDevice2Gateway --- successIds is null")
            return false
        }
        // 当前配网涉及的子设备
        val currentSubDeviceList = mSearchActiveViewModel.successDeviceBeanMap.filter {
            ((it.value.isSigMesh || it.value.isBeacon)
                    && TextUtils.isEmpty(it.value.parentDevId)
                    && it.value.protocolAttribute <= 0)
                    || it.value.isSubBleDevice()
        }.keys.toList()
        logi("currentSubDeviceList = $currentSubDeviceList")
        // 当前配网涉及的网关
        val currentGatewayList = mSearchActiveViewModel.successDeviceBeanMap.filter {
            (it.value.hasConfigSigMesh() || it.value.hasConfigBeacon())
        }.keys.toList()

        logi("currentGatewayList = $currentGatewayList")
        // True when this session's successful devices include a gateway with Sig Mesh or Beacon
        // configuration, or a sub device of the kinds handleExitLogic binds.
        return currentGatewayList.isNotEmpty() || currentSubDeviceList.isNotEmpty()
    }

    /**
     * 当前有没有在搜索设备
     */
    internal fun isDeviceSearchingNow(): Boolean {
        // True while a non-failed row that needs Wi-Fi is in its Wi-Fi search state;
        // goNextDeviceActivate and preActive wait for that search to end.
        mView.getAllData().filter { !it.isFailure() }.forEach {
            if (it.isNeedWifiDevice() && it.isSearchWifi()) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否需要弹网关选择弹框
     * 1. 是否是子设备
     * 2. 是否已选网关
     */
    private fun ThingDisplayActiveBean.isNeedShowGatewayDialog(): Boolean =
        isMatterThreadSub() && TextUtils.isEmpty(mMatterGwId)

    /**
     * 当前是否 sigmeshsub 在激活
     */
    private fun isSigmeshSubActiving(): Boolean {
        // Reads the view's current Bluetooth mode; true only for SIGMESH_SUB.
        return if (mView.getCurrentBlueToothActiveModeType() != null && mView.getCurrentBlueToothActiveModeType()!!.equals(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
            true
        } else false
    }

    /**
     * 是否是单点蓝牙子设备，如果是，绑定到网关上时会一个一个的添加
     */
    private fun DeviceBean.isSubBleDevice(): Boolean {
        // All of these must hold: single BLE, no parent, protocolAttribute at most 0, not shared,
        // and bit 8 of devAttribute clear. Example: a devAttribute of 0x100 has bit 8 set and is
        // rejected.
        if (isSingleBle
            && TextUtils.isEmpty(parentDevId)
            && protocolAttribute <= 0
            && !isShare
            // 是否设备所属协议是child_device
            && ((devAttribute shr 8) and 0x01) == 0L
        ) {
            // bluetoothCapability is parsed as hex. Example: "1000" has only bit 12 set, so (value
            // shr 11) and 3 is 2 and the device is rejected. "10" sets bit 4 and is rejected too.
            // Without a capability string, only the baseAttribute test below decides.
            if (deviceBizPropBean != null && !TextUtils.isEmpty(deviceBizPropBean.bluetoothCapability)) {
                // 蓝牙能力第 11~12 位为 2 时排除
                if (((deviceBizPropBean.bluetoothCapability.toLong(16) shr 11) and 0x03) == 0x02L) {
                    return false
                }
                // 设备能力取低5位判断是否可绑定网关否则直接是单点，本地化就支持单点的设备，不能绑定其他网关，需要跳过
                if (((deviceBizPropBean.bluetoothCapability.toLong(16) shr 4) and 0x01) != 0L) {
                    return false
                }
                // 蓝牙能力第 9 位置位时排除
                if (((deviceBizPropBean.bluetoothCapability.toLong(16) shr 9) and 0x01) != 0L) {
                    return false
                }
            }
            // 基础属性第 5 位未置位才算
            if (((baseAttribute shr 5) and 0x01) == 0) {
                return true
            }
        }
        return false
    }

  /**
   * Returns true at most once per reset of hasQueriedSsidList. It also requires the first row in
   * the list, a device that can report Wi-Fi networks before pairing, and no password saved for
   * the phone's current SSID. With a saved password, callers open the Wi-Fi input instead of
   * querying.
   */
  private fun needQueryDeviceSsidList(thingDisplayActiveBean: ThingDisplayActiveBean): Boolean {
    if(thingDisplayActiveBean.isAddible && DynmicConfigManager.enableWifiQueryBeforeActivator() && thingDisplayActiveBean.isNeedWifiDevice && !hasQueriedSsidList) {
      val index = mView.getAllData().indexOf(thingDisplayActiveBean)
      val password = ThingSecurityPreferenceGlobalUtil.getString("THING_WIFI_PASSWD${Wifi.getCurrentSsid()}")
      if (index!=0||!isSupportObtainWifiListBeforeActive(thingDisplayActiveBean.scanDeviceBean) ||!(password.isNullOrEmpty())){
        return false
      }
      hasQueriedSsidList = true
      return true
    }
    return false
  }

  /**
   * Both flags are set before the view is asked. isShowingInputWifi holds back async rows in
   * goNextDeviceActivate, and isShowedWifiInput keeps startActiveDevice from asking twice.
   */
  internal fun openWifiInput(isPnp: Boolean, is5G: Boolean = false) {
    isShowedWifiInput = true
    isShowingInputWifi = true
    mView.requestWifiInfo(isPnp, is5G)
  }

  /**
   * Sits between a started row and realActiveDevice. The checks run in order, and the first that
   * holds returns: Thread gateway choice, already running or finished, batch multi-mode, another
   * async row running or a Wi-Fi search, wired-or-Wi-Fi choice, busy plug-and-play Zigbee, another
   * WN row running, then mesh network setup. Rows held back here stay started, and a later
   * goNextDeviceActivate picks them up.
   */
  private fun preActive(bean: ThingDisplayActiveBean) {
    if (bean.isNeedShowGatewayDialog()) {
      showMatterGatewayDialog(bean)
      return
    }
    // Every SIGMESH_SUB row is shown as started. When a Sig Mesh session is already running, the
    // group goes to realActiveDevice right away, and the checks below still run afterwards.
    if (bean.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
      val scanSigmeshSubBeanList =
        getAllTypeDevice(ThingDeviceActiveModeEnum.SIGMESH_SUB).filter {
          it.isActivatable || it.isAddible
        }
      mView.itemStartEffect(scanSigmeshSubBeanList)
      if(isSigmeshSubActiving()){
        realActiveDevice(bean, ThingDeviceActiveBuilder())
      }
    }

    // Activating, successful or failed rows return here, so repeated calls from
    // goNextDeviceActivate do not start them again.
    if (bean.isActiving || bean.isActiveSuccess || bean.deviceState == ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
      i("${bean.deviceName} is activing,please dont start more!!")
      return
    }
    i("presenter --- startActiveDevice : $bean")
    recordFirstBleWifiSuccess()
    // The batch path needs batch pairing on, a multi-mode row and firstSuccess. A running batch
    // takes the remaining multi-mode rows through resume. Otherwise, with no async row running, a
    // new BLE_WIFI_BATCH run starts from the first of them. If neither applies, the row falls
    // through to the checks below.
    if (isUseBatch && bean.isMultiModeDevice && firstSuccess) {
      if (hasDeviceActiveNowWithoutMulti()) {
        i("has syncDevice (without multi) activing !!!,${bean.deviceName}")
        return
      }
      val batchMultiConfigList = getRemainingBatchMultiDevice()
      i("append scan batchMultiConfigList:${batchMultiConfigList.joinToString(",")}")
      if (batchMultiConfigList.isNotEmpty()) {
        if (mSearchActiveViewModel.isMutilModeBatchActiving) {
          resumeActiveDevices(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH, ThingResumeActiveBuilder(
            batchMultiConfigList.map { it.scanDeviceBean })
          )
          mView.itemProcessEffect(batchMultiConfigList)
          return
        } else {
          if (hasDeviceActiveNow().not()) {
            //支持批量并且存在的multi设备，再判断是否要走多模激活
            realActiveDevice(
              batchMultiConfigList[0],
              ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH)
            )
            return
          }
        }
      }
    }

    if (bean.isASyncDevice && (hasDeviceActiveNow() || isDeviceSearchingNow())) {
      i("has syncDevice activing or searching now !!!,${bean.deviceName}")
      return
    }

    // The first wired-capable row with no chosen mode becomes bleWiredDevice and waits for the
    // user's choice; restartActiveBleWiredDevice then sets the mode and starts the row again.
    if (bean.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED) && bean.getSelectedActiveModeEnum() == null && bleWiredDevice == null) {
      bleWiredDevice = bean
      mView.chooseBleWiredConnectType()
      return
    }

    // With a plug-and-play gateway, Zigbee-only rows run one at a time, like async rows.
    if (bean.isSupport(ThingDeviceActiveModeEnum.ZIGBEE_SUB) && !bean.isSupport(
        ThingDeviceActiveModeEnum.SUB) && getGatewayIsSupportPlugPlay() && hasDeviceActiveNow()
    ) {
      d("has syncDevice activing !!!,${bean.deviceName}")
      return
    }
    if (bean.isSupport(ThingDeviceActiveModeEnum.WN)) {
      val scanWNBeanList = getAllTypeDevice(ThingDeviceActiveModeEnum.WN)
      if (scanWNBeanList.any { it.isActiving }) return
    }
    if (bean.isSigMeshSubOrMeshSubOrMeshGW) {
      if (bean.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
        // The mesh client is stopped before activation starts with the returned network. A network
        // error fails only this row.
        SDKOperateManager.queryAndCreateSigMeshNetwork(callback = object : IThingResultCallback<SigMeshBean> {
          override fun onSuccess(result: SigMeshBean) {
            ThingActivatorDeviceCoreKit.getSigMeshClient().stopClient()
            realActiveDevice(
              bean,
              ThingDeviceActiveBuilder().setSigmeshNetwork(result)
            )
          }

          override fun onError(errorCode: String?, errorMessage: String?) {
            mView.itemFailureEffect(listOf(bean))
          }
        })

        return
      }
      SDKOperateManager.queryAndCreateMeshNetwork(callback = object : IThingResultCallback<BlueMeshBean> {
        override fun onSuccess(result: BlueMeshBean) {
          ThingActivatorDeviceCoreKit.getBlueMeshClient().stopClient()
          realActiveDevice(
            bean,
            ThingDeviceActiveBuilder().setCurrentMeshBean(result)
          )
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
          mView.itemFailureEffect(listOf(bean))
        }
      })
      return
    }

    realActiveDevice(bean, ThingDeviceActiveBuilder())

  }

  /**
   * Picks the real mode, fills the builder, and starts the view model for this row or its whole
   * group. Mode priority: LIGHTNING, then SUB, then a builder already set to BLE_WIFI_BATCH, then
   * BLE_WIFI for a wired-capable row using Wi-Fi, else the first supported mode. Example:
   * supported modes [MULT_MODE, SUB] give SUB.
   */
  private fun realActiveDevice(bean: ThingDisplayActiveBean, builder: ThingDeviceActiveBuilder) {
    val scanDeviceBean = bean.scanDeviceBean
    val supportModList = scanDeviceBean.getSupprotActivatorTypeList()
    val realActiveMode = when {
      supportModList.contains(ThingDeviceActiveModeEnum.LIGHTNING) -> ThingDeviceActiveModeEnum.LIGHTNING
      supportModList.contains(ThingDeviceActiveModeEnum.SUB) -> ThingDeviceActiveModeEnum.SUB
      builder.activeModel == ThingDeviceActiveModeEnum.BLE_WIFI_BATCH -> {
        builder.activeModel
      }
      supportModList.contains(ThingDeviceActiveModeEnum.BLE_WIRED) && bean.isBleWiredDeviceUseBleWifi -> {
        ThingDeviceActiveModeEnum.BLE_WIFI
      }
      else -> {
        scanDeviceBean.getSupprotActivatorTypeList()[0]
      }
    }
    i("realActiveDevice --- ,activeModel:${builder.activeModel} realActiveDevice, $bean ")
    var activeModel = realActiveMode
    // Without a Wi-Fi name, a MULT_MODE row falls back to MULT_BLE. With one, the ssid and
    // password from the view go into the builder.
    if (TextUtils.isEmpty(mView.wifiName())) {
      if (realActiveMode == ThingDeviceActiveModeEnum.MULT_MODE) {
        activeModel = ThingDeviceActiveModeEnum.MULT_BLE
      }
    } else {
      builder.setSsid(mView.wifiName()).setPassword(mView.wifiPassword())
    }
    // When the gateway lacks plug-and-play support, Zigbee-only rows are paired through the SUB
    // flow.
    if (activeModel == ThingDeviceActiveModeEnum.ZIGBEE_SUB && !getGatewayIsSupportPlugPlay()) {
      activeModel = ThingDeviceActiveModeEnum.SUB
    }
    // Matter discovery uses the gateway picked in showMatterGatewayDialog; every other mode uses
    // the constructor's gateway.
    builder.setGwId(if (activeModel == ThingDeviceActiveModeEnum.MATTER_DISCOVERY) {
      mMatterGwId
    } else {
      mGatewayId
    })
    // 120 s is the default; the group branches below may replace it.
    builder.setContext(mContext)
      .setThingActivatorScanDeviceBean(scanDeviceBean)
      .setTimeOut(120)
      .setActiveModel(activeModel)
      .setRelationId(SDKOperateManager.getSpaceId())
    i("presenter --- realActiveDevice, $activeModel")
    when (activeModel) {
      // Lightning sends every row that supports it in one run, whatever state the row is in.
      ThingDeviceActiveModeEnum.LIGHTNING -> {
        val scanDeviceList = getAllTypeDevice(activeModel)
        if (scanDeviceList.isNullOrEmpty()) {
          return
        }
        val scanList = ArrayList<ThingActivatorScanDeviceBean>()
        for (scanDeviceBean in scanDeviceList) {
          scanList.add(scanDeviceBean.scanDeviceBean)
        }
        builder.setTimeOut(120)
        builder.setLightningSearchBeans(scanList)
        mSearchActiveViewModel.startActive(builder)
        mView.itemProcessEffect(scanDeviceList)
      }
      ThingDeviceActiveModeEnum.MULT_BLE -> {
        var scanDeviceList = getAllTypeDevice(activeModel)?.filter {
          it.isActivatable
        }
        if (scanDeviceList.isNullOrEmpty()) {
          return
        }
        val scanDeviceBeanList = arrayListOf<ThingActivatorScanDeviceBean>()
        scanDeviceList.forEach {
          scanDeviceBeanList.add(it.scanDeviceBean)
        }
        // At least 120 s, or 5 s per device when that is longer. Example: 30 rows give 150 s, and
        // 10 rows give 120 s.
        builder.setTimeOut(Math.max(scanDeviceBeanList.size * 5L, 120))
        builder.setMeshSearchBeans(scanDeviceBeanList)
        mView.itemProcessEffect(scanDeviceList,builder.timeOut.toInt())
        mSearchActiveViewModel.startActive(builder)
      }
      ThingDeviceActiveModeEnum.SIGMESH_SUB -> {
        var scanDeviceList = getAllTypeDevice(activeModel)?.filter {
          it.isActivatable || it.isAddible
        }
        if (scanDeviceList.isNullOrEmpty()) {
          return
        }

        val scanDeviceBeanList = arrayListOf<ThingActivatorScanDeviceBean>()
        scanDeviceList.forEach {
          scanDeviceBeanList.add(it.scanDeviceBean)
        }
        val maxTimeout = getSigmeshOrMeshTimeOut(scanDeviceList)
        mView.itemProcessEffect(scanDeviceList,maxTimeout.toInt())
        builder.setMeshSearchBeans(scanDeviceBeanList)
        builder.setTimeOut(maxTimeout)
        mSearchActiveViewModel.startActive(builder)
      }
      ThingDeviceActiveModeEnum.MESH -> {
        val scanDeviceList = getAllTypeDevice(activeModel).filter {
          it.isActivatable
        }
        if (scanDeviceList.isEmpty()) {
          return
        }

        val scanDeviceBeanList = arrayListOf<ThingActivatorScanDeviceBean>()
        scanDeviceList.forEach {
          scanDeviceBeanList.add(it.scanDeviceBean)
        }
        builder.setMeshSearchBeans(scanDeviceBeanList)
        val maxTimeout = getSigmeshOrMeshTimeOut(scanDeviceList)
        builder.setTimeOut(maxTimeout)
        mSearchActiveViewModel.startActive(builder)
        mView.itemProcessEffect(scanDeviceList,maxTimeout.toInt())
      }
      // Regular SUB rows and, without plug-and-play, Zigbee-only rows go out in one sub-device
      // run; an empty list starts nothing.
      ThingDeviceActiveModeEnum.SUB -> {
        val allCanDeviceList: MutableList<ThingDisplayActiveBean> = arrayListOf()
        val regularSubList = getAllTypeDevice(ThingDeviceActiveModeEnum.SUB)
        if (!getGatewayIsSupportPlugPlay()) {
          allCanDeviceList.addAll(getAllTypeDevice(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
            .filter { !it.isSupport(ThingDeviceActiveModeEnum.SUB) })
        }
        allCanDeviceList.addAll(regularSubList)

        if (allCanDeviceList.isNotEmpty()) {
          mView.itemProcessEffect(allCanDeviceList)
          val subList = allCanDeviceList.map {
            it.scanDeviceBean
          }
          builder.setSubSearchBeans(subList.toList())
          mSearchActiveViewModel.startActive(builder)
        }
      }
      // Single Bluetooth and multi-mode pairing goes through the double-check start, for this row
      // only.
      ThingDeviceActiveModeEnum.MULT_MODE,
      ThingDeviceActiveModeEnum.BLE_WIFI,
      ThingDeviceActiveModeEnum.MULT_BLE_CLASSIC,
      ThingDeviceActiveModeEnum.MULT_BLE_ALWAYS,
      ThingDeviceActiveModeEnum.MULT_BLE_HEADER -> {
        mSearchActiveViewModel.startActiveDoubleCheck(builder, bean)
        mView.itemProcessEffect(arrayListOf(bean))
      }
      // Recomputes the remaining multi-mode rows. A running batch takes them by resume; otherwise
      // a new batch starts through the double-check start.
      ThingDeviceActiveModeEnum.BLE_WIFI_BATCH -> {
        val batchMultiConfigList = getRemainingBatchMultiDevice()
        if(batchMultiConfigList.isEmpty()) return
        var scanDeviceList = batchMultiConfigList.map {
          it.scanDeviceBean
        }
        d("startActive BLE_WIFI_BATCH  scanDeviceList  "+scanDeviceList.size)
        builder.setMeshSearchBeans(scanDeviceList)
        if (mSearchActiveViewModel.isMutilModeBatchActiving) {
          resumeActiveDevices(ThingDeviceActiveModeEnum.BLE_WIFI_BATCH, ThingResumeActiveBuilder(
            scanDeviceList)
          )
        } else {
          mSearchActiveViewModel.startActiveDoubleCheck(builder, bean)
        }
        mView.itemProcessEffect(batchMultiConfigList)
      }
      else -> {
        // Any other mode starts this single row with the builder as filled above.
        mSearchActiveViewModel.startActive(builder)
        mView.itemProcessEffect(arrayListOf(bean))
      }
    }
  }

  /**
   * True when a failure concerns a wired-capable device: always for BLE_WIRED, and for BLE_WIFI
   * only when one of the failed rows supports BLE_WIRED.
   */
  private fun realIsBleWired(
    activeMode: ThingDeviceActiveModeEnum,
    list: MutableList<ThingDisplayActiveBean>
  ): Boolean {

    logi("realIsBleWired activeMode = $activeMode , list = $list")

    return when (activeMode) {
      ThingDeviceActiveModeEnum.BLE_WIFI -> {
        return list.isNotEmpty() && list.any {
          it.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED)
        }
      }
      ThingDeviceActiveModeEnum.BLE_WIRED -> true
      else -> false
    }
  }


    /**
     * On a pick, the gateway is stored and preActive runs again, now passing the gateway check.
     * The second callback fails the row with code 3054 and no retry, and the third cancels the
     * row.
     */
    private fun showMatterGatewayDialog(bean : ThingDisplayActiveBean) {
        if (isShowingMatterThreadGw) {
            logi(" ---- showMatterGatewayDialog isShowingMatterThreadGw!!!")
            return
        }
        isShowingMatterThreadGw = true

        showThreadGatewayList(
            mContext,
            { gwId ->
                logi("---- showGatewayDialog gwId = $gwId")
                isShowingMatterThreadGw = false
                mMatterGwId = gwId
                mView.itemStartEffect(arrayListOf(bean))

                preActive(bean)
            },
            { gwId ->
                isShowingMatterThreadGw = false
                failureDisplayLogic(
                    "3054",
                    bean.getScanDeviceBean().getSupprotActivatorTypeList().get(0),
                    bean.uniqueId,
                    false,
                    ""
                )
            },
            {
                isShowingMatterThreadGw = false
                mView.itemCancelEffect(arrayListOf(bean))
            }
        )
    }

    /**
     * Shows a dialog for a device that is already bound elsewhere. The message and the cancel
     * label depend on whether other rows are still neither successful nor failed.
     * ShowDevAlreadyBindTipClickListener handles the positive action.
     */
    private fun showDevAlreadyBindTip(bean: ThingDisplayActiveBean) {
        val msg = StringBuilder()
        val itemBeans = mView.getAllData()
        val unSuccessBeans = arrayListOf<ThingDisplayActiveBean>()
        itemBeans.forEach {
            val active = it as ThingDisplayActiveBean
            if (!active.isActiveSuccess && active.deviceState != ThingDeviceStateEnum.DEVICE_FAIL_STATE) {
                unSuccessBeans.add(active)
            }
        }
        val ok = getString(R.string.submit)
        val cancel : String
        if (unSuccessBeans.isEmpty()) {
            cancel = getString(R.string.cancel)
            msg.append(getString(R.string.thing_activator_pairing_unbind_alert_message1))
        } else {
            cancel = getString(R.string.config_nearby_back_alert_no)
            msg.append(getString(R.string.thing_activator_pairing_unbind_alert_message2))
        }

        ThingCommonDialog.Builder(mContext).apply {
            setTitle(getString(R.string.config_fail_feedback))
            setMessageGravity(Gravity.START)
            setMessage(msg.toString())
            setPositiveButton(ok, ShowDevAlreadyBindTipClickListener(bean, this@SearchDeviceListPresenter))
            setNegativeButton(cancel)
            setDismissOnTouchOutside(true)
        }.show()
    }

    /**
     * Only one cancel dialog exists at a time. When one is already kept, it is shown again as it
     * is, still tied to the device it was built for. Confirm clears the pair and cancels that
     * device; the cancel button dismisses it through dismissCancelMatterDeviceDialog.
     */
    private fun showCancelMatterDeviceDialog(bean : ThingDisplayActiveBean) {
        // can't show two
        if (mMatterCancelDialogPair == null) {
            val dialog = ThingCommonDialog.Builder(mContext).apply {
                setTitle(getString(R.string.thing_activator_check_cancel_active))
                setMessageGravity(Gravity.START)
                setMessage(getString(R.string.thing_activator_check_cancel_active_message))
                setPositiveButton(getString(R.string.Confirm), object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        mMatterCancelDialogPair = null
                        mView.itemCancelEffect(arrayListOf(bean))
                    }
                })
                setNegativeButton(getString(R.string.cancel), object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        dismissCancelMatterDeviceDialog(bean)
                    }
                })
                setDismissOnTouchOutside(true)
            }.create()
            mMatterCancelDialogPair =Pair(bean.uniqueId, dialog)
        }

        mMatterCancelDialogPair!!.second?.show()
    }


    /**
     * Sets firstSuccess from a stored earlier multi-mode success, but only when more than one
     * multi-mode row is available and a password is saved for the Wi-Fi name in the view.
     */
    private fun recordFirstBleWifiSuccess() {
        if (isMultModeFirstActivateSuccess() && !firstSuccess) {
            val filter =
                mView.getAllAvailableData().filter {
                (it as ThingDisplayActiveBean).isMultiModeDevice
            }
            if (filter.size > 1 && !TextUtils.isEmpty(
                    ThingSecurityPreferenceGlobalUtil.getString(
                        "THING_WIFI_PASSWD" + mView.wifiName()
                    )
                )
            ) {
                setFirstSuccess(true)
            }
        }
    }

    // Picks the room to preselect: saved choice, current room, predefined default, or first entry.
    private fun roomListFilterChooseItem(deviceBean: DeviceBean, roomList: List<RelationBean>): RelationBean? {
        var chooseBean: RelationBean? = null
        // With no recorded choice, the current room wins over the predefined gateway room, which
        // in turn wins over the resource switch that preselects the first room. Each branch
        // rewrites isChoose on every room it walks through.
        if (mDeviceRelationMap[deviceBean.devId] == null) {
            val mCurrentRoomId = ActivatorContext.mCurrentRoomId
            if (mCurrentRoomId > 0L) {
                logd("editDeviceInfo roomId:$mCurrentRoomId")
                roomList.forEach {
                    it.isChoose = it.bean.id == mCurrentRoomId
                    if (it.isChoose) {
                        chooseBean = it
                    }
                }
            } else if (mPreDefaultDeviceRelationMap[deviceBean.devId] != null) {
                val preRoomId = mPreDefaultDeviceRelationMap[deviceBean.devId]?.bean?.id
                roomList.forEach {
                    it.isChoose = preRoomId != null && preRoomId == it.bean.id
                    if (it.isChoose) {
                        chooseBean = it
                    }
                }
            } else {
                // The switch is looked up by name. When the resource is missing, the identifier is
                // 0 and nothing is preselected.
                val identifier = MicroContext.getApplication().resources.getIdentifier(
                    "is_default_choose_first_sub_relation",
                    "bool",
                    getPackageName(mContext)
                )
                val chooseFirst = if (identifier != 0) {
                    MicroContext.getApplication().resources.getBoolean(identifier)
                } else {
                    false
                }
                if (chooseFirst && roomList.isNotEmpty()) {
                    roomList[0].isChoose = true
                    chooseBean = roomList[0]
                }
            }
        } else if (mDeviceRelationMap[deviceBean.devId]?.isChoose == true) {
            roomList.forEach {
                it.isChoose = mDeviceRelationMap[deviceBean.devId]?.bean?.id == it.bean.id
                if (it.isChoose) {
                    chooseBean = it
                }
            }
        }
        // A recorded choice that was later unticked matches no branch above, so null is returned
        // and the room flags are left as they were.
        return chooseBean
    }

    /**
     * Stores the password under THING_WIFI_PASSWD plus the Wi-Fi name, the key that
     * needQueryDeviceSsidList and recordFirstBleWifiSuccess read. Multi-mode devices store it only
     * when wifiEnableState is not 1.
     */
    private fun saveWifiInfo(bean: ThingDisplayActiveBean, deviceBean: DeviceBean) {
        if (bean.isNeedWifiDevice || bean.isBleWiredDeviceUseBleWifi) {
            if (!bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD" + mView.wifiName(), mView.wifiPassword())
                return
            }
            if (deviceBean.wifiEnableState != 1) {
                ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD" + mView.wifiName(), mView.wifiPassword())
            }
        }
    }


    /**
     * Restarts an EZ scan with the view's Wi-Fi details and token, each set only when it is not
     * null; 120000 ms is 120 s.
     */
    private fun startEZScan() {
        if (!mSearchActiveViewModel.isNeedStartEzScan) {
            logi("startEZScan isNeedStartEzScan:false")
            return
        }
        logi("startEZScan")
        mSearchActiveViewModel.apply {
            startScan(ThingActivatorScanBuilder().apply {
                setContext(MicroContext.getApplication())
                mView.wifiName()?.let { setSSid(it) }
                mView.wifiPassword()?.let { setPwd(it) }
                mView.getToken()?.let { setToken(it) }
                setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
                setMillisTimeOut(120000)
            })
        }
        ThingActivatorEventPointsUploadKit.getInstance().searchResultPageStartEZ(mView.getToken())
    }

    /**
     * Checks Wi-Fi needs before handing a row to preActive. A row that needs Wi-Fi while none is
     * entered opens the input the first time, and is cancelled once the input has already been
     * shown. A multi-mode row continues without Wi-Fi only after skip was tapped.
     */
    private fun startActiveDevice(bean: ThingDisplayActiveBean?) {
        if (bean == null) {
            e("startActiveDevice is null bean !!!")
            return
        }

        if (bean.isNeedWifiDevice && !hasWifiInfo()) {
            if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                if (!mView.isClickSkip()) {
                    if (isShowedWifiInput) {
                        mView.itemCancelEffect(arrayListOf(bean))
                    } else {
                        needWifiDevice = bean
                        openWifiInput(bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                            bean.scanDeviceBean.isSupport5G)
                    }
                    return
                }
                mView.itemStartEffect(arrayListOf(bean))
            } else if (!isShowedWifiInput) {
                needWifiDevice = bean
                openWifiInput(
                    bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                    bean.scanDeviceBean.isSupport5G
                )
                return
            } else {
                mView.itemCancelEffect(arrayListOf(bean))
            }

        } else {
            mView.itemStartEffect(arrayListOf(bean))
        }
        preActive(bean)
    }

    /**
     * Names a second row as an example, which is the first row unless that row has the tapped
     * name. Example: with rows A, B and C and A tapped, the dialog shows B and a count of 2; with
     * rows A and B and A tapped, it shows only B. Callers pass at least two rows, which index 1
     * needs.
     */
    private fun showMeshCancelDialog(tip : String, meshSubList: List<ThingDisplayActiveBean>, activeMode : ThingDeviceActiveModeEnum) {
        val index : Int
        if (TextUtils.equals(meshSubList[0].deviceName, tip)) {
            index = 1
        } else {
            index = 0
        }
        val backupDevName = meshSubList.get(index).deviceName

        val title : String
        if (meshSubList.size > 2) {
            val content = mContext.getString(R.string.thing_activator_activate_stop_dialog_content_muti_device)
            title = String.format(content, backupDevName, meshSubList.size - 1)

        } else {
            val content = mContext.getString(R.string.thing_activator_activate_stop_dialog_content_one_device)
            title = String.format(content, backupDevName)
        }

        val format = mContext.getString(R.string.thing_activator_activate_stop_dialog_title)
        val meshTip = String.format(format, tip)

        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, meshTip, title, MeshCancelConfirmListener(meshSubList, this@SearchDeviceListPresenter, activeMode))
    }



    /**
     * Confirming stops every row in meshSubList. meshUpdate runs right after the request, before
     * its result arrives. On success each row is marked through activeFailForMesh; a failure is
     * reported through failureDisplayLogic with an empty id and retry allowed.
     */
    class MeshCancelConfirmListener(
        private val meshSubList: List<ThingDisplayActiveBean>,
        private val control : SearchDeviceListPresenter,
        private val activeMode: ThingDeviceActiveModeEnum
    ) : FamilyDialogUtils.ConfirmListener {

        override fun onConfirmClick() {
            control.mSearchActiveViewModel.stopActiveDevices(meshSubList) { isOk ->
                logr("MeshCancelConfirmListener stopActiveDevices isOK = $isOk", true)
                if (isOk) {
                    meshSubList.forEach {
                        control.mView.activeFailForMesh(it)
                    }
                } else {
                    control.failureDisplayLogic(ThingBlePairingErrorCode.BLE_WIFI_STOP_ACTIVATOR_FAIL, activeMode, "", true, null)
                }
            }
            control.mView.meshUpdate()
        }
    }
    class EditDeviceInfoCancelListener : IThingCommonDialog.OnClickListener {
        override fun onClick(dialog: IThingCommonDialog, which: Int) = dialog.dismiss()
    }


    /**
     * Fetches the Wi-Fi networks the device sees before pairing. isShowedWifiInput and
     * needWifiDevice are set first, so startActiveDevice does not open the manual input in the
     * meantime. During the first start-all pass, every addible row is marked started. An empty
     * result goes straight to restartActiveAfterChooseWifi with no ssid, which ends as a Wi-Fi
     * retry for this row.
     */
    private fun startFetchDeviceSsid(displayActiveBean: ThingDisplayActiveBean) {
        logi("startFetchDeviceSsid name:" + displayActiveBean.deviceName + ",uuid: " + displayActiveBean.uniqueId)
        isShowedWifiInput = true
        needWifiDevice = displayActiveBean
        mView.itemWifiQueryEffect(listOf(displayActiveBean))
        if (isStartAllDevice && !hasQueriedSsidListShow) {
            val filter = mView.getAllAvailableData().filter {
                (it as ThingDisplayActiveBean).isAddible
            }
            mView.itemStartEffect(filter)
        }
        // The first supported mode decides how the device is queried.
        val activeMode : ThingDeviceActiveModeEnum = displayActiveBean
            .scanDeviceBean
            .supprotActivatorTypeList[0] as ThingDeviceActiveModeEnum
        val wifiInfoRequestBean = WifiInfoRequestBean()
        mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(activeMode, displayActiveBean.uniqueId, wifiInfoRequestBean) {
            i("showWifiLiveData update $it")
            if (it.isEmpty()) {
                restartActiveAfterChooseWifi(false,"","")
            } else {
                mView.openWifiChoose(it.map { wifiInfo ->
                    WiFiScanResult(
                        wifiInfo.sec, wifiInfo.ssid, wifiInfo.ssid,
                        1, 1, wifiInfo.rssi
                    )
                }.toMutableList())
            }
        }
    }

    /**
     * Handles one success report: it drops duplicates, finds or creates the row, shows success,
     * saves the Wi-Fi details and moves on. A report whose devId or uuid already equals a
     * successful row's successDevId is ignored.
     */
    fun successLogic(
        triple: Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>,
    ) {
        val activeViewModel = triple.first
        val activeDeviceName = triple.second
        val successDeviceMoreInfoBean = triple.third
        i(
            "livedata , activeViewModel = "
                + (activeViewModel) + "," + "activeDeviceName = " + (activeDeviceName.getName()) + "," + activeDeviceName.getNodeId() + "," + activeDeviceName.getUuid() + "," + activeDeviceName.getDevId())
        val successList = mView.getSuccessData()
        if (successList != null && !successList.isEmpty()) {
            for (currentData in successList) {
                if (((currentData.successDevId != null && !currentData.successDevId!!.isEmpty()) && TextUtils.equals(
                        currentData.successDevId,
                        activeDeviceName.getDevId()))
                    || TextUtils.equals(currentData.successDevId, activeDeviceName.getUuid())
                ) {
                    e("current device is already success in list!!!,id = " + activeDeviceName.getDevId())
                    return
                }
            }
        }
        if (activeViewModel == null) {
            // 证明从 mqtt 流程进入
            i("success by mqtt!")
            successUuidList.add(activeDeviceName.getUuid())
        }

        // With a null mode, getCurrentDataInList uses its default matching by mesh, Zigbee or
        // general ids.
        var currentData: ThingDisplayActiveBean? =
            getCurrentDataInList(activeDeviceName, activeViewModel)
        if (currentData == null) {
            i("currendata is new one !")
            currentData = ThingDisplayActiveBean(activeDeviceName)
        }

        this.refreshMoreGuideInfo(successDeviceMoreInfoBean)

        currentData.setSuccessDeviceMoreInfoBean(successDeviceMoreInfoBean)

        if (!TextUtils.isEmpty(activeDeviceName.getName())) {
            currentData.setDeviceName(activeDeviceName.getName())
        }

        if (!TextUtils.isEmpty(activeDeviceName.getIconUrl())) {
            currentData.setDeviceIcon(activeDeviceName.getIconUrl())
        }

        // 激活成功效果
        mView.itemSuccessEffect(currentData)

        // Saves the Wi-Fi details that are in the view at the time of success.
        saveWifiInfo(currentData, activeDeviceName)

        dismissCancelMatterDeviceDialog(currentData)

        currentData.setSuccessDevId(activeDeviceName.getDevId())
        // EZ scanning restarts when a multi-mode device finished without Wi-Fi enabled, which
        // means a wifiEnableState other than 1.
        if (mSearchActiveViewModel.isNeedStartEzScan && currentData.isMultiModeDevice && activeDeviceName.getWifiEnableState() != 1) {
            startEZScan()
        }

        if (currentData.isMultiModeDevice) {
            // In a running batch, the remaining multi-mode rows are resumed and the method returns
            // without goNextDeviceActivate. With no rows left, it falls through.
            if (activeViewModel === ThingDeviceActiveModeEnum.BLE_WIFI_BATCH && mSearchActiveViewModel.isMutilModeBatchActiving) {
                val devices = getRemainingBatchMultiDevice()
                if (!devices.isEmpty()) {
                    val list =
                        ArrayList<ThingActivatorScanDeviceBean?>(devices.size)
                    for (bean in devices) {
                        list.add(bean.getScanDeviceBean())
                    }
                    resumeActiveDevices(
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        ThingResumeActiveBuilder(list)
                    )
                    mView.itemProcessEffect(devices)
                    return
                }
            } else {
                logd("wifi state:" + activeDeviceName.getWifiEnableState())
                // Outside a batch, the first multi-mode success without Wi-Fi enabled turns
                // firstSuccess on, which opens the batch path in preActive for later rows.
                if (this.isUseBatch && activeDeviceName.getWifiEnableState() != 1 && !firstSuccess) {
                    this.setFirstSuccess(true)
                    if (!isMultModeFirstActivateSuccess) {
                        isMultModeFirstActivateSuccess = true
                    }
                }
            }
        }
        goNextDeviceActivate()
    }



    /**
     * Cancels by mode: LIGHTNING when the row supports it, else the first supported mode.
     * Lightning, Sig Mesh and mesh groups with more than one row ask which to stop. SUB rows, and
     * Zigbee rows on a gateway without plug-and-play, cannot be cancelled and return before
     * goNextDeviceActivate. Every other branch ends by starting the next row.
     */
    fun cancelActiveDevice(bean: ThingDisplayActiveBean) {
        val oldModeEnum = bean.getScanDeviceBean().getSupprotActivatorTypeList().get(0)!!
        logi(" ---- cancelActiveDevice : activeMode = " + oldModeEnum + " ")
        val activeModeEnum =
            if (bean.getScanDeviceBean().getSupprotActivatorTypeList()
                    .contains(ThingDeviceActiveModeEnum.LIGHTNING)
            ) ThingDeviceActiveModeEnum.LIGHTNING
            else oldModeEnum
        when (activeModeEnum) {
            ThingDeviceActiveModeEnum.LIGHTNING -> {
                d("lightning devices cancel click : " + bean.getDeviceName())
                val allList = getAllTypeDevice(activeModeEnum)

                if (allList.size > 1) {
                    // 显示 闪电候正在激活的子设备大于1个，点击就不会立即取消，让用户选择去取消哪一个
                    showMeshCancelDialog(bean.getDeviceName(), allList, activeModeEnum)
                } else {
                    mView.itemCancelEffect(allList)
                    mSearchActiveViewModel.cancelActive(activeModeEnum)
                }
            }

            ThingDeviceActiveModeEnum.SUB -> {
                d("sub devices cannot cancel active !")
                return
            }

            // Only a running row stops the view model, by uniqueId when inside a batch; the row is
            // cancelled in the list in any case.
            ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.MULT_MODE -> {
                if (bean.isActiving) {
                    logi("cancelActiveDevice: BLE_WIFI And MULT_MODE cancelActivate: " + bean.uniqueId)
                    if (mSearchActiveViewModel.isMutilModeBatchActiving) {
                        mSearchActiveViewModel.cancelActive(
                            ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                            bean.uniqueId
                        )
                    } else {
                        mSearchActiveViewModel.cancelActive(activeModeEnum)
                    }
                }

                mView.itemCancelEffect(arrayListOf(bean))
                // When no row of this mode is waiting or running, EZ scanning restarts.
                if (mSearchActiveViewModel.isNeedStartEzScan) {
                    // 没有可激活或激活中的设备时重新开始 EZ 扫描
                    val disPlayBeans = getAllTypeDevice(activeModeEnum)

                    var disPlayList = disPlayBeans.filter { bean -> bean.isActivatable || bean.isActiving }
                    if (disPlayList.isEmpty()) {
                        startEZScan()
                    }
                }
            }

            ThingDeviceActiveModeEnum.ZIGBEE_SUB -> {
                // 判断网关是否支持热插拔
                if (getGatewayIsSupportPlugPlay()) {
                    mView.itemCancelEffect(arrayListOf(bean))
                    mSearchActiveViewModel.cancelActive(activeModeEnum)
                } else {
                    d("zigbee by sub devices cannot cancel active !")
                    return
                }
            }

            // Sig Mesh counts waiting and running rows; with only one, the view model is stopped
            // only when this row is running.
            ThingDeviceActiveModeEnum.SIGMESH_SUB -> {
                val disPlayBeans = getAllTypeDevice(activeModeEnum)
                val disPlayList = disPlayBeans.filter { bean -> bean.isActivatable || bean.isActiving }
                logi("SIGMESH_SUB deviceList = $disPlayList", "Business")
                if (disPlayList.size > 1) {
                    showMeshCancelDialog(bean.getDeviceName(), disPlayList, activeModeEnum)
                } else {
                    if (bean.isActiving) {
                        mSearchActiveViewModel.cancelActive(activeModeEnum)
                    }
                    mView.itemCancelEffect(disPlayList)
                }
            }

            ThingDeviceActiveModeEnum.MESH_SUB -> {
                // mesh子设备
                if (bean.isActivatable) {
                    // A mesh row that has not started yet is only cancelled in the list; the view
                    // model is not touched.
                    mView.itemCancelEffect(listOf(bean))
                    return
                }
                val disPlayBeans = getAllTypeDevice(activeModeEnum)

                val disPlayList = disPlayBeans.filter { it.isActiving }
                if (disPlayList.size > 1) {
                    showMeshCancelDialog(bean.getDeviceName(), disPlayList, activeModeEnum)
                } else {
                    mView.itemCancelEffect(disPlayList)
                    mSearchActiveViewModel.cancelActive(activeModeEnum)
                }
            }

            // Beacon stops only this row's run, by uniqueId.
            ThingDeviceActiveModeEnum.BEACON -> {
                if (bean.isActiving) {
                    mSearchActiveViewModel.cancelActive(activeModeEnum, bean.uniqueId)
                }
                // 只处理当前设备
                mView.itemCancelEffect(listOf(bean))
            }

            // The Matter cancel waits for the dialog, but goNextDeviceActivate still runs right
            // away.
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                showCancelMatterDeviceDialog(bean)

            }

            // Clears the pending wired choice. A row with an error goes to retry with its mode
            // cleared so it can be chosen again; other rows are cancelled.
            ThingDeviceActiveModeEnum.BLE_WIRED -> {
                bleWiredDevice = null
                if (bean.getErrorMsg()?.isNotEmpty() == true) {
                    bean.setSelectedActiveModeEnum(null)
                    mView.itemRetryEffect(arrayListOf(bean))
                } else {
                    mView.itemCancelEffect(arrayListOf(bean))
                }
            }

            else -> {
                if (bean.isActiving) {
                    mSearchActiveViewModel.cancelActive(activeModeEnum)
                }
                mView.itemCancelEffect(arrayListOf(bean))
            }
        }


        goNextDeviceActivate()
    }

    /**
     * Ends a paused activation. At config stage 2, the pause status picks the message, and status
     * 3 sends the row to retry while other statuses fail it; at other stages the row keeps its
     * state. Either way the pause state is cleared and the next row starts.
     */
    fun cancelResumeActiveDevice(bean: ThingDisplayActiveBean) {
        logd("pause cancelResumeActiveDevice:" + bean.deviceState)
        val activePauseState = mSearchActiveViewModel.mActivePauseState
        if (null != activePauseState.getValue() && activePauseState.getValue()!!
                .configStage == 2
        ) {
            val statusStr = activePauseState.getValue()?.status.toString()
            if (statusStr == (ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.getErrorCode())) {
                bean.errorMsg =
                    getString(R.string.thing_activator_not_find_wifi)
            } else if (statusStr == (ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.getErrorCode())) {
                bean.errorMsg =
                    getString(R.string.thing_activator_wifi_password_error)
            } else if (statusStr == (ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.getErrorCode())) {
                bean.errorMsg =
                    getString(R.string.config_ble_wifi_connot_connect_router)
            } else {
                // 配网超时
                bean.errorMsg =
                    getString(R.string.thing_activator_add_device_timeout)
            }
            bean.setErrorCode(activePauseState.getValue()?.status.toString())
            if (activePauseState.getValue() != null && activePauseState.getValue()!!
                    .status == 3
            ) {
                this.mView.itemRetryEffect(arrayListOf(bean))
            } else {
                this.mView.itemFailureEffect(arrayListOf(bean))
            }
        }

        val activeMode = bean.getScanDeviceBean().getSupprotActivatorTypeList().get(0)!!
        mSearchActiveViewModel.cancelActive(activeMode)
        activePauseState.setValue(null)
        goNextDeviceActivate()
    }

    /**
     * Opens the edit dialog for a successful row; without a cached device for successDevId, it
     * shows a save-failure toast instead. The first opening for each device adds it to the
     * home-card set when auto-adding is on, and the card button then toggles that membership. The
     * room choice lives in relationInfo, shared with EditDeviceInfoClickListener, and stays null
     * when rooms are hidden.
     */
    fun editDeviceInfo(thingDisplayActiveBean: ThingDisplayActiveBean) {
        val device = ThingActivatorDeviceCoreKit.getDataInstance()
            .getDeviceBean(thingDisplayActiveBean.getSuccessDevId())
        if (null == device) {
            ThingToast.show(
                mContext,
                mContext.getString(R.string.group_save_fail)
            )
            return
        }
        val rootView =
            ActivatorEditDeviceInfoDialogViewBinding.inflate(
                LayoutInflater.from(mContext)
            )
        // An ObjectRef holder, so the adapter's click lambda and the done listener see the same
        // current choice.
        var relationInfo = Ref.ObjectRef<RelationBean?>()
        val roomList: List<RelationBean>? = getRoomList()

        if (this.isOpenDiyHome) {
            if (this.autoAddDevice2DiyHome && !this.handledSuccessList.contains(
                    device.getDevId()
                )
            ) {
                this.handledSuccessList.add(device.getDevId())
                this.mDeviceIsAddHomeSet.add(device.getDevId())
            }
            rootView.tvHomecard.setVisibility(View.VISIBLE)
            rootView.tvHomecardAdd.setVisibility(View.VISIBLE)

            if (this.mDeviceIsAddHomeSet.contains(device.getDevId())) {
                rootView.tvHomecardAdd
                    .setBackgroundResource(R.drawable.activator_room_choose)
                rootView.tvHomecardAdd
                    .setTextColor(ThingTheme.B4().N2().n1)
            } else {
                rootView.tvHomecardAdd
                    .setBackgroundResource(R.drawable.activator_room_unchoose)
                rootView.tvHomecardAdd.setTextColor(ThingTheme.B4().n2)
            }

            rootView.tvHomecardAdd.setOnClickListener(View.OnClickListener { v: View? ->
                if (this.mDeviceIsAddHomeSet.contains(device.getDevId())) this.mDeviceIsAddHomeSet.remove(
                    device.getDevId()
                )
                else this.mDeviceIsAddHomeSet.add(device.getDevId())

                if (this.mDeviceIsAddHomeSet.contains(device.getDevId())) {
                    rootView.tvHomecardAdd
                        .setBackgroundResource(R.drawable.activator_room_choose)
                    rootView.tvHomecardAdd
                        .setTextColor(ThingTheme.B4().N2().n1)
                } else {
                    rootView.tvHomecardAdd
                        .setBackgroundResource(R.drawable.activator_room_unchoose)
                    rootView.tvHomecardAdd
                        .setTextColor(ThingTheme.B4().n2)
                }
            })
        } else {
            rootView.tvHomecard.setVisibility(View.GONE)
            rootView.tvHomecardAdd.setVisibility(View.GONE)
        }

        if (roomList == null || roomList.isEmpty() || !supportSubRelationEditable) {
            rootView.tvRoomBind.setVisibility(View.GONE)
            rootView.roomRv.setVisibility(View.GONE)
        } else {
            rootView.tvRoomBind.setVisibility(View.VISIBLE)
            rootView.roomRv.setVisibility(View.VISIBLE)
            relationInfo.element = this.roomListFilterChooseItem(device, roomList)
            val roomAdapter = BindRoomItemAdapter(mContext, roomList)
            // Tapping the current room again changes nothing; any other tap replaces the choice
            // without touching the isChoose flags here.
            roomAdapter.setOnItemClickListener { bean: RelationBean ->
                if (bean == relationInfo.element) return@setOnItemClickListener
                relationInfo.element = bean
                i("current choice = " + bean.bean.name)
            }

            rootView.roomRv.setLayoutManager(FlexboxLayoutManager(mContext))
            rootView.roomRv.setAdapter(roomAdapter)
        }
        // Name editing follows the switch captured at construction.
        rootView.devieNameEt.setEnable(supportDevNameEditable)
        rootView.devieNameEt.setEditTextStr(device.getName())

        ThingCommonDialog.Builder(mContext)
            .setTitle(getString(R.string.thing_activator_pairing_edit_alert_title))
            .setDismissOnTouchOutside(false)
            .setCustomView(rootView.getRoot())
            .setDismissOnAction(false)
            .setPositiveButton(
                getString(R.string.action_done),
                EditDeviceInfoClickListener(rootView, this, device, relationInfo, thingDisplayActiveBean)
            )
            .setNegativeButton(
                getString(R.string.action_cancel),
                EditDeviceInfoCancelListener()
            )
            .show()
    }

    /**
     * Shows failure details for a row. DEVICE_ALREADY_BIND gets its own dialog. Otherwise the
     * title is errorMsg, or the timeout text when that is empty. Matter rows take the title and
     * bullet lines from ErrorCodeMappingController, each line starting with a line break and a
     * bullet; other rows use errorContentAssembly.
     */
    fun failureJump(bean: ThingDisplayActiveBean) {
        if (bean.errorCode == "DEVICE_ALREADY_BIND") {
            showDevAlreadyBindTip(bean)
            return
        }
        var titleRes = if (TextUtils.isEmpty(bean.errorMsg)
        )
            getString(R.string.thing_activator_add_device_timeout)
        else bean.errorMsg

        val contentBuilder = StringBuilder()
        if (bean.isMatterDevice) {
            val errorInfoBean =
                ErrorCodeMappingController.getErrorInfoByCode(bean.errorCode)
            titleRes = errorInfoBean.errorTitle

            errorInfoBean.errorContents?.forEach {
                contentBuilder.append("\n")
                contentBuilder.append("·").append(getString(it.textRes))
            }
        } else {
            errorContentAssembly(bean, contentBuilder)
        }

        ThingCommonDialog.Builder(mContext)
            .setTitle(titleRes)
            .setMessageGravity(Gravity.START)
            .setMessage(contentBuilder.toString())
            .setPositiveButton(
                mContext.getString(R.string.thing_alert_confirm)
            )
            .setDismissOnTouchOutside(true)
            .show()
    }

    /**
     * Refreshes the Wi-Fi list for the row in needWifiDevice; with no such row, the callback gets
     * an empty list at once.
     */
    fun fetchDeviceSsidListByRefresh(callback: WifiRequestCallback) {
        if (null == needWifiDevice) {
            callback.onRequestCallback(emptyList())
            return
        }
        val supportActiveTypeList =
            needWifiDevice!!.getScanDeviceBean().supprotActivatorTypeList[0]
        val requestBean = WifiInfoRequestBean()
        mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
            supportActiveTypeList,
            needWifiDevice!!.getUniqueId(),
            requestBean
        ) { ssidList ->
            d("fetchDeviceSsidListByRefresh ssidListCallback onRequestCallback --->> ${ssidList.size}")
            callback.onRequestCallback(ssidList.map { wifiInfo ->
                WiFiScanResult(wifiInfo.sec, wifiInfo.ssid, wifiInfo.ssid, 1, 1, wifiInfo.rssi)
            })
        }
    }

    /**
     * 是否网关支持zb直连
     */
    fun getGatewayIsSupportPlugPlay(): Boolean {
        // False when no gateway bean was found; only a status of 2 counts as support.
        return mGatewayBean?.zigBeeBleSubEnableStatus == 2
    }

    /**
     * Multi-mode rows that are still activatable; preActive, realActiveDevice and successLogic use
     * this as the batch queue.
     */
    fun getRemainingBatchMultiDevice(): List<ThingDisplayActiveBean> {
        return mView.getAllAvailableData().map { it }.filter { it.isActivatable() }
            .filter { it.isMultiModeDevice() }
    }

    fun getSuccessDeviceMoreInfoGuideLiveData(): MutableLiveData<SuccessDeviceMoreInfoBean> {
        return successDeviceMoreInfoGuideLiveData
    }

    fun isGatewaySupportInstallCode(): Boolean {
        return mGatewayBean != null && mGatewayBean!!.deviceBizPropBean != null && mGatewayBean!!.deviceBizPropBean.isZigbeeInstallCode
    }

    fun isShowingInputWifi(): Boolean {
        return isShowingInputWifi
    }

    /**
     * Handles a row's own timeout. A row in double check first stops its view model run.
     * Wired-capable rows go to retry with their mode cleared. Processing Lightning rows with
     * plug-and-play switch to MULT_BLE and start again, and other processing rows fail. Rows in
     * other states keep their state, and the next row starts in every case.
     */
    fun itemTimeOut(thingDisplayActiveBean: ThingDisplayActiveBean) {
        d("presenter --- itemTimeOut ----," + thingDisplayActiveBean.getDeviceState())
        if (thingDisplayActiveBean.isStartDoubleCheck()) {
            mSearchActiveViewModel.cancelActive(
                thingDisplayActiveBean.getScanDeviceBean().supprotActivatorTypeList[0]
            )
        }
        when {
            thingDisplayActiveBean.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED) -> {
                // 有线设备超时了
                thingDisplayActiveBean.setSelectedActiveModeEnum(null)
                thingDisplayActiveBean.setErrorMsg(getString(R.string.thing_activator_add_device_timeout))
                mView.itemRetryEffect(listOf(thingDisplayActiveBean))
            }

            thingDisplayActiveBean.getDeviceState() == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE -> {
                if (thingDisplayActiveBean.getScanDeviceBean().supprotActivatorTypeList.contains(
                        ThingDeviceActiveModeEnum.LIGHTNING
                    )
                ) {
                    if (thingDisplayActiveBean.isPlugPlay()) {
                        thingDisplayActiveBean.setErrorMsg(
                            getString(R.string.thing_activator_pairing_device_pending)
                        )
                        thingDisplayActiveBean.getScanDeviceBean().setSupprotActivatorTypeList(
                            mutableListOf(ThingDeviceActiveModeEnum.MULT_BLE)
                        )
                        mView.itemStartEffect(listOf(thingDisplayActiveBean))
                        startActiveDevice(thingDisplayActiveBean)
                    } else {
                        mView.itemFailureEffect(arrayListOf(thingDisplayActiveBean))
                    }
                } else {
                    mView.itemFailureEffect(listOf(thingDisplayActiveBean))
                }
            }
        }

        goNextDeviceActivate()
    }

    /**
     * If any row has not failed, a confirm dialog asks first, and only its negative button closes
     * the page, without opening a panel. With every row failed, or no rows at all, the page closes
     * at once.
     */
    fun onClickClosePage() {
        val list = mView.getAllData().map { it }.filter {
            it.getDeviceState() != ThingDeviceStateEnum.DEVICE_FAIL_STATE
        }
        if (list.isNotEmpty()) {
            ThingCommonDialog.Builder(mContext)
                .setTitle(getString(R.string.thing_activator_pair_exit_alert_title))
                .setPositiveButton(getString(R.string.thing_activator_pair_exit_alert_cancel))
                .setNegativeButton(
                    getString(R.string.thing_activator_pair_exit_alert_confirm),
                    object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            ThingActivatorEventPointsUploadKit.getInstance()
                                .clickCancelActiveContinue(mSearchActiveViewModel.linkmode)
                            closePage(false)
                            dialog.dismiss()
                        }
                    })
                .setDismissOnTouchOutside(false)
                .setDoubleButtonsOrientation(1)
                .setDialogType(1)
                .setShowCloseButton(false)
                .show()
            ThingActivatorEventPointsUploadKit.getInstance()
                .exposeCancelActiveDialog(mSearchActiveViewModel.linkmode)
            return
        }
        closePage(false)
    }

    /**
     * Done closes with the panel flag at its default of true.
     */
    fun onClickDoneLogic() {
        closePage()
    }

    /**
     * Cancels the auto-bind coroutine and every activation in the view model.
     */
    fun onDestroy() {
        autoBindLogicScope.cancel()
        mSearchActiveViewModel.cancelAllActive()
        mIThingBlueMeshDevice?.unRegisterMeshDevListener()
        dismissHandler?.removeCallbacksAndMessages(null)
        dismissHandler = null
        mIThingBlueMeshDevice = null
    }

    /**
     * 配网之前先记录下这个子设备所属的关系
     */
    fun preBindSubDevIntoGwSpace(subDevId: String) {
        // Runs only with a gateway id; when the gateway has no room bean, nothing is recorded.
        if (mGatewayId.isNullOrEmpty().not()) {
            SDKOperateManager.getDeviceSubRelationBean(mGatewayId!!)?.apply {
                mPreDefaultDeviceRelationMap[subDevId] = RelationBean(this, true)
            }
        }
    }

    /**
     * Posts only when moreConfigGuide is set; a null bean or guide is logged and dropped.
     */
    fun refreshMoreGuideInfo(successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean?) {
        if (successDeviceMoreInfoBean?.moreConfigGuide == null) {
            loge("refreshMoreGuideInfo successDeviceMoreInfo = $successDeviceMoreInfoBean")
            return
        }
        _successDeviceMoreInfoGuideLiveData.postValue(successDeviceMoreInfoBean)
    }

    /**
     * 重置蓝牙有线设备的状态
     */
    fun resetBlueWiredDeviceStatus() {
        // Releases the row waiting for the wired-or-Wi-Fi choice. Without an error it is
        // cancelled, and with one it goes to retry; then the next row starts.
        if (null == bleWiredDevice) {
            loge("resetBlueWiredDeviceStatus bleWiredDevice is null !")
            return
        }
        if (bleWiredDevice!!.getErrorMsg().isNullOrEmpty()) {
            mView.itemCancelEffect(listOf(bleWiredDevice!!))
        } else {
            mView.itemRetryEffect(listOf(bleWiredDevice!!))
        }

        bleWiredDevice = null
        goNextDeviceActivate()
    }

    /**
     * 把zigbee子设备恢复成旧配网模式
     */
    fun resetZigbeeSub2OldActiveMode(list: MutableList<ThingActivatorScanDeviceBean>) {
        ThingActivatorCoreKit.getActiveManager()
            .changeZigBeeSubToOldModel(list, object : RequestCallback {
                override fun onSuccess() {

                }

                override fun onError(errorCode: String?, errorMsg: String?) {

                }
            })
    }

    /**
     * Receives the result of the device Wi-Fi list. A chosen ssid restarts this row through
     * startActiveByDevice, which reads the Wi-Fi details from the view, not from these parameters.
     * Without an ssid, the row is cancelled when isCancel is set, or else marked for a Wi-Fi
     * retry. Every waiting Wi-Fi row is then cancelled, the mode's run is stopped, and the next
     * row starts.
     */
    fun restartActiveAfterChooseWifi(
        isCancel: Boolean, ssid: String?, pwd: String?
    ) {
        // Set first, so startFetchDeviceSsid never again marks all rows as started.
        hasQueriedSsidListShow = true
        if (needWifiDevice == null) {
            loge("  restartActiveAfterChooseWifi: needWifiDevice is null,ssid:$ssid")
            return
        }

        if (ssid.isNullOrEmpty().not()) {

            // 界面有内容变更
            mView.itemProcessEffect(listOf(needWifiDevice!!))

            needWifiDevice!!.updateFindTime()
            startActiveByDevice(needWifiDevice!!)
            return
        }

        if (isCancel) {
            // 标记为未查询过 下次可以再查询
            hasQueriedSsidList = false
            // 点击取消告知 主动取消配网
            mView.itemCancelEffect(listOf(needWifiDevice!!))
        } else {
            mView.itemRetryWifiEffect(listOf(needWifiDevice!!))
        }

        // 1.这里干脆把全部配网的和需要配网的一起停刷
        val requiredDisplayList =
            mView.getAllAvailableData().map { it as ThingDisplayActiveBean }.filter {
                it.isNeedWifiDevice() && it.isActivatable()
            }
        mView.itemCancelEffect(requiredDisplayList)

        // 2.然后由于用户没有选定wifi/密码，切断配网
        mSearchActiveViewModel.cancelActive(needWifiDevice!!.getScanDeviceBean().supprotActivatorTypeList[0])

        // 3.然后在重新外发重新配网的工作
        goNextDeviceActivate()
    }

    /**
     * 重新发现蓝牙有线设备
     * isUseWired :是否切换成有线方式配网
     */
    fun restartActiveBleWiredDevice(isUseWired: Boolean) {
        // Stores the user's choice on the pending row and starts it again; preActive then passes
        // the wired check because a mode is now selected.
        if (null == bleWiredDevice) {
            loge("restartActiveBleWiredDevice blueWiredDevice is null")
            return
        }
        logi("restartActiveBleWiredDevice : isUseWired = $isUseWired")
        bleWiredDevice!!.setSelectedActiveModeEnum(if (isUseWired) ThingDeviceActiveModeEnum.BLE_WIRED else ThingDeviceActiveModeEnum.BLE_WIFI)
        startActiveDevice(bleWiredDevice!!)
    }

    companion object {
        private const val TIME_OUT_SSID_LIST = 20 * 1000L
    }

    /**
     * Called after the Wi-Fi input closes, and first handles a paused activation. With an empty
     * ssid, only a multi-mode row resumes, and only after skip. With skip, any row resumes without
     * credentials; otherwise it resumes with ssid and pwd. Without a pause, nothing happens unless
     * a row is waiting or start-all ran.
     */
    fun restartActiveNeedWifiDevice(ssid: String? = null, pwd: String? = null) {
        logd("  restartActiveNeedWifiDevice:" + "isStartAllDevice: " + isStartAllDevice + ",ssid:" + ssid)
        val activePauseStateBean = mSearchActiveViewModel.mActivePauseState.value

        if (activePauseStateBean != null) {

            val uuid = activePauseStateBean.uuid
            // The paused row is looked up by uuid and becomes needWifiDevice.
            needWifiDevice = mView.getAllData().firstOrNull { it.uniqueId == uuid }
            logd("  restartActiveNeedWifiDevice pausedev:" + needWifiDevice + ")")
            if (TextUtils.isEmpty(ssid)) {
                // 未输入Wi-Fi时，只有多模设备在点击跳过后继续激活
                if (this.needWifiDevice!!.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                    //点击跳过，继续多模激活
                    if (mView.isClickSkip()) {
                        resumeActiveDevice(
                            this.needWifiDevice!!, ThingResumeActiveBuilder(uuid)
                        )
                    } else {
                        cancelResumeActiveDevice(this.needWifiDevice!!)
                    }
                } else {
                    cancelResumeActiveDevice(this.needWifiDevice!!)
                }
                return
            }
            //选择跳过,进行其他激活方式(多模激活)
            if (mView.isClickSkip()) {
                resumeActiveDevice(
                    this.needWifiDevice!!, ThingResumeActiveBuilder(uuid)
                )
                return
            }
            if (!TextUtils.isEmpty(ssid)) {
                resumeActiveDevice(
                    this.needWifiDevice!!,
                    ThingResumeActiveBuilder(uuid, ssid, pwd)
                )
                return
            }
            cancelResumeActiveDevice(this.needWifiDevice!!)
            return
        }
        if (needWifiDevice == null && !isStartAllDevice) {
            return
        }
        isShowedWifiInput = true

        //如果已经又wifi了,就直接激活设备
        if (!hasWifiInfo()) {
            // Still no Wi-Fi. A waiting plug-and-play row starts after skip; other waiting rows
            // are cancelled unless they are in retry, and needWifiDevice is cleared. With no
            // waiting row, skip starts the multi-mode rows, and every row that does not need Wi-Fi
            // is marked started.
            logd("  restartActiveNeedWifiDevice: not wifi")
            if (needWifiDevice != null) {
                logd("needWifiDevice = $needWifiDevice")
                val plugPlayDevice = needWifiDevice
                if (mView.isClickSkip() && plugPlayDevice != null && plugPlayDevice.isPlugPlay) {
                    logd("restartActiveNeedWifiDevice  needWifiDevice?.isPlugPlay() == true ")
                    startActiveDevice(plugPlayDevice)
                } else {
                    if (!needWifiDevice!!.isRetryState) {
                        mView.itemCancelEffect(listOf(needWifiDevice!!))
                    }
                }
                needWifiDevice = null
            } else {
                //点击跳过，多模激活的设备为激活状态
                if (mView.isClickSkip()) {
                    val skipList: List<ThingDisplayActiveBean> =
                        mView.getAllAvailableData().filter { it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
                    mView.itemStartEffect(skipList)
                }
                // 不需要Wi-Fi的设备设置为激活状态
                val list = mView.getAllAvailableData().filter { !it.isNeedWifiDevice }
                mView.itemStartEffect(list)
            }




            // 继续激活队列中的下一个设备
            goNextDeviceActivate()
            return
        }

        // With Wi-Fi present, the waiting row starts, or the whole list when startAllDevice left
        // no row waiting.
        if (needWifiDevice != null) {
            startActiveDevice(needWifiDevice!!)
        } else {
            startAllDevice()
        }


    }

    /**
     * 重新启动激活流程.
     * */
    fun resumeActiveDevice(bean: ThingDisplayActiveBean, builder: ThingResumeActiveBuilder) {
        // Uses the row's own timeOut for the progress effect and its first supported mode for the
        // resume.
        logd("  resumeActiveDevice: " + bean)
        val activeMode = bean.scanDeviceBean.supprotActivatorTypeList[0]
        mView.itemProcessEffect(arrayListOf(bean), bean.timeOut)
        mSearchActiveViewModel.resumeActive(activeMode, builder)
    }

    /**
     * 按指定激活模式重新启动激活流程.
     * */
    fun resumeActiveDevices(
        activeMode: ThingDeviceActiveModeEnum,
        builder: ThingResumeActiveBuilder
    ) {
        // Unlike resumeActiveDevice, this applies no row effect; callers mark the rows themselves.
        logi("resumeActiveDevices --- activeMode = $activeMode , builder = $builder")
        mSearchActiveViewModel.resumeActive(activeMode, builder)
    }

    fun setFirstSuccess(isFirstSuccess: Boolean) {
        logd("setFirstSuccess:$isFirstSuccess")
        this.firstSuccess = isFirstSuccess
    }

    /**
     * 设置是否正在选择Wi-Fi
     * */
    fun setShowingInputWifi(isShowingInputWifi: Boolean) {
        this.isShowingInputWifi = isShowingInputWifi
    }

    /**
     * 激活单个设备.
     * */
    fun startActiveByDevice(bean: ThingDisplayActiveBean) {
        //设备是否需要输入wifi密码
        val needWifi = bean.isNeedWifiDevice
        //需要wifi且没有wifi信息，暂时无法激活
        if (needWifi && !hasWifiInfo()) {
            //点击跳过，进行其他激活方式(多模激活)
            if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && mView.isClickSkip()) {
                mView.itemStartEffect(listOf(bean))
            } else {
                //没有设备正在搜索
                if (!isDeviceSearchingNow()) {
                    //是否需要查询wifi列表
                    val ssidList: Boolean = needQueryDeviceSsidList(bean)
                    logi("startActiveByDevice ssidList queryState: " + ssidList + " ")
                    //需要时先查询设备的wifi列表
                    if (ssidList) {
                        startFetchDeviceSsid(bean)
                        return
                    } else {
                        needWifiDevice = bean
                        openWifiInput(
                            bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                            bean.scanDeviceBean.isSupport5G
                        )
                        return
                    }
                } else {
                    mView.itemStartEffect(listOf(bean))
                }
            }
        } else {
            mView.itemStartEffect(listOf(bean))
        }
        // Unlike startActiveDevice, this path can first query the device's Wi-Fi list. While a
        // Wi-Fi search runs, it marks the row started and leaves the waiting to preActive.
        preActive(bean)
    }

    /**
     * 激活所有设备
     * 1.不需要wifi的设备：直接激活
     * 2.需要wifi的设备：等待输入wifi密码
     * 3.多模设备：等待输入wifi密码或点击跳过
     * */
    fun startAllDevice() {
        // Example: row A needs Wi-Fi, row B does not, and no Wi-Fi is set. needWifiDevice is
        // cleared, and A triggers a query or the input. Once Wi-Fi arrives,
        // restartActiveNeedWifiDevice calls startAllDevice again, because no row is waiting.
        isStartAllDevice = true
        //获取已添加列表的可激活设备列表
        val deviceList = mView.getAllAvailableData().filter { it.isAddible }
        logd("startAllDevice deviceList: ${deviceList.map { it.deviceName }}")
        //需要填入wifi的设备列表
        val needWifiList = deviceList.filter { it.isNeedWifiDevice }
        //需要填入wifi的设备列表(排除多模模式的设备)
        val wifiDeviceList =
            needWifiList.filter { !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
        //多模设备列表
        val multDeviceList =
            deviceList.filter { it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
        //不需要wifi密码或者已经有wifi密码，那么开始后面的激活流程
        if ((wifiDeviceList.isEmpty() && (multDeviceList.isEmpty() || mView.isClickSkip())) || hasWifiInfo()) {
            // Starts at once when Wi-Fi is already set, or when no plain Wi-Fi row exists and
            // multi-mode rows are absent or skip was tapped.
            mView.itemStartEffect(deviceList)
            goNextDeviceActivate()
        } else {
            needWifiDevice = null
            //需要时先查询设备的wifi列表，否则输入wifi密码
            val bean = needWifiList[0]
            val queryState = needQueryDeviceSsidList(bean)
            logi("startAllDevice ssidList queryState: " + queryState + " ")
            if (queryState) {
                startFetchDeviceSsid(bean)
            } else {
                // The first argument is true when any multi-mode row is present.
                openWifiInput(multDeviceList.isNotEmpty(), needWifiList[0].scanDeviceBean.isSupport5G)
            }
        }
    }

    /**
     * Toasts only once no addible row is left. When nothing is waiting or running, it shows
     * finished and clears isStartAllDevice; otherwise it shows already clicked.
     */
    fun startAllDeviceToast() {
        val needActiveList = mView.getAllData().filter { it.isActivatable || it.isActiving }
        val startActiveList = mView.getAllAvailableData().filter { it.isAddible }
        if (startActiveList.isEmpty()) {
            if (needActiveList.isEmpty()) {
                isStartAllDevice = false
                ThingToast.show(mContext, getString(R.string.thing_activator_add_all_finish))
            } else {
                ThingToast.show(
                    mContext,
                    getString(R.string.thing_activator_has_clicked_add_all)
                )
            }
        }
    }

    /**
     * Connects the view model streams to the list. mContext must be a LifecycleOwner, or each cast
     * throws ClassCastException. Updates for a uniqueId that is not in the list are ignored.
     */
    fun startObserver() {
        mSearchActiveViewModel.updateDevice.observe(mContext as LifecycleOwner) { displayActiveBean ->
            val filter = mView.getAllData().filter { TextUtils.equals(displayActiveBean.uniqueId, it.uniqueId) }
            if (filter.isEmpty()) {
                d("updateDevice ---- , not has same device in list !!!!")
                return@observe
            }

            // The newer scan bean replaces the row's own. A waiting or running row now reported as
            // already successful shows success; other rows are only refreshed, and the next row
            // starts after either.
            filter[0].scanDeviceBean = displayActiveBean.scanDeviceBean
            if ((filter[0].isActiving || filter[0].isActivatable) && displayActiveBean.isAlreadyActiveSuccess) {
                mView.itemSuccessEffect(filter[0])
                // An async device still activating is cancelled once it reports success
                if (filter[0].isActiving && filter[0].isASyncDevice) {
                    mSearchActiveViewModel.cancelActive(filter[0].scanDeviceBean.supprotActivatorTypeList[0])
                }
            } else {
                mView.updateData(filter[0])
            }
            goNextDeviceActivate()
        }

        (mContext as LifecycleOwner).lifecycleScope.launch {
            mSearchActiveViewModel.activeSucceedDevice.collect(ActiveSucceedDeviceCollector(this@SearchDeviceListPresenter))
        }

        (mContext as LifecycleOwner).lifecycleScope.launch {
            mSearchActiveViewModel.scanDevice.collect(ScanDeviceCollector(this@SearchDeviceListPresenter))
        }

        (mContext as LifecycleOwner).lifecycleScope.launchWhenStarted {
            // Limit reports are collected only while the owner is started.
            mSearchActiveViewModel.activeLimitedDevice.collect(ActiveLimitedDeviceCollector(this@SearchDeviceListPresenter))
        }

        (mContext as LifecycleOwner).lifecycleScope.launch {
            // A failure report only refreshes the matching row here.
            mSearchActiveViewModel.activeFailureDevice.collect { bluActiveBean ->
                val filter = mView.getAllData().filter { item ->
                    TextUtils.equals(bluActiveBean.id, item.uniqueId)
                }

                if (filter.isEmpty()) {
                    d("updateDevice ---- , not has same device in list !!!!")
                    return@collect
                }
                mView.updateData(filter[0])
            }
        }

        // Refreshes the find time of BLE-capable devices that were reported again
        mSearchActiveViewModel.doubleCheckDevice.observe(mContext as LifecycleOwner) { uniqueId ->
            val list = mView.getAllAvailableData().filter { item ->
                when {
                    item.isSupport(ThingDeviceActiveModeEnum.BLE_WIFI) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.MULT_BLE) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.SINGLE_BLE) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.BLE_CAT1) -> true
                    else -> false
                }
            }
            list.forEach {
                if (TextUtils.equals(uniqueId, it.uniqueId)) {
                    it.updateFindTime()
                }
            }
        }

        mSearchActiveViewModel.mActivePauseState.observe(mContext as LifecycleOwner) {
            logd("mActivePauseState:$it")
            it?.apply {
                val menu = mView.getAllData().find { menuItem ->
                    menuItem.uniqueId == it.uuid
                }
                d("mActivePauseState:find dev$menu")
                menu?.let { currentMenu ->
                    // Config stage 2 pauses for Wi-Fi; status 3 asks for the Wi-Fi input again
                    if (it.configStage == 2) {
                        // Any status other than 3 fetches the device's Wi-Fi list into
                        // PauseWifiListCallback and returns. Status 3 asks for the Wi-Fi input
                        // again and drops the stored details.
                        if (it.status != 3) {
                            mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
                                currentMenu.scanDeviceBean.supprotActivatorTypeList[0],
                                currentMenu.uniqueId,
                                WifiInfoRequestBean(),
                                PauseWifiListCallback(
                                    currentMenu,
                                    this@SearchDeviceListPresenter
                                )
                            )
                            return@observe
                        }
                        mView.retryWiFiInput(currentMenu, null, true)
                        clearWifiInfo()
                    }
                }
            }
        }
    }

    /**
     * Lets the view set the row that later Wi-Fi callbacks act on; null clears it.
     */
    fun updateCurrentItem(selectActiveBean: ThingDisplayActiveBean?) {
        this.needWifiDevice = selectActiveBean
    }

    /**
     * 获取设备已绑定网关列表信息失败
     */
    class SupportAutoBindGatewayList(
        msg: String = ""
    ) : Exception()

    /**
     * 获取 MiniProgram 页面路径失败
     */
    class MiniProgramPathException(
        msg: String = ""
    ) : Exception()
}
