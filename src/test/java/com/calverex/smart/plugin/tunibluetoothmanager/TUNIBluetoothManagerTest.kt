package com.calverex.smart.plugin.tunibluetoothmanager

import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.tunibluetoothmanager.bean.Device
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanDeviceEvent
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanParams
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A mini-program's Bluetooth calls reach the phone's BLE radio: the adapter's
 * state is reported, a scan hears the device of this machine that waits to be bound, and a link
 * without a device id is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIBluetoothManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)

    @Test
    fun adapterStateAndScanOfTheWaitingDevice() {
        ThingHomeSdk.init(app)
        TUNIPluginCalls.loadConfig(app)
        val heard = mutableListOf<Any?>()
        val channel = ThingLiveBus.with(TUNIEventBus.channelName(context), TUNIEvent::class.java)
        val observer = Observer<TUNIEvent<*>> { heard.add(it.data) }
        channel.observeForever(observer)
        try {
            val (power, _) = TUNIPluginCalls.call(context, "TUNIBluetoothManager", "bluetoothIsPowerOn", "")
            assertEquals(false, power.single().getBoolean("data"))

            val (started, errors) = TUNIPluginCalls.call(context, "TUNIBluetoothManager", "startBLEScanBindDevice",
                TUNIPluginCalls.params(ThingBLEScanParams::class.java))
            assertEquals(errors.toString(), 1, started.size)
            assertEquals(listOf("Smart plug"), heard.filterIsInstance<ThingBLEScanDeviceEvent>().map { it.name })
            TUNIPluginCalls.call(context, "TUNIBluetoothManager", "stopBLEScan", "")
        } finally {
            channel.removeObserver(observer)
        }
    }

    @Test
    fun connectWithoutDeviceIdIsRefused() {
        TUNIPluginCalls.loadConfig(app)
        val (connected, errors) = TUNIPluginCalls.call(context, "TUNIBluetoothManager", "connectBLEDevice",
            TUNIPluginCalls.params(Device::class.java))
        assertEquals(emptyList<Any>(), connected)
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.code, errors.single().getIntValue("errorCode"))
    }
}
