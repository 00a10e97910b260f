/*
 * Activates a device from a scanned QR code, identified by uuid, under the home given by
 * relationId. After checking both values, it builds a QR code activator whose listener forwards
 * accepted successes, splits "1007" errors into per-bean limit reports tagged QR, forwards other
 * errors, and relays the bind and find steps. The created activator is kept so stop can halt it.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 扫码配网
 */
class QrCodeActivator : BaseDeviceActivator() {
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // relationId must be positive: 0 or -1 reports INVALID_PARAMETER just like a null or empty
        // uuid. It is passed on as the home id.
        if (TextUtils.isEmpty(builder.uuid) || builder.relationId <= 0) {
            builder.listener.onActiveError(
                createActiveError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.QR
                )
            )
            return
        }

        val pBuilder = ThingQRCodeActivatorBuilder()
            .setUuid(builder.uuid)
            .setHomeId(builder.relationId)
            .setContext(builder.context).setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logDebug("onSuccess: deviceBean = ${deviceBean.name}")
                    if (canReportSuccess(deviceBean)) {
                        builder.listener.onActiveSuccess(deviceBean)
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("onError: code = $errorCode  msg = $errorMsg ")

                    // Each parsed limit bean is checked by canReportLimit. The return means a
                    // "1007" error is never also sent to onActiveError, even when there are no
                    // beans.
                    if ("1007" == errorCode) {
                        val limits = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (!limits.isNullOrEmpty()) {
                            limits.forEach { bean ->
                                if (canReportLimit(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.QR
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
                            ThingDeviceActiveModeEnum.QR
                        )
                    )
                }

                override fun onStep(step: String, data: Any) {
                    // A "device_bind_success" step passes the bound device's devId, and a
                    // "device_find" step passes its String data. Any other step is dropped, and
                    // data of another type makes the cast throw.
                    if ("device_bind_success" == step) builder.listener.onBind((data as DeviceBean).devId)
                    else if ("device_find" == step) builder.listener.onFind(data as String)
                }
            })
        val tpl = ThingActivatorDeviceCoreKit.getActivatorInstance().newQRCodeDevActivator(pBuilder)
        activator = tpl
        // A null result from the kit leaves nothing to start or stop.
        tpl?.start()
    }

    override fun stop() {
        logDebug("stop")
        activator?.stop()
        releaseResources()
        clearState()
    }

}
