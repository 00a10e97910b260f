package com.calverex.smart.activator.matter.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.matter.ui.R
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayInfo
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The Matter device guide's steps: the phone's Bluetooth, Wi-Fi and location checked, the device
 * reached by its setup code, the Wi-Fi it should join chosen (or a gateway for a device behind
 * one), a pairing token fetched; then the result page takes over.
 */
class MatterGuideViewModel : ViewModel(), HardwareModuleStateListener {
    var matterQrCodeBean: SetupPayload? = null
    var deviceName: String? = null
    var sourceFrom: String? = null
    var gwId: String? = null
    var fromQrCode = true
    var isThirdPartyShared = false
    var ssid: String? = null
    var pwd: String? = null
    var token: String? = null
    var wifiShowed = false
    var connectResult: ConnectResult? = null
    var matterDeviceType: String? = null
    var isThingDevice = true

    val nextStep = MutableLiveData<String>()
    val checkThreadGateway = MutableLiveData<Boolean>()
    val showWifiLiveData = MutableLiveData<Pair<Boolean, List<WiFiScanResult>?>>()
    val stateUpdate = MutableLiveData<Boolean>()
    val errorState = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val permissionState = MutableSharedFlow<List<PermissionDisplayInfo>>(replay = 1)

    /** The modules the search lacks: Bluetooth (101), Wi-Fi switched on (102), location (100). */
    fun checkPermissonState(context: Context) {
        val lacking = mutableListOf<PermissionDisplayInfo>()
        if (AutoScanActivatorHelper.obtainBluetoothState(context) !is HardwareModuleState.Available) {
            lacking.add(PermissionDisplayInfo(101, R.string.thing_activator_open_bluetooth_text, R.string.activator_open_bluetooth_desc))
        }
        if (!AutoScanActivatorHelper.isWifiEnabled()) {
            lacking.add(PermissionDisplayInfo(102, R.string.wifi_to_open_permission, R.string.activator_open_wifi_desc))
        }
        if (AutoScanActivatorHelper.obtainLocationState(context) !is HardwareModuleState.Available) {
            lacking.add(PermissionDisplayInfo(100, R.string.location_permission_title, R.string.location_permission_detail_android))
        }
        permissionState.tryEmit(lacking)
    }

    override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
        checkPermissonState(ThingSdk.getApplication())
    }

    /** Reaches the device by its setup code; a device behind a gateway then needs one chosen. */
    fun connect() {
        val payload = matterQrCodeBean ?: return sendErrorInfo("invalidSetupCode")
        ThingActivatorCoreKit.getMatterOperateManager().connectDevice(
            ConnectDeviceBuilder().setSetupPayload(payload).setSpaceId(SDKOperateManager.getSpaceId())
                .setConnectCallback(object : IThingConnectDeviceCallback {
                    override fun onFound(result: ConnectResult) {
                        logi("matter device found: ${result.devId}")
                        connectResult = result
                        stateUpdate.postValue(true)
                        if (!TextUtils.isEmpty(result.gwId) && TextUtils.isEmpty(gwId)) {
                            checkThreadGateway.postValue(true)
                        } else if (!TextUtils.isEmpty(gwId) || wifiShowed) {
                            discoverLogic()
                        } else {
                            ThingActivatorCoreKit.getMatterOperateManager().searchAvailableWiFiList(result) {
                                showWifiLiveData.postValue(Pair(isThingDevice, it))
                            }
                        }
                    }

                    override fun onError(code: String, msg: String) {
                        loge("matter connect failed: $code $msg")
                        sendErrorInfo(code)
                    }
                })
        )
    }

    /** Fetches the pairing token of the current home and hands over to the result page. */
    fun discoverLogic() {
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(SDKOperateManager.getSpaceId(), object : IResultResponse<String> {
            override fun onSuccess(result: String) {
                token = result
                nextStep.postValue(if (TextUtils.isEmpty(gwId)) "wifi" else "gateway")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                sendErrorInfo(errorCode ?: "")
            }
        })
    }

    fun isLocalOnlineMatterGateway(gwId: String?): Boolean =
        ThingHomeSdk.getDataInstance().getDeviceBean(gwId)?.isOnline == true

    fun sendErrorInfo(code: String) {
        errorState.tryEmit(code)
    }

    /** The gateways of the home to reach the device through; the chosen one pairs it. */
    fun showGatewayList(activity: Activity) {
        BottomChooseGatewayDialog(activity, DataFetchManager.getCurrentGatewayList(), true).apply {
            setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
                override fun onGatewayChoose(deviceId: String, deviceName: String) {
                    gwId = deviceId
                    dismiss()
                    discoverLogic()
                }

                override fun onSkip() = dismiss()

                override fun onCancel() {
                    dismiss()
                    sendErrorInfo("clickCancel")
                }
            })
            show()
        }
    }

    fun stopAllAction() {
        ThingActivatorCoreKit.getMatterOperateManager().cancelActivator()
    }
}
