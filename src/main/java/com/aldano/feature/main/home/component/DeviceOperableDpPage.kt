/*
 * Draws one pager page per operable data point with an on/off state label. Toggling stores the new
 * value in a shared snapshot map and sends it as a DPRequest, so the page redraws from the map
 * without waiting for the device.
 */
package com.aldano.feature.main.home.component

import android.content.Context
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.res.stringResource
import com.aldano.core.base.Utils
import com.aldano.core.designsystem.R
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HOperableDp

private class DeviceOperableDpPage(
    private val dps: List<HOperableDp>,
    private val pendingDpValues: SnapshotStateMap<String, Boolean>,
    private val devId: String,
    private val context: Context,
    private val onControlDp: (DPRequest) -> Unit
) {
    @Composable
    fun drawPage(pagerScope: PagerScope, page: Int) {
        val dp = dps[page]
        // A value toggled here wins over dp.defaultValue; the map key combines device and dp id.
        val dpValue = pendingDpValues[dpValueKey(devId, dp.dpId)] ?: dp.defaultValue
        val stateLabel = toggleLabel(
            checked = dpValue,
            onLabel = stringResource(R.string.i5),
            offLabel = stringResource(R.string.h5)
        )

        // Example: with false shown, a click stores true, vibrates, then sends DPRequest(devId,
        // dpId, true).
        OperableDpItem(
            dp = dp,
            dpValue = dpValue,
            stateLabel = stateLabel,
            onClick = {
                val newValue = !dpValue
                pendingDpValues[dpValueKey(devId, dp.dpId)] = newValue
                Utils.vibrate(context)
                onControlDp(DPRequest(devId, dp.dpId, newValue))
            }
        )
    }
}
