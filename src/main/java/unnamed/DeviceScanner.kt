package unnamed

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.android.ble.LocalBleRadio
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

    /** Listens for the scanned device once more: what is heard of it now, or null when it no longer advertises. */
    fun scanDevice(scanDeviceBean: ThingActivatorScanDeviceBean?): ThingDiscoverDeviceData? {
        val id = scanDeviceBean?.uniqueId ?: return null
        val heard = LocalBleRadio.advertisers().firstOrNull { it.uuid == id || it.mac == id } ?: return null
        return ThingDiscoverDeviceData(heard, scanDeviceBean.name ?: heard.name, scanDeviceBean.icon, true, false, false)
    }
}
