/*
 * Holds one device's data-point state for the UI: an optional switch point, operable and display
 * points, an optional sensor alarm time, and switch point IDs.
 */
package com.aldano.tuya.datasource

import com.aldano.core.model.ui.HDisplayDp
import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HSwitchDp

data class DeviceDps(
    val switchDp: HSwitchDp?,
    val operableDps: List<HOperableDp>,
    val displayDps: List<HDisplayDp>,
    val sensorAlarmAt: Long?,
    val switchDpIds: Set<String>,
)
