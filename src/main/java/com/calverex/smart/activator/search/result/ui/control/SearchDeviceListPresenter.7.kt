package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.callback.RequestCallback
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class SearchDeviceListPresenter(
    internal val mContext: Context,
    /**
     * 发现界面view
     */
    internal val mView: ISearchDeviceListView,
    /**
     * 发现viewmodel
     */
    internal val mSearchActiveViewModel: SearchActiveViewModel
) {

    /**
     * 记录需要配网的发现设备子项
     */
    internal var needWifiDevice: ThingDisplayActiveBean? = null

    /**
     * 记录是否已经查询过设备的热点列表
     */
    private var hasQueriedSsidList = false

    internal var hasQueriedSsidListShow = false

    /**
     * 需要配网的设备正在显示输入wifi弹窗
     */
    private var isShowingInputWifi = false

    /**
     * 使用有线, 需要关闭配网的设备
     */
    private var bleWiredDevice: ThingDisplayActiveBean? = null

    /**
     * 预处理，网关所有的子设备的关系
     */
    private var mPreDefaultDeviceRelationMap: MutableMap<String, RelationBean> = mutableMapOf()

    private val autoBindLogicScope: CoroutineScope = MainScope()

    private var dismissHandler: Handler? = null

    private var mIThingBlueMeshDevice: IThingBlueMeshDevice? = null

    private val _successDeviceMoreInfoGuideLiveData = MutableLiveData<SuccessDeviceMoreInfoBean>()

    /**
     * The same mutable instance is exposed, so callers can post values to it as well.
     */
    private val successDeviceMoreInfoGuideLiveData = _successDeviceMoreInfoGuideLiveData

    private var mGatewayId: String? = null
    private var mGatewayBean: DeviceBean ? = null

    fun fetchDeviceSsidListByRefresh(callback: WifiRequestCallback) {
        // With no device waiting for Wi-Fi, the callback still gets an empty list, so the caller
        // is never left waiting.
        if (null == needWifiDevice) {
            callback.onRequestCallback(emptyList())
            return
        }
        val supportActiveTypeList =
            needWifiDevice!!.getScanDeviceBean().supprotActivatorTypeList[0]
        val requestBean = WifiInfoRequestBean(
            timeOut = TIME_OUT_SSID_LIST,
            activeMode = supportActiveTypeList,
            activeBean = needWifiDevice!!.getScanDeviceBean()
        )
        mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
            supportActiveTypeList,
            needWifiDevice!!.getUniqueId(),
            requestBean,
            object : WifiRequestCallback {
                override fun onRequestCallback(ssidList: List<WifiInfoBean>?) {
                    d("fetchDeviceSsidListByRefresh ssidListCallback onRequestCallback --->> ${ssidList?.size ?: 0}")
                    callback.onRequestCallback(ssidList)
                }
            })
    }

    /**
     * 是否网关支持zb直连
     */
    fun getGatewayIsSupportPlugPlay(): Boolean {
        // False when no gateway bean is set; only status 2 counts.
        return mGatewayBean?.zigBeeBleSubEnableStatus == 2
    }

    fun getRemainingBatchMultiDevice(): List<ThingDisplayActiveBean> {
        return mView.getAllAvailableData().map { it }.filter { it.isActivatable() }
            .filter { it.isMultiModeDevice() }
    }

    fun getSuccessDeviceMoreInfoGuideLiveData(): MutableLiveData<SuccessDeviceMoreInfoBean> {
        return successDeviceMoreInfoGuideLiveData
    }

    fun isGatewaySupportInstallCode(): Boolean {
        // False when the gateway or its biz property bean is null.
        return mGatewayBean != null && mGatewayBean!!.deviceBizPropBean != null && mGatewayBean!!.deviceBizPropBean.isZigbeeInstallCode
    }

    fun isShowingInputWifi(): Boolean {
        return isShowingInputWifi
    }

    fun itemTimeOut(thingDisplayActiveBean: ThingDisplayActiveBean) {
        d("presenter --- itemTimeOut ----," + thingDisplayActiveBean.getDeviceState())
        // A device in double check has its activation cancelled before any state handling below.
        if (thingDisplayActiveBean.isStartDoubleCheck()) {
            mSearchActiveViewModel.cancelActive(
                thingDisplayActiveBean.getScanDeviceBean().supprotActivatorTypeList[0]
            )
        }
        when {
            // A device supporting BLE_WIRED takes this branch even while processing. The selected
            // mode is cleared so the user picks wired or Wi-Fi again.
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
                    // A plug-and-play device that timed out in lightning mode is narrowed to
                    // MULT_BLE and started again. Its list no longer holds LIGHTNING, so a second
                    // timeout takes the failure path.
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

        // Runs after every branch, including when no branch matched, so the queue always moves on.
        goNextDeviceActivate()
    }

    fun onClickClosePage() {
        // The exit confirmation appears only while some device is not in the fail state. The
        // negative button confirms the exit and the positive one stays on the page.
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
                                .clickCancelActiveContinue(mSearchActiveViewModel.getLinkmode())
                            closePage(false)
                            dialog.dismiss()
                        }
                    })
                .setDismissOnTouchOutside(false)
                .setDoubleButtonsOrientation(1)
                .setDialogType(1)
                .setShowCloseButton(false)
                .show()
            // The dialog exposure event is logged after the dialog is shown.
            ThingActivatorEventPointsUploadKit.getInstance()
                .exposeCancelActiveDialog(mSearchActiveViewModel.getLinkmode())
            return
        }
        closePage(false)
    }

    fun onClickDoneLogic() {
        closePage()
    }

    fun onDestroy() {
        // The coroutine scope is cancelled first so no auto-bind work runs while the rest is torn
        // down.
        autoBindLogicScope.cancel()
        mSearchActiveViewModel.cancelAllActive()
        mIThingBlueMeshDevice?.unRegisterMeshDevListener()
        // Pending dismiss callbacks are dropped so none fire after destroy.
        dismissHandler?.removeCallbacksAndMessages(null)
        dismissHandler = null
        mIThingBlueMeshDevice = null
    }

    /**
     * 配网之前先记录下这个子设备所属的关系
     */
    fun preBindSubDevIntoGwSpace(subDevId: String) {
        // Nothing is recorded without a gateway id or when no relation bean comes back. A second
        // call for the same sub-device id overwrites the first entry.
        if (mGatewayId.isNullOrEmpty().not()) {
            SDKOperateManager.getDeviceSubRelationBean(mGatewayId!!)?.apply {
                mPreDefaultDeviceRelationMap[subDevId] = RelationBean(this, true)
            }
        }
    }

    fun refreshMoreGuideInfo(successDeviceMoreInfoBean: SuccessDeviceMoreInfoBean?) {
        // Values without moreConfigGuide are only logged and never posted. postValue lets this be
        // called off the main thread.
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
        if (null == bleWiredDevice) {
            loge("resetBlueWiredDeviceStatus bleWiredDevice is null !")
            return
        }
        // No error message means the user cancelled, which gives the cancel effect; a message
        // means a timeout, which gives the retry effect.
        if (bleWiredDevice!!.getErrorMsg().isNullOrEmpty()) {
            mView.itemCancelEffect(listOf(bleWiredDevice!!))
        } else {
            mView.itemRetryEffect(listOf(bleWiredDevice!!))
        }

        // Cleared before moving on, so the next activation never sees this wired device again.
        bleWiredDevice = null
        goNextDeviceActivate()
    }

    /**
     * 把zigbee子设备恢复成旧配网模式
     */
    fun resetZigbeeSub2OldActiveMode(list: MutableList<ThingActivatorScanDeviceBean>) {
        // The result of changing the sub-devices back to the old mode is ignored in both
        // callbacks.
        ThingActivatorCoreKit.getActiveManager()
            .changeZigBeeSubToOldModel(list, object : RequestCallback {
                override fun onSuccess() {

                }

                override fun onError(errorCode: String?, errorMsg: String?) {

                }
            })
    }

    fun restartActiveAfterChooseWifi(
        isCancel: Boolean, ssid: String?, pwd: String?
    ) {
        // Set even when no device is waiting, so the list counts as shown either way.
        hasQueriedSsidListShow = true
        if (needWifiDevice == null) {
            loge("  restartActiveAfterChooseWifi: needWifiDevice is null,ssid:$ssid")
            return
        }

        // A chosen SSID restarts activation for the waiting device with a fresh find time.
        if (ssid.isNullOrEmpty().not()) {

            // 界面有内容变更
            mView.itemProcessEffect(listOf(needWifiDevice!!))

            needWifiDevice!!.updateFindTime()
            startActiveByDevice(needWifiDevice!!)
            return
        }

        // After a cancel the SSID list may be queried again next time.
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
                // Every activatable device that needs Wi-Fi is stopped, not only the one waiting
                // for input.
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
        if (null == bleWiredDevice) {
            loge("restartActiveBleWiredDevice blueWiredDevice is null")
            return
        }
        logi("restartActiveBleWiredDevice : isUseWired = $isUseWired")
        // false selects BLE_WIFI.
        bleWiredDevice!!.setSelectedActiveModeEnum(if (isUseWired) ThingDeviceActiveModeEnum.BLE_WIRED else ThingDeviceActiveModeEnum.BLE_WIFI)
        startActiveDevice(bleWiredDevice!!)
    }

    companion object {
        /**
         * 20 * 1000 ms = 20 s timeout for fetching the SSID list.
         */
        private const val TIME_OUT_SSID_LIST = 20 * 1000L
    }
}
