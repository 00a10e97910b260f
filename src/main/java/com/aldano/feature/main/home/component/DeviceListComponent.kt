/*
 * Renders one device as a rounded card: icon, name header, room line with status values and alarm
 * warning, an optional quick-control row, an on/off toggle, a BLE icon and optional inline
 * controls below. The card's click and long-click come from press-scale modifiers. The toggle
 * flips a remembered optimistic boolean before sending a DPRequest through onClickQuickToggle.
 * Tooltip visibility and the BLE info bounds live in remembered MutableState, accessed through the
 * small read and write helpers at the end of the file.
 */
package com.aldano.feature.main.home.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.base.Utils
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeTooltip
import com.aldano.core.designsystem.theme.CardBackgroundColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.util.PressIntensity
import com.aldano.core.designsystem.util.pressScaleClickable
import com.aldano.core.designsystem.util.pressScaleCombinedClickable
import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDeviceBean
import kotlinx.coroutines.flow.SharedFlow
import kotlin.text.toLongOrNull

/**
 * When no map is passed, optimisticStates defaults to a map remembered per item, which is handed
 * to the inline controls as pendingDpValues. isEnabled both shows the header badge and decides
 * whether toggle requests carry a numeric id.
 */
@Composable
fun DeviceListItem(
    device: HDeviceBean,
    onClickItem: () -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    useGroupId: Boolean = true,
    pressScaleEnabled: Boolean = true,
    onLongClick: (() -> Unit)? = null,
    onQuickControl: (() -> Unit)? = null,
    optimisticStates: SnapshotStateMap<String, Boolean> = remember { mutableStateMapOf() },
    isShare: Boolean = false,
    showOperable: Boolean = true,
    showInlineControls: Boolean = false,
    isEnabled: Boolean = false,
    flow: SharedFlow<DPRequest>? = null,
) {
    val context = LocalContext.current
    // Toggled by the header's edit click and reset to false when the tooltip is dismissed.
    val bleTooltipShown = remember { mutableStateOf(false) }
    val nameRowBounds = remember { mutableStateOf<Rect?>(null) }
    // Stays null until DeviceNameHeader reports bounds through onBoundsChanged, so the tooltip may
    // first compose with no anchor.
    val bleInfoBounds = remember { mutableStateOf<Rect?>(null) }
    // animateContentSize animates the card height when the inline controls appear or disappear,
    // and clip keeps the press effect inside the 16dp corners.
    val modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 96.dp)
        .clip(RoundedCornerShape(16.dp))
        .animateContentSize()
        .then(
            if (pressScaleEnabled) {
                // The combined clickable is used only when a long-click handler is supplied,
                // otherwise a plain press-scale click.
                if (onLongClick != null) {
                    Modifier.pressScaleCombinedClickable(
                        intensity = PressIntensity.Regular,
                        onLongClick = onLongClick,
                        onClick = onClickItem
                    )
                } else {
                    Modifier.pressScaleClickable(
                        intensity = PressIntensity.Regular,
                        onClick = onClickItem
                    )
                }
            } else {
                // With pressScaleEnabled false, the card gets no click handler at all, so
                // onClickItem and onLongClick are never invoked.
                Modifier
            }
        )

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = CardBackgroundColor,
        shadowElevation = 0.dp
    ) {
        // All three conditions must hold. For example, an offline device with operable dps gets
        // neither the quick-control row nor the inline controls.
        val isSwitch = device.isOnline &&
            device.operableDps.isNotEmpty() &&
            onQuickControl != null
        // The inline controls additionally require the caller to opt in with showInlineControls.
        val showOperableDps = isSwitch && showInlineControls

        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .heightIn(min = 64.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                HejhomeImage(
                    image = device.iconUrl,
                    modifier = Modifier.size(48.dp)
                )
                // weight(1f) gives this column whatever width is left after the 48dp icon and the
                // trailing toggle or BLE icon.
                Column(
                    modifier = Modifier.weight(1f)
                        .onGloballyPositioned { coordinates ->
                            writeRectState(nameRowBounds, coordinates.boundsInParent())
                        },
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // When showOperable is false, both callbacks are null, so the tooltip can
                    // never be opened from this header.
                    DeviceNameHeader(
                        name = device.name,
                        showBadge = isEnabled,
                        editable = device.isBle && showOperable,
                        onEditClick = if (showOperable) {
                            { writeBooleanState(bleTooltipShown, !readBooleanState(bleTooltipShown)) }
                        } else {
                            null
                        },
                        onBoundsChanged = if (showOperable) {
                            { writeRectState(bleInfoBounds, it) }
                        } else {
                            null
                        }
                    )
                    // The warning store is only collected when showOperable is true. The lookup by
                    // device.id yields null when there is no entry, which leaves warnLevel and
                    // timestamp null.
                    val warn = if (showOperable) {
                        AlarmWarnLevelStore.warns.collectAsState().value[device.id]
                    } else {
                        null
                    }
                    // Values are shown only for online devices, and the dp list is emptied when
                    // showOperable is false.
                    DeviceDisplayRow(
                        title = device.roomName,
                        showValue = device.isOnline,
                        list = if (showOperable) device.displayDps else emptyList(),
                        showIcon = isShare,
                        style = HejhomeTheme.typography.body,
                        warnLevel = warn?.warnLevel,
                        timestamp = warn?.atMillis
                    )
                    if (isSwitch) {
                        DeviceQuickControlRow(
                            onClick = { onQuickControl?.invoke() }
                        )
                    }
                }
                // The toggle requires the device to be online, useGroupId to be true and switchDp
                // to be non-null. Otherwise nothing is drawn in this slot.
                if (device.isOnline && useGroupId) {
                    device.switchDp?.let { switchDp ->
                        val optimisticIsOnState = rememberOptimisticDpBooleanState(
                            device.id,
                            switchDp.dp,
                            switchDp.value,
                            controlRollbackFlow = flow
                        )
                        DeviceQuickToggleButton(
                            checked = readBooleanState(optimisticIsOnState),
                            onClick = {
                                val next = !readBooleanState(optimisticIsOnState)
                                writeBooleanState(optimisticIsOnState, next)
                                Utils.vibrate(context)
                                onClickQuickToggle(
                                    DPRequest(device.id, switchDp.dp, next, if (isEnabled) device.id.toLongOrNull() else null)
                                )
                            },
                        )
                    }
                }
                if (device.isBle && showOperable) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                    Icon(
                        painter = painterResource(R.drawable.ic_ble),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Unspecified
                    )
                }
            }
            if (showOperableDps) {
                // Shares optimisticStates and the same flow with the inline controls, so their
                // pending values survive recomposition of this item.
                DeviceOperableDpInlineControls(
                    devId = device.id,
                    operableDps = device.operableDps,
                    pendingDpValues = optimisticStates,
                    onControlDp = onClickQuickToggle,
                    controlRollbackFlow = flow
                )
            }
        }
        // Placed inside the Surface after the Column and driven only by bleTooltipShown.
        // anchorBounds may still be null here.
        HejhomeTooltip(
            visible = readBooleanState(bleTooltipShown),
            anchorBounds = readRectState(bleInfoBounds),
            onDismissRequest = { writeBooleanState(bleTooltipShown, false) },
            content = { Text(stringResource(R.string.ble_tooltip_message)) }
        )
    }
}

/**
 * Reading .value during composition subscribes the caller to later changes of the state.
 */
private fun readRectState(state: MutableState<Rect?>): Rect? = state.value

private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing .value triggers recomposition of every reader, such as the tooltip anchor.
 */
private fun writeRectState(state: MutableState<Rect?>, value: Rect?) {
    state.value = value
}

private fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
