/*
 * Relays BLE IoT transparent data between the app and the BLE manager from ThingHomeSdk,
 * converting between DevIotDataBean and BleIotData. One channel listener and one app callback are
 * held as shared singleton state. Registering creates them, incoming data flows through
 * onBleIotData to the callback, and unregistering clears both. When the SDK returns no manager,
 * publishing and registering do nothing.
 */
package com.calverex.smart.scene.repository.util

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DevIotDataBean
import com.calverex.smart.android.ble.api.OnBleIoTChannelListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.device.BleIotData
import com.calverex.smart.sdk.api.IResultCallback

internal object BleUtil {
    private var customBleLister: ((String, BleIotData) -> Unit)? = null

    private var onBleIoTChannelListener: OnBleIoTChannelListener? = null

    private val thingBleManager: IThingBleManager? by lazy {
        ThingHomeSdk.getBleManager()
    }

    private fun onBleIotData(deviceId: String, data: DevIotDataBean) {
        customBleLister?.invoke(deviceId, BleIotData(data.type, data.data.toList(), data.subCmd, data.packetMaxSize))
    }

    fun publishIoTData(deviceId: String, iotData: BleIotData) {
        val act = thingBleManager ?: return
        val data = DevIotDataBean()
        data.type = iotData.actionType
        data.data = iotData.data.toByteArray()
        data.subCmd = iotData.subCmd
        data.packetMaxSize = iotData.packetMaxSize
        // Success and failure of the publish are both ignored, so callers get no result.
        act.publishIoTTransparentData(deviceId, data, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
            }

            override fun onSuccess() {
            }
        })
    }

    fun registerBleIotListener(callback: (String, BleIotData) -> Unit) {
        // Once a listener exists, later calls keep the first callback and only register the
        // existing listener with the manager again.
        if (onBleIoTChannelListener == null) {
            customBleLister = callback
            onBleIoTChannelListener = OnBleIoTChannelListener { deviceId, data -> onBleIotData(deviceId, data) }
        }
        onBleIoTChannelListener?.let {
            thingBleManager?.registerBleIotListener(it)
        }
    }

    /**
     * The callback argument is not used; any call removes the single listener.
     */
    fun unregisterBleIotListener(callback: ((String, BleIotData) -> Unit)? = null) {
        onBleIoTChannelListener?.run {
            thingBleManager?.unregisterBleIotListener(this)
            onBleIoTChannelListener = null
            customBleLister = null
        }
    }
}
