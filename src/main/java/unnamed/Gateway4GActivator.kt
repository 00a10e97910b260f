/*
 * Activates a 4G gateway through the core kit's activator, using the token, timeout, security
 * config and APN settings held by a ThingDeviceActiveBuilder. start validates the token, copies
 * the settings into an ActivatorBuilder, and installs a listener that turns the kit's callbacks
 * into calls on builder.listener. Step events become find and bind notices, and a success is
 * reported only if canReportSuccess allows it. A "1007" error is reported as limited devices and
 * any other error as an active error. stop tears down the created activator and then the inherited
 * state and resources.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.home.sdk.builder.ActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.PauseStateData
import com.calverex.smart.sdk.enums.ActivatorModelEnum

/**
 * Activates a 4G gateway with the token and APN settings taken from the builder.
 */
internal class Gateway4GActivator : BaseDeviceActivator() {

    /**
     * Set by start and read by stop; it stays null if start returned early, so stop then skips the
     * activator call.
     */
    private var thingActivator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {

        // A missing or empty token ends start with an INVALID_PARAMETER error, and no activator is
        // created.
        if (TextUtils.isEmpty(builder.getToken())) {
            builder.listener.onActiveError(
                createActiveError(
                    errorCode = ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    errorMsg = "",
                    mode = ThingDeviceActiveModeEnum.THING_4G_GW
                )
            )
            return
        }

        // Logs the APN settings only when an APN bean exists; the password is printed as a fixed
        // mask rather than its value.
        builder.getApnInfoActiveBean()?.let {
            logi(
                "Thing4GGateway apnInfoActiveBean:apnCompany:" +
                        it.getApnCompany() + ",apnName:" +
                        it.getApnName() + ",apnUsername:" +
                        it.getApnUsername() + ",apnPwd:***"
            )
        }

        // With no APN bean, each APN setter gets null through the safe calls, so a gateway can be
        // started with only a token.
        val activatorBuilder =
            ActivatorBuilder().setContext(builder.getContext())
               .setOper(builder.getApnInfoActiveBean()?.getApnCompany())
                .setApn(builder.getApnInfoActiveBean()?.getApnName())
                .setUsername(builder.getApnInfoActiveBean()?.getApnUsername())
                .setPassword(builder.getApnInfoActiveBean()?.getApnPwd())
                .setActivatorModel(ActivatorModelEnum.THING_4G_GATEWAY)
                .setTimeOut(builder.getTimeOut())
                .setToken(builder.getToken())
                .setSecurityConfig(builder.getSecurityConfig())
                .setListener(object : IThingSmartActivatorListener {
                    override fun onStep(step: String, data: Any) {
                        logDebug("Thing4GGateway onStep, step: $step，$data")
                        // Only these two step names reach the caller: "device_find" is passed to
                        // onBind and "AP_CFG_4G_START_DIAL_UP" to onFind; other steps are just
                        // logged. The cast requires the step's data to be a String or null.
                        if (step == "device_find") {
                            builder.listener.onBind(data as String?)
                        } else if (step == "AP_CFG_4G_START_DIAL_UP") {
                            builder.getListener()
                                .onFind(data as String?)
                        }
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        logDebug("Thing4GGateway onSuccess: deviceBean = " + deviceBean.name)
                        // A success that canReportSuccess rejects is logged but not passed on.
                        if (canReportSuccess(deviceBean))
                            builder.getListener().onActiveSuccess(deviceBean)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        logError("Thing4GGateway onError : errorcode = $errorCode,errorMsg = $errorMsg")
                        // For this code, errorMsg is read as a JSON array of
                        // ThingDeviceActiveLimitBean instead of being shown as text.
                        if ("1007" == errorCode) {
                            val limitDevices = JSON.parseArray(
                                errorMsg,
                                ThingDeviceActiveLimitBean::class.java
                            )
                            if (limitDevices != null && limitDevices.isNotEmpty())
                                for (device in limitDevices) {
                                    // Each bean that canReportLimit accepts is tagged with the 4G
                                    // gateway mode before it is reported, so the listener can tell
                                    // which mode produced it.
                                    if (canReportLimit(device)) {
                                        device.mode = ThingDeviceActiveModeEnum.THING_4G_GW
                                        builder.getListener()
                                            .onActiveLimited(device)
                                    }
                                }
                            // Returns even when the list was null or empty, so a "1007" error
                            // never reaches onActiveError.
                            return
                        }
                        builder.getListener().onActiveError(
                            createActiveError(
                                errorCode = errorCode,
                                errorMsg = errorMsg,
                                mode = ThingDeviceActiveModeEnum.THING_4G_GW
                            )
                        )
                    }

                    override fun onActivatorStatePauseCallback(stateData: PauseStateData?) {
                        logDebug("onActivatorStatePauseCallback, state: $stateData")
                    }

                })
        // The activator is created only after the listener is attached and is started at once.
        thingActivator = ThingActivatorDeviceCoreKit.getActivatorInstance()
            .newActivator(activatorBuilder)
        thingActivator?.start()
    }

    override fun stop() {
        logDebug("Thing4GGateway stop")
        thingActivator?.stop()
        // Runs after the activator is stopped, whether or not start ever created one.
        clearState()
        releaseResources()
    }

}
