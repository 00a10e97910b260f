package com.calverex.smart.camera.panelimpl.base.devicecontrol.operate

import android.content.Context
import com.calverex.smart.ipc.camera.ui.R

/**
 * Labels of the camera's level data points (low, medium, high), by their values.
 */
object DPModel {
    fun getLevelDpMultiLanguage(context: Context): HashMap<String, String> = hashMapOf(
        "0" to context.getString(R.string.ipc_settings_status_low),
        "1" to context.getString(R.string.ipc_settings_status_mid),
        "2" to context.getString(R.string.ipc_settings_status_high)
    )
}
