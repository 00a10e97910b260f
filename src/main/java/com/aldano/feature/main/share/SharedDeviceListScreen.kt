/*
 * Shows the members of a shared device as a list. Swiping a row reveals a delete area, which asks
 * for confirmation before removing the member, and tapping a row opens that member's detail.
 * SharedDeviceListScreen collects uiState and the removing flag from the Hilt view model, then
 * passes them and removeSharedMember to the stateless SharedDeviceListContent. The content keeps
 * two local states: the id of the one revealed row, and the member waiting for confirmation. A
 * delete goes swipe, then delete tap (which closes the row and sets the target), then confirm,
 * which calls onDeleteMember and clears the target.
 */
package com.aldano.feature.main.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.BackgroundColor
import com.aldano.core.designsystem.theme.DangerColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.OnDangerColor
import com.aldano.core.designsystem.theme.SurfaceColor
import com.aldano.core.designsystem.theme.TextPrimaryColor
import com.aldano.core.designsystem.theme.TextSecondaryColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.ui.SharedMember
import com.aldano.feature.main.scene.management.SwipeReveal

/**
 * 단일 멤버 스와이프 아이템.
 *
 * - [isDeleteMode]=true 이면 삭제 배경이 드러난 상태
 * - 드러난 삭제 영역 탭 → [onDeleteClick] 호출
 * - 탭(원래 위치) → [onClick] 호출
 */
@Composable
fun SharedMemberSwipeItem(
    member: SharedMember,
    isDeleteMode: Boolean,
    onDeleteModeChange: (Boolean) -> Unit,
    onClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    val deleteBackground = DangerColor

    // The revealed state belongs to the caller: isDeleteMode comes in and changes go back out
    // through onDeleteModeChange, which lets the list keep only one row open.
    SwipeReveal(
        isRevealed = isDeleteMode,
        onRevealedChange = onDeleteModeChange,
        backgroundColor = deleteBackground,
        actionContent = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .combinedClickableWithoutEffect(onClick = onDeleteClick),
                contentAlignment = Alignment.Center,
            ) {
                // The label is centred in a box that fills the action area, so a tap anywhere in
                // the revealed area, not just on the text, calls onDeleteClick.
                HejhomeText(
                    text = stringResource(R.string.delete),
                    style = HejhomeTheme.typography.labelLarge,
                    color = OnDangerColor,
                )
            }
        },
    ) {
        // The row paints SurfaceColor so it covers the danger background while closed. The click
        // modifier comes before padding, so the padded margin is clickable too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(SurfaceColor)
                .combinedClickableWithoutEffect(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            HejhomeText(
                text = member.name,
                style = HejhomeTheme.typography.bodyLarge,
                color = TextPrimaryColor,
            )
            // The arrow is decorative, so its content description is null and accessibility
            // services skip it.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = TextSecondaryColor,
            )
        }
    }
}

// ─── Screen ────────────────────────────────────────────────────────────────

/**
 * 공유 기기 멤버 목록 화면.
 *
 * - 멤버를 스와이프하면 삭제 모드 진입
 * - 삭제 버튼 누르면 확인 다이얼로그 표시 → 확인 시 onDeleteMember 호출
 * - 삭제 모드 중 빈 영역 탭 → 삭제 모드 해제
 * - 일반 탭 → 해당 기기 상세 화면으로 이동 (onNavigateDetail)
 */
@Composable
fun SharedDeviceListScreen(
    onNavigateUp: () -> Unit,
    onNavigateDetail: (memberId: String) -> Unit,
    viewModel: SharedDeviceListViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state is not gathered while the screen is in the
    // background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val removing by viewModel.removing.collectAsStateWithLifecycle()

    // The content takes plain values and lambdas, so it does not depend on the view model itself.
    SharedDeviceListContent(
        uiState = uiState,
        removing = removing,
        onNavigateUp = onNavigateUp,
        onNavigateDetail = onNavigateDetail,
        onDeleteMember = viewModel::removeSharedMember
    )
}

@Composable
fun SharedDeviceListContent(
    uiState: SharedListUiState,
    removing: Boolean,
    onNavigateUp: () -> Unit,
    onNavigateDetail: (memberId: String) -> Unit,
    onDeleteMember: (SharedMember) -> Unit
) {
    trackScreenViewEvent(AnalyticsScreenName.sharedDeviceScreen)

    // memberId 단위로 삭제 모드 상태 관리 (한 번에 하나만 열림)
    var deleteModeMemberId by remember { mutableStateOf<String?>(null) }
    // A non-null value shows the confirm dialog. It holds the whole SharedMember because
    // onDeleteMember takes the member, not its id.
    var confirmDeleteTarget by remember { mutableStateOf<SharedMember?>(null) }

    // Confirm deletes first and then clears the target. Both dismiss paths clear it too, and
    // outside taps are ignored, so the dialog closes only through its buttons.
    confirmDeleteTarget?.let { target ->
        AppDialog(
            message = stringResource(R.string.shared_member_delete_confirm_message),
            confirmTextRes = R.string.confirm,
            dismissTextRes = R.string.cancel,
            onConfirm = {
                onDeleteMember(target)
                confirmDeleteTarget = null
            },
            onDismissRequest = { confirmDeleteTarget = null },
            onDismiss = { confirmDeleteTarget = null },
            dismissOnClickOutside = false,
        )
    }

    // While a row is open, the whole screen catches taps, so a tap outside the rows closes the
    // open row.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (deleteModeMemberId != null) {
                    Modifier.combinedClickableWithoutEffect(
                        onClick = { deleteModeMemberId = null },
                    )
                } else {
                    // With no row open, nothing is added, so the box handles no clicks.
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleTopAppBar(
                title = stringResource(R.string.shared_device_list_title),
                onLeftClick = onNavigateUp,
            )

            // The local val lets Kotlin smart-cast the state, which it cannot do on the delegated
            // uiState.
            when (val state = uiState) {
                is SharedListUiState.Loading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        LoadingIndicator()
                    }
                }

                is SharedListUiState.Content -> {
                    // An empty Content list shows a centred message instead of an empty column.
                    if (state.members.isEmpty()) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            HejhomeText(
                                text = stringResource(R.string.shared_device_list_empty),
                                color = TextSecondaryColor,
                            )
                        }
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                        ) {
                            // Keying by memberId ties each item to its member when the list
                            // changes. LazyColumn requires unique keys, so two members with the
                            // same id would fail here.
                            items(
                                count = state.members.size,
                                key = { state.members[it].memberId },
                            ) { index ->
                                val member = state.members[index]
                                // Only the row whose id matches is open. For example, with
                                // deleteModeMemberId "b", swiping row "c" open sets it to "c", so
                                // row "b" closes.
                                val isDeleteMode = deleteModeMemberId == member.memberId

                                // Any row reporting a close sets the id to null. A delete tap also
                                // closes the row before setting the dialog target, so the row is
                                // already shut if the dialog is cancelled.
                                SharedMemberSwipeItem(
                                    member = member,
                                    isDeleteMode = isDeleteMode,
                                    onDeleteModeChange = { revealed ->
                                        deleteModeMemberId = if (revealed) member.memberId else null
                                    },
                                    onClick = { onNavigateDetail(member.memberId) },
                                    onDeleteClick = {
                                        deleteModeMemberId = null
                                        confirmDeleteTarget = member
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }

        // Drawn after the column inside the box, the indicator appears above the list while a
        // removal is running.
        if (removing) LoadingIndicator()
    }
}
