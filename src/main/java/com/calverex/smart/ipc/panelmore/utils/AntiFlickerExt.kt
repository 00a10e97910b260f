/*
 * Maps anti-flicker option indexes to device dp values, and dp values back to display labels.
 */
package com.calverex.smart.ipc.panelmore.utils

import android.content.Context
import com.calverex.smart.camera.devicecontrol.mode.AntiFlickerMode
import com.calverex.smart.ipc.camera.ui.R

/**
 * anti-flicker dp value for an option index
 */
val Int.antiFlickerDpValue: String
    get() {
        // Indexes 0 to 2 use the AntiFlickerMode values, 3 and 4 pass through as literal strings,
        // and any other index falls back to the string "0".
        return when (this) {
            0 -> AntiFlickerMode.CLOSE.dpValue
            1 -> AntiFlickerMode.HZ50.dpValue
            2 -> AntiFlickerMode.HZ60.dpValue
            3 -> "3"
            4 -> "4"
            else -> "0"
        }
    }


/**
 * display label for an anti-flicker dp value
 */
fun Context.getAntiFlickerLabel(dpValue: String): String {
    // An unknown value returns the literal "None" rather than a localized string.
    return when (dpValue) {
        AntiFlickerMode.CLOSE.dpValue -> getString(R.string.ipc_settings_status_off)
        AntiFlickerMode.HZ50.dpValue -> getString(R.string.ipc_settings_anti_flicker_50hz)
        AntiFlickerMode.HZ60.dpValue -> getString(R.string.ipc_settings_anti_flicker_60hz)
        "3" -> getString(R.string.ipc_settings_anti_flicker_hej_new_vaule_1)
        "4" -> getString(R.string.ipc_settings_anti_flicker_hej_new_vaule_2)
        else -> "None"
    }
}
