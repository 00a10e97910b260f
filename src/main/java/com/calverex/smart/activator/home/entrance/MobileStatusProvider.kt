/*
 * Tracks hardware module states from HardwareModuleStateManager and reacts when the location
 * module becomes available. The init block forwards each reported state to
 * dispatchHardwareModuleUIState. That method drops repeats by comparing against the last state
 * kept per module type, stores the new state and sends module type 100 to
 * handleLocationStateChanged. There, an Available state triggers refreshLocation, which asks the
 * LocationService for a position once per instance and passes the formatted coordinates to
 * ThingBaseSdk.
 */
package com.calverex.smart.activator.home.entrance

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState
import com.calverex.smart.activator.ui.kit.listener.HardwareModuleStateListener
import com.calverex.smart.activator.ui.kit.monitor.HardwareModuleStateManager
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.stencil.bean.location.LocationComplianceBean
import com.calverex.stencil.location.LocationService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

internal class MobileStatusProvider(private val context: Context) {

    /**
     * Starts true and is cleared by the first refreshLocation call, so only one location request
     * is made per instance.
     */
    private val firstLocationRefresh = AtomicBoolean(true)

    private val _locationStateChanged =
        MutableStateFlow(11)
    val locationStatedChagedFlow = _locationStateChanged

    private val mHardwareStates = ConcurrentHashMap<Int, HardwareModuleState>()

    init {
        // Registration runs at construction, so pushed states and direct calls to
        // dispatchHardwareModuleUIState share the same repeat check.
        HardwareModuleStateManager.registerModuleStateCallback(object :
            HardwareModuleStateListener {
            override fun onHardwareModuleStateChanged(state: HardwareModuleState) {
                logi("dispatchModuleState, module: ${state.moduleType}, state: $state")
                dispatchHardwareModuleUIState(state)
            }
        })
    }

    private fun handleLocationStateChanged(moduleState: HardwareModuleState) {
        if (moduleState is HardwareModuleState.Available) {
            refreshLocation()
            if (ActivatorStateFromConstant.isSupportBleScan) {
                val bluetoothState = AutoScanActivatorHelper.obtainBluetoothState(context)
                val isSupportBle = bluetoothState is HardwareModuleState.Available
            }
        }
    }

    /**
     * Check whether this state is the same as the last dispatched one
     */
    private fun isModuleStateNotChanged(state: HardwareModuleState): Boolean {
        // Returns true (skip) only when a previous state of the same class exists and, for two
        // Available states, their degrees are equal. Example: last Available with degree 1, new
        // Available with degree 2 gives isTypeNotChanged true and isDegreeNotChanged true, so the
        // result is false and the new state is dispatched. With no stored entry, the result is
        // always false.
        val lastState = mHardwareStates[state.moduleType]
        val isTypeNotChanged = lastState != null && TextUtils.equals(
            lastState::class.java.simpleName,
            state::class.java.simpleName
        )
        val isDegreeNotChanged = if (state is HardwareModuleState.Available) {
            if (lastState is HardwareModuleState.Available) {
                state.degree != lastState.degree
            } else {
                false
            }
        } else {
            false
        }
        return isTypeNotChanged && !isDegreeNotChanged
    }

    private fun refreshLocation() {
        if (firstLocationRefresh.compareAndSet(true, false)) {
            val locationService = MicroContext.getServiceManager()
                .findServiceByInterface<LocationService>(LocationService::class.java.name)
            // If no LocationService is found, nothing is requested, but the one-shot flag stays
            // used up.
            locationService?.getLocationImmediate { longitude, latitude ->
                val lat = LocationComplianceBean.preciseDecimalPoints(latitude).toString()
                val long = LocationComplianceBean.preciseDecimalPoints(longitude).toString()
                ThingBaseSdk.setLatAndLong(lat, long)
            }
        }
    }

    fun dispatchHardwareModuleUIState(state: HardwareModuleState) {
        if (isModuleStateNotChanged(state)) {
            return
        }
        // The state is stored before routing, so an identical next report is dropped even for
        // module types the when ignores.
        mHardwareStates[state.moduleType] = state
        when (state.moduleType) {
            // location module
            100 -> {
                handleLocationStateChanged(state)
            }

            else -> {
                //no-op
            }
        }
    }
}
