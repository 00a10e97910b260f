package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder
import com.calverex.smart.sdk.api.IThingActivator
import com.calverex.smart.sdk.api.IThingSmartActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Pairs sub-devices through the gateway the builder names (SUB, or ZIGBEE_SUB by install code):
 * the gateway lets its waiting sub-devices join, and each one that joins is reported.
 */
internal class GwSubDeviceActivator(private val mode: ThingDeviceActiveModeEnum) : BaseDeviceActivator() {

    private var thingActivator: IThingActivator? = null

    override fun start(builder: ThingDeviceActiveBuilder) {
        // Without a gateway there is nothing to pair through.
        if (TextUtils.isEmpty(builder.gwId)) {
            builder.listener.onActiveError(
                createActiveError(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", mode, builder.uuid)
            )
            return
        }
        val subBuilder = ThingGwSubDevActivatorBuilder()
            .setDevId(builder.gwId)
            .setTimeOut(builder.timeOut)
            .setListener(object : IThingSmartActivatorListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    logDebug("sub-device joined: ${deviceBean.devId}")
                    if (canReportSuccess(deviceBean)) builder.listener.onActiveSuccess(deviceBean)
                }

                override fun onError(errorCode: String?, errorMsg: String?) {
                    logError("sub-device pairing: errorCode = $errorCode errorMsg = $errorMsg")
                    builder.listener.onActiveError(createActiveError(errorCode, errorMsg, mode, builder.uuid))
                }
            })
        thingActivator = ThingActivatorDeviceCoreKit.getActivatorInstance().newThingGwActivator().newSubDevActivator(subBuilder)
        thingActivator?.start()
    }

    override fun stop() {
        thingActivator?.stop()
        clearState()
        releaseResources()
    }
}
