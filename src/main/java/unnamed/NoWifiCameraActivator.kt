/*
 * Activates a camera in QC_NO_WIFI mode using only a token, context and timeout, with no ssid or
 * password. After the token check it builds a camera activator whose listener forwards accepted
 * successes, turns "1007" errors into per-bean limit reports and other errors into onActiveError,
 * and only logs the QR code URL. The created activator is kept so stop can halt it before base
 * class cleanup.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder
import com.calverex.smart.sdk.api.IThingCameraDevActivator
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 无wifi信息的摄像头配网
 */
class NoWifiCameraActivator : BaseDeviceActivator() {
    /**
     * Set only when start passes the token check and the kit returns an instance.
     */
    private var cameraActivator: IThingCameraDevActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // A null or empty token reports INVALID_PARAMETER and creates no activator.
        if (TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createActiveError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.QC_NO_WIFI
                )
            )
            return
        }
        val pBuilder = ThingCameraActivatorBuilder()
            .setContext(builder.context)
            .setToken(builder.token)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartCameraActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logDebug("onSuccess: deviceBean = ${deviceBean.name}")
                    if (canReportSuccess(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError: errorCode = $errorCode  errorMsg = $errorMsg ")

                    // The message is parsed as a JSON array of limit beans, and accepted beans are
                    // tagged QC_NO_WIFI. The return keeps a "1007" error out of onActiveError even
                    // if nothing was reported.
                    if ("1007" == errorCode) {
                        val limits = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (!limits.isNullOrEmpty()) {
                            limits.forEach { bean ->
                                if (canReportLimit(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.QC_NO_WIFI
                                    builder.listener.onActiveLimited(bean)
                                }
                            }
                        }
                        return
                    }

                    builder.listener.onActiveError(
                        createActiveError(
                            errorCode,
                            errorMsg,
                            ThingDeviceActiveModeEnum.QC_NO_WIFI
                        )
                    )
                }

                // The QR code URL is logged and is not passed to builder.listener.
                override fun onQRCodeSuccess(qrcodeUrl: String) {
                    logDebug("onQRCodeSuccess : $qrcodeUrl")
                }
            })
        val newCameraDevActivator =
            ThingActivatorDeviceCoreKit.getActivatorInstance().newCameraDevActivator(pBuilder)
        cameraActivator = newCameraDevActivator
        newCameraDevActivator?.start()
    }

    /**
     * Stops the SDK activator first, then lets the base class release resources and clear state;
     * if no activator was created, only that cleanup runs.
     */
    override fun stop() {
        logDebug("stop")
        cameraActivator?.stop()
        releaseResources()
        clearState()
    }
}
