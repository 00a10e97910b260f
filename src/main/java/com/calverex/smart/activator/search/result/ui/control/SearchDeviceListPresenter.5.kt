package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logr
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.util.isMultModeFirstActivateSuccess
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.getPackageName
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.showThreadGatewayList
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * Presenter that drives the device search result list.
 *
 * Members used here but declared elsewhere in the class:
 * fun dismissCancelMatterDeviceDialog(bean: ThingDisplayActiveBean)
 * fun failureDisplayLogic(code: String, activeMode: ThingDeviceActiveModeEnum, uniqueId: String?, needRetry: Boolean = false, msg: String = "", extra: String? = null, limitBean: ThingDeviceActiveLimitBean? = null)
 * private fun getFirstSuccess(): Boolean
 * fun hasWifiInfo(): Boolean
 * fun openWifiInput(isPnp: Boolean, is5G: Boolean)
 * private fun preActive(bean: ThingDisplayActiveBean)
 * fun restartActiveAfterChooseWifi(isCancel: Boolean = false, ssid: String?, pwd: String?)
 * fun setFirstSuccess(isFirstSuccess: Boolean)
 */
class SearchDeviceListPresenter {
    internal val mContext: Context
    internal val mView: ISearchDeviceListView
    internal val mSearchActiveViewModel: SearchActiveViewModel
    internal var needWifiDevice : ThingDisplayActiveBean? = null
    internal var hasQueriedSsidListShow : Boolean = false
    internal var isShowedWifiInput : Boolean = false
    internal var isStartAllDevice : Boolean = false

    /**
     * Holds the uniqueId of the bean the cached cancel dialog was built for, together with that
     * dialog.
     */
    private var mMatterCancelDialogPair : Pair<String, ThingCommonDialog>? = null
    private var isShowingMatterThreadGw : Boolean = false

    /**
     * Gateway id picked in the Thread gateway list; null until one is picked.
     */
    private var mMatterGwId : String? = null

    private var mDeviceRelationMap: Map<String, RelationBean>
    private var mPreDefaultDeviceRelationMap: Map<String, RelationBean>

