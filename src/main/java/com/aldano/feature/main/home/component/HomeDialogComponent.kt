/*
 * Draws a panel for picking a home: a header with close and settings buttons sits above a list of
 * homes that scrolls once it grows past its height cap. The caller owns the home list, the current
 * id and every callback. Tapping an enabled home sends it to onClickHome. Tapping a disabled home
 * or one with a pending invitation opens an accept/decline dialog, and its choice goes to
 * onProcessHomeInvitation. When the current id or the list changes, an effect scrolls the shared
 * LazyListState so the current home sits near the vertical centre.
 */
package com.aldano.feature.main.home.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.AccentColor
import com.aldano.core.designsystem.theme.BackgroundColor
import com.aldano.core.designsystem.theme.DividerColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.TextPrimaryColor
import com.aldano.core.designsystem.theme.TextSecondaryColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.simpleVerticalScrollbar
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.designsystem.R
import kotlin.math.abs

@Composable
fun HomeDialogComponent(
    homes: List<HHomeBean>,
    currentHomeId: Long,
    onDismissRequest: () -> Unit,
    onClickHome: (HHomeBean) -> Unit,
    onOpenPanel: (PanelType) -> Unit,
    onProcessHomeInvitation: (HHomeBean, Boolean) -> Unit,
    disabledHomeIds: Set<Long> = emptySet(),
) {
    // Holds the home whose disabled row was tapped; while it is non-null the invitation dialog is
    // shown, and setting it back to null hides the dialog.
    var inviteTarget by remember { mutableStateOf<HHomeBean?>(null) }
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // The 24dp dead zone is turned into pixels once per composition so it can be compared with
    // layout offsets. At density 2 it is 48px, so a current home that is already within 48px of
    // centre is left in place.
    val centerDeadZonePx = with(density) { 24.dp.toPx() }

    // Restarts whenever the current id or the list changes. If no home has the current id,
    // indexOfFirst returns -1 and nothing scrolls.
    LaunchedEffect(currentHomeId, homes) {
        val index = homes.indexOfFirst { it.id == currentHomeId }
        if (index < 0) return@LaunchedEffect
        scrollToCenteredItem(listState, index, centerDeadZonePx)
    }

    inviteTarget?.let { target ->
        AppDialog(
            title = stringResource(R.string.home_invitation_dialog_title),
            message = stringResource(R.string.home_invitation_dialog_message, target.name),
            confirmTextRes = R.string.home_invitation_accept,
            onConfirm = {
                onProcessHomeInvitation(target, true)
                inviteTarget = null
                onDismissRequest()
            },
            dismissTextRes = R.string.home_invitation_decline,
            onDismissRequest = { inviteTarget = null },
            onDismiss = {
                onProcessHomeInvitation(target, false)
                inviteTarget = null
            },
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
            .background(color = BackgroundColor, shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .combinedClickableWithoutEffect { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HomeDialogHeader(
            onClickClose = onDismissRequest,
            onClickSetting = { onOpenPanel(PanelType.HOME) },
        )

        HorizontalDivider(color = DividerColor)

        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 280.dp)
                .simpleVerticalScrollbar(listState)
        ) {
            items(
                count = homes.size,
                key = { index -> homes[index].id },
            ) { index ->
                val home = homes[index]
                // A home counts as disabled if the caller listed it or if its invitation is still
                // pending. Either way a tap opens the invitation dialog instead of selecting the
                // home.
                val homeDisabled = disabledHomeIds.contains(home.id) || isInvitationPending(home)
                val isCurrent = currentHomeId == home.id
                HomeItem(
                    homeName = home.name,
                    isCurrent = isCurrent,
                    isDisabled = homeDisabled,
                    onClick = {
                        if (homeDisabled) {
                            inviteTarget = home
                        } else {
                            onClickHome(home)
                        }
                    }
                )
            }
        }
    }
}

@Composable
private fun HomeDialogHeader(
    onClickClose: () -> Unit,
    onClickSetting:() -> Unit
) {
    Row (
        modifier = Modifier.fillMaxWidth().background(color = BackgroundColor).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,

    ) {
        IconButton(
            icon = R.drawable.ic_close,
            onClick = onClickClose,
            contentDescription = "Close"
        )

        HejhomeText(
            text = stringResource(R.string.home_dialog_title),
            modifier = Modifier.weight(1f),
            color = TextPrimaryColor,
            style = HejhomeTheme.typography.title
        )

        IconButton(
            icon = R.drawable.ic_setting,
            onClick = onClickSetting,
            contentDescription = "Setting"
        )
    }
}

@Composable
private fun HomeItem(
    homeName: String,
    isCurrent: Boolean,
    isDisabled: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickableWithoutEffect { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_home),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = TextPrimaryColor
            )
        }

        HejhomeText(
            text = homeName,
            modifier = Modifier.weight(1f),
            color = TextPrimaryColor,
            style = HejhomeTheme.typography.body
        )

        // The current marker takes priority: a home that is both current and disabled shows the
        // check mark, not the pending label.
        if (isCurrent) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AccentColor,
            )
        } else if (isDisabled) {
            HejhomeText(
                text = stringResource(R.string.home_invitation_pending),
                color = TextSecondaryColor,
                style = HejhomeTheme.typography.body
            )
        }
    }
    // The divider is emitted after every row, including the last.
    HorizontalDivider(color = DividerColor)
}

// True when the home carries an invite name and its status is neither 2 nor 3.
private fun isInvitationPending(home: HHomeBean): Boolean {
    val hasInviteName = !home.inviteName.isNullOrBlank()
    val isJoined = home.homeStatus != 1 && (home.homeStatus == 2 || home.homeStatus == 3)
    return hasInviteName && !isJoined
}

// Brings the item into view if needed, then scrolls it to the viewport center
// unless it is already within centerDeadZonePx of it.
private suspend fun scrollToCenteredItem(
    listState: LazyListState,
    targetIndex: Int,
    centerDeadZonePx: Float,
) {
    val itemCount = listState.layoutInfo.totalItemsCount
    // An index outside the list's current item count stops the scroll. For example, when the count
    // is still 0, any index returns here.
    if (targetIndex !in 0 until itemCount) return

    val isVisible = listState.layoutInfo.visibleItemsInfo.any { it.index == targetIndex }
    if (!isVisible) {
        // The jump puts the item at the top of the viewport, so centring it still needs the
        // scrollBy below.
        listState.scrollToItem(targetIndex)
        // Suspends until the next frame so layoutInfo reflects the jump. Without it the lookup
        // below would read the old visible items and return early.
        withFrameNanos { }
    }

    val item = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == targetIndex } ?: return
    val viewportCenter = (listState.layoutInfo.viewportStartOffset + listState.layoutInfo.viewportEndOffset) / 2
    val itemCenter = item.offset + item.size / 2
    // Worked example: with a viewport from 0 to 280px the centre is 140. An item at offset 200
    // with size 60 has its centre at 230, so the displacement is 90.
    val displacement = (itemCenter - viewportCenter).toFloat()
    if (abs(displacement) < centerDeadZonePx) return

    // A positive displacement scrolls the content up, which moves the item's centre onto the
    // viewport centre.
    listState.scrollBy(displacement)
}

/**
 * A 40dp tap target that centres a 24dp vector icon, tinted with the primary text colour and
 * clickable without a visual effect.
 */
@Composable
fun IconButton(
    @DrawableRes icon: Int,
    contentDescription : String,
    onClick: () -> Unit

) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .combinedClickableWithoutEffect { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(24.dp),
            tint = TextPrimaryColor
        )
    }
}
