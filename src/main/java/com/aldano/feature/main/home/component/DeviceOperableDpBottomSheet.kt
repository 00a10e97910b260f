/*
 * Shows a device's operable DPs in a modal bottom sheet, one pager page per DP, each with an
 * on/off toggle. A toggle writes the requested value into pendingDpValues, vibrates and sends a
 * DPRequest through onControlDp. Pages display that pending value in place of dp.value until it is
 * cleared. It is cleared when a new operableDps list reports a changed value for that DP, or when
 * controlRollbackFlow emits a request for this device. Tabs and pager share pagerState, so tapping
 * a tab scrolls the pager and the pager's current page drives the selected tab.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.base.Utils
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.BottomSheetBackground
import com.aldano.core.model.tuya.DPRequest
import com.aldano.core.model.ui.HOperableDp
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@Composable
fun DeviceOperableDpBottomSheet(
    devId: String,
    operableDps: List<HOperableDp>,
    pendingDpValues: SnapshotStateMap<String, Boolean>,
    onControlDp: (DPRequest) -> Unit,
    onDismissRequest: () -> Unit,
    controlRollbackFlow: SharedFlow<DPRequest>? = null,
    modifier: Modifier = Modifier,
) {
    // With no DPs the function returns before creating any state or effects, so no sheet is shown.
    if (operableDps.isEmpty()) return

    val context = LocalContext.current
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val pagerState = rememberPagerState(pageCount = { operableDps.size })
    val scope = rememberCoroutineScope()

    // value가 이전과 달라진 DP — pending에서 정리
    val lastLocalDpValue = remember { mutableMapOf<String, Boolean>() }
    // Keyed on the list, so this reruns on each new list instance. A DP's first appearance only
    // records its value. For example, a DP seen as false and then true drops its pending entry,
    // but a DP first seen as true keeps any pending entry. The map is plain, not snapshot state,
    // so writing it triggers no recomposition.
    LaunchedEffect(operableDps) {
        operableDps.forEach { dp ->
            val prev = lastLocalDpValue[dp.dp]
            lastLocalDpValue[dp.dp] = dp.value
            if (prev != null && prev != dp.value) {
                pendingDpValues.remove(buildDpKey(devId, dp.dp))
            }
        }
    }

    // controlRollbackFlow 구독: 롤백된 DP 키의 pending 제거
    LaunchedEffect(devId, controlRollbackFlow) {
        // A null flow collects nothing. Otherwise collection lasts until devId or the flow changes
        // or the sheet leaves composition, and emissions for other devices are skipped.
        controlRollbackFlow?.filter { it.devId == devId }?.collect { dpRequest ->
            pendingDpValues.remove(buildDpKey(dpRequest.devId, dpRequest.dpId))
        }
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.testTag("DeviceOperableDpSheet"),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = BottomSheetBackground,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(min = 300.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DeviceOperableDpTabs(
                operableDps = operableDps,
                selectedIndex = pagerState.currentPage,
                onClickTab = { scope.launch { pagerState.animateScrollToPage(it) } }
            )
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth()
            ) { pageIndex ->
                val dp = operableDps[pageIndex]
                val dpKey = buildDpKey(devId, dp.dp)
                // A pending entry overrides the reported value, so the toggle shows the requested
                // state before the device reports it.
                val value = pendingDpValues[dpKey] ?: dp.value
                val label = pickOnOffText(
                    currentValue = value,
                    onText = stringResource(R.string.c5),
                    offText = stringResource(R.string.b5)
                )
                DeviceOperableDpItem(
                    operableDp = dp,
                    isOn = value,
                    valueText = label,
                    onTogglePower = {
                        pendingDpValues[dpKey] = !value
                        Utils.vibrate(context)
                        onControlDp(
                            DPRequest(
                                devId = devId,
                                dpId = dp.dp,
                                value = !value
                            )
                        )
                    }
                )
            }
        }
    }
}
