/*
 * Runs Matter device commissioning. It checks the builder, then gives CommissioningParameters to
 * the core kit's Matter activator and registers itself as the callback. The builder field is the
 * state these callbacks share: it is set in start and read by every callback to find the listener.
 * Errors, state updates, attestation failures and success all go back to that listener. On
 * success, the code may first set a parent gateway id and rename the device through the device
 * plugin.
 */
package unnamed

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingMatterThirdPartDeviceActiveExt
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.MatterActivatorCallback
import com.calverex.smart.sdk.api.MatterActivatorExtCallback
import com.calverex.smart.sdk.bean.CommissioningParameters
import com.calverex.smart.sdk.bean.DeviceBean

class MatterDeviceActiveUseCase : BaseDeviceActivator(), MatterActivatorCallback, MatterActivatorExtCallback {
    private val tag = "MatterDeviceActiveUseCase"

    /**
     * This stays null until the executeWithMode block runs. Callbacks use safe calls, so while it
     * is null they report nothing.
     */
    private var builder: ThingDeviceActiveBuilder? = null


    override fun start(builder: ThingDeviceActiveBuilder) {
        logd("start ---- : $builder", tag)
        // The request is rejected when relationId is not positive, no Matter activator exists,
        // timeOut is 0 or the payload is null. The INVALID_PARAMETER error goes straight to the
        // argument's listener, because the field has not been set yet.
        if (builder.relationId <= 0 || ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null || builder.timeOut == 0L || builder.matterPayload == null) {
            builder.listener.onActiveError(
                createActiveError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    ThingDeviceActiveModeEnum.MATTER
                )
            )
            return
        }
        executeWithMode(builder, ThingDeviceActiveModeEnum.MATTER) {
            this.builder = builder
            // timeOut is multiplied by 1000 before it is passed on, e.g. 120 becomes 120000.
            val param = CommissioningParameters.Builder()
                .spaceId(builder.relationId)
                .connectDeviceResult(builder.connectResult)
                .setupPayload(builder.matterPayload)
                .token(builder.token)
                .timeOut((builder.timeOut * 1000).toLong())
                .ssid(builder.ssid)
                .password(builder.password)
                .gwId(builder.gwId)
                .build()
            ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.commissionDevice(
                param,
                this@MatterDeviceActiveUseCase
            )
        }
    }

    override fun stop() {
        logDebug("stop")
        // The activator is cancelled before onStopped is called; the stored builder is left as it
        // is.
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.cancelActivator()
        onStopped()
    }

    /**
     * The code and message are forwarded as received, possibly null.
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        logError("onActiveError: code = $errorCode  msg = $errorMessage ")
        builder?.listener?.onActiveError(
            createActiveError(
                errorCode,
                errorMessage,
                ThingDeviceActiveModeEnum.MATTER
            )
        )
    }

    override fun onActivatorSuccess(result: DeviceBean?) {
        // A null DeviceBean produces no callback.
        if (result != null) {
            logDebug("onActivatorSuccess: deviceId = " + result.devId + ",devName = " + result.getName())
            val parentId = builder?.connectResult?.gwId
            if (!TextUtils.isEmpty(parentId)) {
                // The parent id is set only when the builder gives no gwId of its own and the
                // device reports isThingMatter.
                if (TextUtils.isEmpty(builder?.gwId) && result.isThingMatter) {
                    logi("parentDevId  = $parentId", tag)
                    // 主动设置一个父设备id
                    result.parentDevId = parentId
                }
            }
            // The device is renamed only when a non-empty deviceName was supplied. Otherwise
            // success is reported immediately with the name the device came back with.
            if (!TextUtils.isEmpty(builder?.deviceName)) {
                renameAndNotify(result)
            } else {
                logw("deviceName is null , not rename device", tag)
                builder?.listener?.onActiveSuccess(result)
            }
        }
    }


    override fun onCommissioningStatusUpdate(currentState: Int) {
        // Only 2, 3 and 4 map to distinct states. Any other value, e.g. 1 or 5, falls back to
        // COMMISSION_STATE_NOCSIGNING.
        val activeStateEnum: ActiveStateEnum = when (currentState) {
            2 -> ActiveStateEnum.COMMISSION_STATE_NOCSIGNING
            3 -> ActiveStateEnum.COMMISSION_STATE_COMMISSION
            4 -> ActiveStateEnum.COMMISSION_STATE_ACTIVATING
            else -> ActiveStateEnum.COMMISSION_STATE_NOCSIGNING
        }
        logi("onCommissioningStatusUpdate : $activeStateEnum", tag)
        // Only listeners that implement IThingMatterThirdPartDeviceActiveExt receive state
        // updates; other listeners get nothing.
        if (builder?.listener is IThingMatterThirdPartDeviceActiveExt) {
            (builder?.listener as IThingMatterThirdPartDeviceActiveExt).onDeviceStateUpdate(
                activeStateEnum
            )
        }
    }

    private fun renameAndNotify(deviceBean: DeviceBean) {
        val devicePlugin = PluginManager.service<IThingDevicePlugin?>(
            IThingDevicePlugin::class.java
        )
        // If no IThingDevicePlugin service is registered, success is reported without renaming.
        if (devicePlugin != null) {
            val device: IThingDevice = devicePlugin.newDeviceInstance(deviceBean.devId)
            val newName = builder?.deviceName
            device.renameDevice(newName, object : IResultCallback {
                // A failed rename still reports activation success, with the bean's original name.
                override fun onError(code: String?, error: String?) {
                    loge("rename error ,code = $code,error = $error", tag)
                    builder?.listener?.onActiveSuccess(deviceBean)
                }

                override fun onSuccess() {
                    logi("rename success ,devicename = $newName")
                    // The bean carries the new name before the listener sees it.
                    deviceBean.name = newName
                    builder?.listener?.onActiveSuccess(deviceBean)
                }
            })
        } else {
            builder?.listener?.onActiveSuccess(deviceBean)
        }
    }

    override fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int) {
        // Attestation failures reach only the extended listener interface; other listeners are not
        // told.
        if (builder?.listener is IThingMatterThirdPartDeviceActiveExt) {
            logDebug("onDeviceAttestationFailed: deviceControllerPtr = $deviceControllerPtr,devicePtr = $devicePtr,errorCode = $errorCode")
            (builder?.listener as IThingMatterThirdPartDeviceActiveExt).onDeviceAttestationFailed(
                deviceControllerPtr,
                devicePtr,
                errorCode
            )
        }
    }
}
