/*
 * Exposes the Matter operations of IThingMatterOperate as a singleton that forwards each call to
 * the core kit's Matter activator instance. Every operation first calls isSupportMatter, which
 * treats a null activator instance as no Matter support and logs it. Only connectDevice reports
 * that case to its caller, through the builder's connectCallback with code "6004". The other
 * operations return quietly or yield null.
 */
package unnamed

import androidx.annotation.RequiresApi
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder
import com.calverex.smart.sdk.bean.ConnectResult

@RequiresApi
object MatterOperate : IThingMatterOperate{

    override fun cancelActivator() {
        if (isSupportMatter()) {
            ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.cancelActivator()
        }
    }

    /**
     * Returns null both when Matter is unsupported and when parsing yields no payload, so a null
     * result alone does not tell the two cases apart.
     */
    override fun checkMatterCodeInvalid(qrCodeStr: String): SetupPayload? {
        if (!isSupportMatter()) return null
        return ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.parseSetupCode(qrCodeStr)
    }

    override fun connectDevice(builder: ConnectDeviceBuilder) {
        if (!isSupportMatter()) {
            builder.connectCallback.onError("6004", "current sdk is not support matter ability !!!")
            return
        }
        ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.connectDevice(builder)
    }

    override fun continueCommissioningAfterAttestationFailure(
        deviceControllerPtr: Long,
        devicePtr: Long,
        ignoreAttestationFailure: Boolean
    ) {
        if (isSupportMatter()) {
            ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.continueCommissioningDevice(
                deviceControllerPtr,
                devicePtr,
                ignoreAttestationFailure
            )
        }
    }

    /**
     * Looks up the instance on each call rather than caching it, so support is checked again every
     * time.
     */
    override fun isSupportMatter(): Boolean {
        return if (ThingActivatorDeviceCoreKit.getMatterActivatorInstance() == null) {
            loge("current sdk is not support matter ability !!!")
            false
        } else {
            true
        }
    }

    override fun searchAvailableWiFiList(
        connectResult: ConnectResult,
        callback: IThingMatterAvailableWiFiListCallback,
    ) {
        if (isSupportMatter()) {
            ThingActivatorDeviceCoreKit.getMatterActivatorInstance()?.searchMatterDeviceAvailableWiFiList(connectResult, callback)
        }
    }


}
