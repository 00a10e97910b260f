package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Looks up what the core kit knows of a scanned device.
 */
object DeviceScanner {
    /** The device bean of a scanned device that is already paired into one of the user's homes. */
    fun getDeviceBean(scanDeviceBean: ThingActivatorScanDeviceBean): DeviceBean? {
        val id = scanDeviceBean.uniqueId ?: return null
        return ThingActivatorDeviceCoreKit.getDataInstance().getDeviceBean(id)
    }
}
