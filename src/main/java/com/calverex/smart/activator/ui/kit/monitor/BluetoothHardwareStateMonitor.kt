package com.calverex.smart.activator.ui.kit.monitor

import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener

/**
 * Follows the Bluetooth module's state for one page through [HardwareModuleStateManager].
 */
class BluetoothHardwareStateMonitor(private val onChange: (HardwareModuleState) -> Unit) : HardwareModuleStateListener {

    override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
        if (state.moduleType == HardwareModuleState.MODULE_BLUETOOTH) onChange(state)
    }

    fun start() = HardwareModuleStateManager.registerModuleStateCallback(this)

    fun stop() = HardwareModuleStateManager.unregisterModuleStateCallback(this)
}
