/*
 * Renders a device's operable data points as tappable on/off tiles and keeps each tile's shown
 * value in line with what the user last tapped. A tap writes the new value into the shared
 * pendingDpValues map under a key built from device and dp id, then sends a DPRequest through
 * onControlDp. Each tile shows the pending value when one exists and the reported value otherwise.
 * A pending entry is dropped when the reported value changes or when a rollback for that device
 * arrives. DeviceOperableDpItem draws one tile, and the parent picks a fixed row or a scrolling
 * row by how many distinct dps there are.
 */
package com.aldano.feature.main.home.component

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.aldano.core.base.Utils
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.IconFontText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.IconInactive
import com.aldano.core.designsystem.theme.TextPrimary
import com.aldano.core.designsystem.theme.TextSecondary
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HOperableDp
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter

@Composable
internal fun DeviceOperableDpInlineControls(
    devId: String,
    operableDps: List<HOperableDp>,
    pendingDpValues: SnapshotStateMap<String, Boolean>,
    onControlDp: (DPRequest) -> Unit,
    controlRollbackFlow: SharedFlow<DPRequest>? = null,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn for an empty list, and the remembered map and both effects below are never
    // set up.
    if (operableDps.isEmpty()) return

    val context = LocalContext.current
    // Plain remembered map, not snapshot state, so writes to it cause no recomposition. It holds
    // the last reported value per dp id so the first effect can see changes.
    val lastLocalDpValue = remember { mutableMapOf<String, Boolean>() }

    // Drop a pending value once the reported value of that dp actually changes.
    LaunchedEffect(operableDps) {
        // Example: on the first run previous is null, so only the value is stored. If a later list
        // reports false where true was stored, that dp's pending entry is removed.
        operableDps.forEach { dp ->
            val previous = lastLocalDpValue[dp.dp]
            lastLocalDpValue[dp.dp] = dp.value
            if (previous != null && previous != dp.value) {
                pendingDpValues.remove(buildDpKey(devId, dp.dp))
            }
        }
    }

    // A rolled back request for this device discards its pending value.
    LaunchedEffect(devId, controlRollbackFlow) {
        // With a null flow this effect finishes at once and rollbacks never clear anything.
        controlRollbackFlow
            ?.filter { it.devId == devId }
            ?.collect { rollbackRequest ->
                pendingDpValues.remove(buildDpKey(rollbackRequest.devId, rollbackRequest.dpId))
            }
    }

    // distinctBy keeps the first dp for each id. This keeps the LazyRow keys unique and makes the
    // colour index count distinct dps only.
    val distinctDps = remember(operableDps) {
        operableDps.distinctBy { it.dp }
    }
    val onText = stringResource(R.string.c5)
    val offText = stringResource(R.string.b5)

    // Up to four tiles share the width equally through weight. Five or more go into a horizontally
    // scrolling row.
    if (distinctDps.size <= 4) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            distinctDps.forEachIndexed { index, dp ->
                val checked = pendingDpValues[buildDpKey(devId, dp.dp)] ?: dp.value
                DeviceOperableDpItem(
                    operableDp = dp,
                    color = OperableDpColorPalette.getColor(index),
                    checked = checked,
                    valueText = pickOnOffText(checked, onText, offText),
                    onToggle = { newChecked ->
                        pendingDpValues[buildDpKey(devId, dp.dp)] = newChecked
                        Utils.vibrate(context)
                        onControlDp(DPRequest(devId, dp.dp, newChecked))
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    } else {
        LazyRow(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Keying by dp id keeps each item's identity when the list order changes.
            itemsIndexed(
                items = distinctDps,
                key = { _, dp -> dp.dp }
            ) { index, dp ->
                val checked = pendingDpValues[buildDpKey(devId, dp.dp)] ?: dp.value
                DeviceOperableDpItem(
                    operableDp = dp,
                    color = OperableDpColorPalette.getColor(index),
                    checked = checked,
                    valueText = pickOnOffText(checked, onText, offText),
                    onToggle = { newChecked ->
                        pendingDpValues[buildDpKey(devId, dp.dp)] = newChecked
                        Utils.vibrate(context)
                        onControlDp(DPRequest(devId, dp.dp, newChecked))
                    },
                    modifier = Modifier.widthIn(min = 72.dp)
                )
            }
        }
    }
}

@Composable
private fun DeviceOperableDpItem(
    operableDp: HOperableDp,
    color: Color,
    checked: Boolean,
    valueText: String,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The click passes the negation of the displayed value. With a pending true shown, a tap sends
    // false.
    Column(
        modifier = modifier
            .padding(vertical = 4.dp)
            .combinedClickableWithoutEffect(
                onClick = { onToggle(!checked) }
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon takes the palette colour only while checked and IconInactive otherwise.
        IconFontText(
            iconName = operableDp.iconFont,
            modifier = Modifier.size(24.dp),
            color = if (checked) color else IconInactive,
            fontSize = 24.sp
        )
        HejhomeText(
            text = operableDp.title,
            color = TextPrimary,
            style = HejhomeTheme.typography.body,
            align = TextAlign.Center,
            maxLines = 1
        )
        // Shows the text chosen from checked by pickOnOffText, cut to one line.
        HejhomeText(
            text = valueText,
            color = TextSecondary,
            style = HejhomeTheme.typography.caption,
            align = TextAlign.Center,
            maxLines = 1
        )
    }
}