    /**
     * Re-entry guard: only one gateway list at a time. Each of the three callbacks (pick, failure,
     * cancel) clears the flag, so the list can be opened again after any outcome.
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
                // The chosen gateway is stored before preActive runs, so activation started from
                // here can read it.
                mMatterGwId = gwId
                mView.itemStartEffect(arrayListOf(bean))

                preActive(bean)
            },
            { gwId ->
                isShowingMatterThreadGw = false
                // Reports failure code 3054 using the first supported activator type, so that list
                // must not be empty.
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

    private fun showDevAlreadyBindTip(bean: ThingDisplayActiveBean) {
        val msg = StringBuilder()
        val itemBeans = mView.getAllData()
        val unSuccessBeans = arrayListOf<ThingDisplayActiveBean>()
        itemBeans.forEach {
            // Every item is assumed to be a ThingDisplayActiveBean; any other type throws
            // ClassCastException.
            val active = it as ThingDisplayActiveBean
            // Counts devices that are neither activated nor failed. Whether any remain decides the
            // message and the negative button text.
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
            setPositiveButton(ok, DevAlreadyBindTipListener(bean, this@SearchDeviceListPresenter))
            setNegativeButton(cancel)
            setDismissOnTouchOutside(true)
        }.show()
    }

    private fun showCancelMatterDeviceDialog(bean : ThingDisplayActiveBean) {
        // can't show two
        if (mMatterCancelDialogPair == null) {
            val dialog = ThingCommonDialog.Builder(mContext).apply {
                setTitle(getString(R.string.thing_activator_check_cancel_active))
                setMessageGravity(Gravity.START)
                setMessage(getString(R.string.thing_activator_check_cancel_active_message))
                setPositiveButton(getString(R.string.Confirm), object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        // Clearing the cached pair lets the next cancel request build a fresh
                        // dialog.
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

        // Only one cancel dialog is cached. If one already exists for another bean, that dialog is
        // shown again, and its buttons act on the bean it was built for.
        mMatterCancelDialogPair!!.second.show()
    }


    private fun recordFirstBleWifiSuccess() {
        // First success is recorded only when more than one multi-mode device is available and a
        // password is already saved for the current SSID.
        if (isMultModeFirstActivateSuccess() && !getFirstSuccess()) {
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
                val identifier = MicroContext.getApplication().resources.getIdentifier(
                    "is_default_choose_first_sub_relation",
                    "bool",
                    getPackageName(mContext)
                )
                // getIdentifier returns 0 when the resource is absent, which counts as false.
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
        return chooseBean
    }

    private fun saveWifiInfo(bean: ThingDisplayActiveBean, deviceBean: DeviceBean) {
        // The password is saved per SSID, under "THING_WIFI_PASSWD" plus the SSID. Multi-mode
        // devices save it only when wifiEnableState is not 1.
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


    private fun startEZScan() {
        // EZ scan runs only when the view model asks for it.
        if (!mSearchActiveViewModel.isNeedStartEzScan) {
            logi("startEZScan isNeedStartEzScan:false")
            return
        }
        logi("startEZScan")
        mSearchActiveViewModel.apply {
            startScan(ThingActivatorScanBuilder().apply {
                setContext(MicroContext.getApplication())
                // SSID, password and token are set only when non-null.
                mView.wifiName()?.let { setSSid(it) }
                mView.wifiPassword()?.let { setPwd(it) }
                mView.token?.let { setToken(it) }
                setBlueScanDeviceTypeList(arrayListOf(ScanType.SINGLE))
                setScanTypeList(arrayListOf(ThingActivatorScanType.EZ))
                // Timeout is 120000 ms, that is 2 minutes.
                setMillisTimeOut(120000)
            })
        }
        ThingActivatorEventPointsUploadKit.getInstance().searchResultPageStartEZ(mView.token)
    }

    private fun startActiveDevice(bean: ThingDisplayActiveBean?) {
        if (bean == null) {
            e("startActiveDevice is null bean !!!")
            return
        }

        // A device that needs Wi-Fi, with no SSID or password yet, must get Wi-Fi input before
        // activation. needWifiDevice remembers which device to resume later.
        if (bean.isNeedWifiDevice && !hasWifiInfo()) {
            if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                // If the user chose to skip, a multi-mode device goes on to activation without
                // Wi-Fi info. Otherwise the input opens only once, and later requests just cancel
                // the item's effect.
                if (!mView.isClickSkip) {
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

    private fun showMeshCancelDialog(tip : String, meshSubList: List<ThingDisplayActiveBean>, activeMode : ThingDeviceActiveModeEnum) {
        val index : Int
        // backupDevName is taken from a different entry than the one named tip. The list needs two
        // entries when the first matches tip, and at least one otherwise.
        if (TextUtils.equals(meshSubList[0].deviceName, tip)) {
            index = 1
        } else {
            index = 0
        }
        val backupDevName = meshSubList.get(index).deviceName

        val title : String
        // With more than two devices, the count excludes the tip device. For example, 4 entries
        // show one name plus 3.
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



    class MeshCancelConfirmListener(
        private val meshSubList: List<ThingDisplayActiveBean>,
        private val control : SearchDeviceListPresenter,
        private val activeMode: ThingDeviceActiveModeEnum
    ) : IThingCommonDialog.OnClickListener {

        override fun onClick(dialog: IThingCommonDialog, which: Int) {
            control.mSearchActiveViewModel.stopActiveDevices(meshSubList) { isOk ->
                logr("MeshCancelConfirmListener stopActiveDevices isOK = $isOk", true)
                if (isOk) {
                    meshSubList.forEach {
                        control.mView.activeFailForMesh(it)
                    }
                } else {
                    // If stopping fails, a single failure is reported with an empty uniqueId.
                    control.failureDisplayLogic(ThingBlePairingErrorCode.BLE_WIFI_STOP_ACTIVATOR_FAIL, activeMode, "")
                }
            }
            // meshUpdate runs right away, without waiting for the stopActiveDevices result.
            control.mView.meshUpdate()
        }
    }
    class DevAlreadyBindTipListener(
        private val bean: ThingDisplayActiveBean, private val control : SearchDeviceListPresenter
    ) : IThingCommonDialog.OnClickListener {

        override fun onClick(dialog: IThingCommonDialog, which: Int) {
            val bindDeviceToRelation = ThingActivatorCoreKit.getBindDeviceKit()
                .bindDeviceToRelation(
                    ActivatorContext.homeId, bean.relationId,
                    bean.relationName, bean.uniqueId, object : IThingBindDeviceCallBackListener {

                        // First success is recorded before dealSuccess, so that success handling
                        // sees the updated flag.
                        override fun bindSuccess(devBean: DeviceBean) {
                            control.recordFirstBleWifiSuccess()
                            control.mSearchActiveViewModel.dealSuccess(bean, devBean.devId)
                        }

                        override fun bindFailure(e: Exception) {
                            // A BindDeviceError keeps the already-bound code and shows its
                            // message. Any other exception uses its message as the code and falls
                            // back to the already-bound code.
                            if (e is BindDeviceError) {
                                control.failureDisplayLogic(ThingNetErrorCode.FOUND_ALREADY_BIND, bean.currentActiveMode, bean.uniqueId, msg = e.message ?: "")
                            } else {
                                control.failureDisplayLogic(e.message?: ThingNetErrorCode.FOUND_ALREADY_BIND, bean.currentActiveMode, bean.uniqueId)
                            }
                        }

                    })
            bindDeviceToRelation.requestBindDevice()

        }
    }


    private fun startFetchDeviceSsid(displayActiveBean: ThingDisplayActiveBean) {
        logi("startFetchDeviceSsid name:" + displayActiveBean.deviceName + ",uuid: " + displayActiveBean.uniqueId)
        // Marking the Wi-Fi input as shown stops startActiveDevice from opening manual input for
        // other devices while this query runs.
        isShowedWifiInput = true
        needWifiDevice = displayActiveBean
        mView.itemWifiQueryEffect(listOf(displayActiveBean))
        // When every device is being started, all addible items get the start effect the first
        // time the SSID list is queried.
        if (isStartAllDevice && !hasQueriedSsidListShow) {
            val filter = mView.getAllAvailableData().filter {
                (it as ThingDisplayActiveBean).isAddible
            }
            mView.itemStartEffect(filter)
        }
        // Uses the first supported activator type; an empty list or a non-enum first entry throws
        // here.
        val activeMode : ThingDeviceActiveModeEnum = displayActiveBean
            .scanDeviceBean
            .supprotActivatorTypeList[0] as ThingDeviceActiveModeEnum
        val wifiInfoRequestBean = WifiInfoRequestBean(
            timeoutMsForFetchWifiOptimization = 20000L,
            activeMode = activeMode,
            scanDeviceBean = displayActiveBean.scanDeviceBean
        )
        mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(activeMode, displayActiveBean.uniqueId, wifiInfoRequestBean) {
            i("showWifiLiveData update $it")
            // An empty Wi-Fi list restarts activation with empty SSID and password instead of
            // opening the chooser.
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
}
