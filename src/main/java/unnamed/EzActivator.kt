/*
 * Runs EZ-mode Wi-Fi activation and relays the SDK's callbacks to the caller's listener. start may
 * end early with success when the scanned device already has a DeviceBean, or with
 * INVALID_PARAMETER when ssid or token is missing. Otherwise it builds a THING_EZ ActivatorBuilder
 * whose listener filters successes and limit reports through the base class checks, then creates
 * and starts a multi activator. The activator is kept in a field so stop can halt it before the
 * base class releases resources and clears state.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.enums.ActivatorModelEnum

/**
 * wifi配网
 */
class EzActivator : BaseDeviceActivator() {
    /**
     * Null until start reaches the SDK, and it stays null on the early returns, so stop then runs
     * only the base class cleanup.
     */
    private var activator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        builder.thingActivatorScanDeviceBean?.apply {
            // 扫描到的设备已有对应的 DeviceBean 时直接回调成功
            val device =
                DeviceScanner.getDeviceBean(this)
            if (device != null) {
                builder.listener.onActiveSuccess(device)
                // Since apply is inline, this returns from start itself, not just from the apply
                // block; no ssid or token check is made on this path.
                return
            }
        }

        // TextUtils.isEmpty is true for null and for "", so either value missing reports an error
        // with an empty message.
        if (TextUtils.isEmpty(builder.ssid) || TextUtils.isEmpty(builder.token)) {
            builder.listener.onActiveError(
                createActiveError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.EZ
                )
            )
            return
        }
        val pBuilder = ActivatorBuilder()
            .setSsid(builder.ssid)
            .setContext(builder.context)
            .setPassword(builder.password)
            .setActivatorModel(ActivatorModelEnum.THING_EZ)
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

                    // For code "1007" the message is read as a JSON array of limit beans. Each
                    // bean that canReportLimit accepts is tagged EZ and reported, and the method
                    // returns without calling onActiveError, even when the array is null or empty.
                    // For example, two beans with one accepted give one onActiveLimited call.
                    if ("1007" == errorCode) {
                        val limits = JSON.parseArray(
                            errorMsg,
                            ThingDeviceActiveLimitBean::class.java
                        )
                        if (!limits.isNullOrEmpty()) {
                            limits.forEach { bean ->
                                if (canReportLimit(bean)) {
                                    bean.mode = ThingDeviceActiveModeEnum.EZ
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
                            ThingDeviceActiveModeEnum.EZ
                        )
                    )
                }

                override fun onStep(step: String, data: Any) {
                    // Only these two steps are forwarded, and data must be a DeviceBean or a
                    // String respectively or the cast throws.
                    if ("device_bind_success" == step) builder.listener.onBind((data as DeviceBean).devId)
                    else if ("device_find" == step) builder.listener.onFind(data as String)
                }
            })
        val newMultiActivator =
            ThingActivatorDeviceCoreKit.getActivatorInstance().newMultiActivator(pBuilder)
        // Stored before start so that a stop during activation reaches it; a null result from the
        // kit skips start.
        activator = newMultiActivator
        newMultiActivator?.start()
    }

    override fun stop() {
        logDebug("stop")
        activator?.stop()
        releaseResources()
        clearState()
    }
}
