/*
 * Renders one device card with an icon, an optional on/off quick toggle, the name header, a room
 * and value row, a BLE marker with its tooltip, and an optional operable button. A tap on the
 * toggle first flips a remembered optimistic state, then hands a DPRequest to onClickQuickToggle,
 * so the switch shows the new value before any reply. dpFlow is passed into that state holder. The
 * name header writes its window bounds into bleInfoBounds and toggles showBleTooltip, and those
 * two values place and show the tooltip. Alarm warn levels come from AlarmWarnLevelStore, looked
 * up by device id.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.aldano.core.base.Utils
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeTooltip
import com.aldano.core.designsystem.theme.CardBackground
import com.aldano.core.designsystem.util.NoRippleInteractionSource
import com.aldano.core.designsystem.util.PressIntensity
import com.aldano.core.designsystem.util.pressScaleClickable
import com.aldano.core.designsystem.util.pressScaleCombinedClickable
import com.aldano.core.model.alarm.AlarmWarnLevelStore
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HDeviceBean
import kotlinx.coroutines.flow.SharedFlow
import kotlin.text.toLongOrNull

@Composable
fun DeviceItem(
    device: HDeviceBean,
    onClickItem: () -> Unit,
    onClickQuickToggle: (DPRequest) -> Unit,
    showQuickToggle: Boolean = true,
    showOperableButton: Boolean = true,
    onLongClickItem: (() -> Unit)? = null,
    onClickOperable: (() -> Unit)? = null,
    showDisplayRow: Boolean = false,
    showDetails: Boolean = true,
    isGroup: Boolean = false,
    dpFlow: SharedFlow<DPRequest>? = null
) {
    // Only used by the toggle's haptic feedback call.
    val context = LocalContext.current
    // The name header's edit click flips this, and the tooltip's dismiss request clears it.
    // remember keeps it across recompositions, but not after this item leaves composition.
    var showBleTooltip by remember { mutableStateOf(false) }
    var nameRowBounds by remember { mutableStateOf<Rect?>(null) }
    // Holds the window bounds reported by the name header and anchors the tooltip. It is only set
    // while showDetails is true, so it stays null if details were never shown.
    var bleInfoBounds by remember { mutableStateOf<Rect?>(null) }

    // 카드 클릭: 롱클릭 콜백이 있으면 롱클릭도 함께 처리
    val clickModifier = if (showOperableButton) {
        if (onLongClickItem != null) {
            Modifier.pressScaleCombinedClickable(
                intensity = PressIntensity.Regular,
                onLongClick = onLongClickItem,
                onClick = { onClickItem() }
            )
        } else {
            Modifier.pressScaleClickable(
                intensity = PressIntensity.Regular,
                onClick = { onClickItem() }
            )
        }
    } else {
        // With showOperableButton false, the card itself ignores clicks and long clicks, but the
        // quick toggle and the operable button keep their own handlers.
        Modifier
    }

    // All three conditions must hold. An offline device, one with empty operableDps, or a caller
    // that passes no onClickOperable gets neither the bottom-end button nor the 28dp end padding
    // on the display row.
    val hasOperableDPs = device.isOnline && device.operableDps.isNotEmpty() && onClickOperable != null

    // wrapContentHeight combined with heightIn(min = 120.dp) lets the card grow with its content
    // but never shrink below 120dp.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 120.dp)
            .clip(RoundedCornerShape(16.dp))
            .then(clickModifier),
        shape = RoundedCornerShape(16.dp),
        color = CardBackground,
        shadowElevation = 0.dp
    ) {
        // The Box stacks the BLE icon, the tooltip and the operable button over the padded Column.
        // Only the display row's end padding keeps its text clear of the button.
        Box(modifier = Modifier.fillMaxSize()) {
            // 메인 콘텐츠
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                // 상단 행: 아이콘 + 토글 버튼
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 왼쪽: 아이콘
                    HejhomeImage(
                        image = device.iconUrl,
                        modifier = Modifier.size(40.dp)
                    )

                    // 토글 버튼: 온라인 디바이스이고 showQuickToggle이며 switchDp가 있는 경우에만 표시
                    if (device.isOnline && showQuickToggle) {
                        // With no switchDp the toggle is omitted, and the row holds just the icon.
                        val switchDp = device.switchDp
                        if (switchDp != null) {
                            // Receives the device id, the switch dp id, the locally stored value
                            // and dpFlow. Its value drives checked and is overwritten on every
                            // tap, before any server reply.
                            val optimisticIsOn = rememberOptimisticDpBooleanState(
                                devId = device.id,
                                dpId = switchDp.dp,
                                localDbValue = switchDp.value,
                                controlRollbackFlow = dpFlow
                            )

                            // The new value is negated from the optimistic state, not the server
                            // value, so two quick taps send true then false. Group ids that are
                            // not numeric send a null groupId.
                            DeviceQuickToggleButton(
                                checked = optimisticIsOn.value,
                                onClick = {
                                    // 버튼 터치 즉시 낙관적 상태 변경(서버 응답 전)
                                    val newValue = !optimisticIsOn.value
                                    optimisticIsOn.value = newValue
                                    Utils.triggerHapticFeedback(context)

                                    onClickQuickToggle(
                                        DPRequest(
                                            devId = device.id,
                                            dpId = switchDp.dp,
                                            value = newValue,
                                            groupId = if(isGroup) device.id.toLongOrNull() else null
                                        )
                                    )
                                },
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))

                // 디바이스 이름 + BLE 정보 + DisplayRow
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        nameRowBounds = coordinates.boundsInWindow()
                    }
                ) {
                    // 첫 줄: 이름 + BLE 정보 (BLE 디바이스이고 showDetails일 때만)
                    DeviceNameHeader(
                        name = device.name,
                        showBadge = isGroup,
                        editable = device.isBle && showDetails,
                        onEditClick = if (showDetails) {{ showBleTooltip = !showBleTooltip }} else null,
                        onBoundsChanged = if (showDetails) {{ bounds -> bleInfoBounds = bounds }} else null
                    )

                    // DisplayRow (활성 DP + warn level) — showDetails가 false면 DP 목록과 warn 정보 없이 표시
                    val warnInfo = if (showDetails) {
                        // The store is collected only when showDetails is true, and the map is
                        // read by device id. A device without an entry yields null, which leaves
                        // warnLevel and timestamp null.
                        val warns by AlarmWarnLevelStore.warns.collectAsState()
                        warns[device.id]
                    } else null
                    // showValue is false for offline devices. hideEmptyHint is the inverse of
                    // showDisplayRow, so with the default false an empty list shows no hint.
                    DeviceDisplayRow(
                        title = device.roomName,
                        showValue = device.isOnline,
                        list = if (showDetails) device.displayDps else emptyList(),
                        hideEmptyHint = !showDisplayRow,
                        showIcon = device.isBle,
                        warnLevel = warnInfo?.warnLevel,
                        timestamp = warnInfo?.atMillis,
                        // 우측 운영버튼 영역만큼 end 패딩 확보
                        modifier = if (hasOperableDPs) Modifier.padding(end = 28.dp) else Modifier
                    )
                }
                // Takes any height left over in the card, which only happens when the 120dp
                // minimum exceeds the content.
                Spacer(modifier = Modifier.weight(1f))
            }

            // BLE 디바이스 표시 (오른쪽 상단)
            if (device.isBle && showDetails) {
                // Shown under the same condition as the header's editable flag. Color.Unspecified
                // applies no tint, so the drawable keeps its own colors.
                Icon(
                    painter = painterResource(com.aldano.core.designsystem.R.drawable.ic_ble),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 12.dp, end = 16.dp)
                        .size(20.dp),
                    tint = Color.Unspecified
                )
            }

            // BLE 디바이스 라벨 툴팁
            HejhomeTooltip(
                visible = showBleTooltip,
                anchorBounds = bleInfoBounds,
                onDismissRequest = { showBleTooltip = false },
                content = {
                    DeviceLabel(
                        body = "허브를 통해 수신되는 기기",
                        title = "BLE 기기"
                    )
                }
            )

            if (hasOperableDPs) {
                // onClickOperable is already known to be non-null here through hasOperableDPs. The
                // testTag lets UI tests find this button.
                IconButton(
                    onClick = { onClickOperable?.invoke() },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(4.dp)
                        .size(32.dp).testTag("DeviceOperableButton"),
                    interactionSource = NoRippleInteractionSource()
                ) {
                    // The 20dp icon sits inside the 32dp button, which is inset 4dp from the
                    // card's bottom-end corner.
                    DeviceIcon(modifier = Modifier.size(20.dp))
                }
            }
        }
    }
}
