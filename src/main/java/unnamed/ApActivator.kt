package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.listener.IThingDeviceStatePauseActiveListener
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.sdk.enums.ActivatorModelEnum

/**
 * Wi-Fi pairing through the device's own hotspot (AP mode): the phone hands the device the
 * router's SSID, password and the token.
 */
class ApActivator : BaseDeviceActivator() {
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createActiveError(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", ThingDeviceActiveModeEnum.AP)
            )
            return
        }
        val pBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_AP)
            .setTimeOut(builder.timeOut)
            .setToken(builder.token)
            .setExtendsData(builder.extensions)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logDebug("onActiveSuccess : ${deviceBean.name},${deviceBean.devId}")
                    if (canReportSuccess(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError : errorcode = $errorCode,errorMsg = $errorMsg")
                    builder.listener.onActiveError(createActiveError(errorCode, errorMsg, ThingDeviceActiveModeEnum.AP))
                }

                override fun onStep(step: String, data: Any) {
                    if ("device_bind_success" == step) builder.listener.onBind((data as DeviceBean).devId)
                    else if ("device_find" == step) builder.listener.onFind(data as String)
                }

                // The device could not join the router: the page asks for the Wi-Fi and resumes.
                override fun onActivatorStatePauseCallback(stateData: PauseStateData?) {
                    val l = builder.listener as? IThingDeviceStatePauseActiveListener ?: return
                    stateData?.let { l.onActivatorStatePauseCallback(ThingActivatorPauseStateBean(it.devId, it.configStage, it.status)) }
                }
            })
        activator = ThingActivatorDeviceCoreKit.getActivatorInstance().newActivator(pBuilder)
        activator?.start()
    }

    /** The paused device tells the networks it sees (security 0: open). */
    override fun requestWifiList(bean: WifiInfoRequestBean, response: IResultResponse<List<ThingActiveWifiInfoBean>>) {
        val a = activator ?: return super.requestWifiList(bean, response)
        a.requestWifiList(object : IThingDataCallback<List<WiFiScanResult>> {
            override fun onSuccess(result: List<WiFiScanResult>?) =
                response.onSuccess(result?.map { ThingActiveWifiInfoBean(it.ssid, it.security, if (it.security == 0) 0 else 1, it.rssi) })

            override fun onError(errorCode: String?, errorMessage: String?) = response.onError(errorCode, errorMessage)
        })
    }

    override fun stop() {
        logDebug("stop")
        activator?.stop()
        releaseResources()
        clearState()
    }
}
