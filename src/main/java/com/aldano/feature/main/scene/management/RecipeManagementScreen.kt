/*
 * Shows an editable list of scenes: rows can be reordered by long-press drag, and removed through
 * a swipe-revealed delete action followed by a confirmation dialog. The screen holds one nullable
 * scene id that marks the only row in delete mode. Swipe settling, the row's leading button, row
 * taps and taps on empty space all read or write that id, so opening one row closes any other. A
 * delete tap clears that id and parks the scene as pending, and an effect promotes it to the
 * dialog target once delete mode is empty. Reorders and confirmed deletions are passed up as
 * indices and ids, while the list itself comes from uiState.
 */
package com.aldano.feature.main.scene.management

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.cardBackgroundColor
import com.aldano.core.designsystem.theme.onDeleteColor
import com.aldano.core.designsystem.theme.onSurfaceColor
import com.aldano.core.designsystem.theme.screenBackgroundColor
import com.aldano.core.designsystem.theme.surfaceColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import sh.calvin.reorderable.rememberScroller

/**
 * Maps where a swipe came to rest onto the screen's delete-mode state. It calls back only when the
 * settled position disagrees with selected, so a swipe that lands where the row already was
 * triggers nothing.
 */
private fun onSwipeSettled(
    selected: Boolean,
    onClickMinus: () -> Unit,
    onClickItem: () -> Unit,
    settledValue: Boolean,
) {
    // Trace: an unselected row swiped open settles at true, so onClickMinus makes it the
    // delete-mode row; a selected row swiped shut settles at false, so onClickItem clears delete
    // mode.
    if (settledValue) {
        if (!selected) onClickMinus()
    } else {
        if (selected) onClickItem()
    }
}

/**
 * Draws one scene row on top of a swipe-revealed delete action; the revealed state passed in is
 * selected, and swipe results come back through onSwipeSettled.
 */
@Composable
private fun RecipeManagementItem(
    scene: HScene,
    selected: Boolean,
    onClickMinus: () -> Unit,
    onClickItem: () -> Unit,
    onClickDelete: () -> Unit,
    handleModifier: Modifier,
    swipeEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // enabled is switched off by the caller while the row is being dragged, so dragging and
    // swiping do not act on the row at the same time.
    SwipeReveal(
        isRevealed = selected,
        onRevealedChange = { settled -> onSwipeSettled(selected, onClickMinus, onClickItem, settled) },
        backgroundColor = surfaceColor(),
        modifier = modifier.fillMaxWidth(),
        enabled = swipeEnabled,
        actionContent = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .combinedClickableWithoutEffect(onClick = onClickDelete)
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                HejhomeText(
                    text = stringResource(R.string.s0),
                    color = onDeleteColor(),
                    style = HejhomeTheme.typography.semiBold,
                )
            }
        },
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(handleModifier)
                    .background(cardBackgroundColor())
                    .combinedClickableWithoutEffect(onClick = onClickItem)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Tapping this button toggles the row's delete mode through onClickMinus, wrapped
                // by throttledOnClick so rapid repeat taps are limited.
                Surface(
                    onClick = throttledOnClick(onClick = onClickMinus),
                    shape = RoundedCornerShape(8.dp),
                    color = surfaceColor(),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.sliders_horizontal),
                        contentDescription = "reorder",
                        modifier = Modifier
                            .padding(8.dp)
                            .size(24.dp),
                        tint = onSurfaceColor(),
                    )
                }
                // weight(1f) gives the name all the width left after the button and the fixed
                // 40.dp icon box.
                HejhomeText(
                    text = scene.name,
                    modifier = Modifier.weight(1f),
                    color = onSurfaceColor(),
                    style = HejhomeTheme.typography.semiBold,
                )
                Box(
                    modifier = Modifier.size(40.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The surrounding box has no click handler, so a tap here reaches the row's
                    // onClickItem; Color.Unspecified keeps the drawable's own colours.
                    Icon(
                        painter = painterResource(R.drawable.x),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.Unspecified,
                    )
                }
            }
        },
    )
}

@Composable
fun RecipeManagementScreen(
    uiState: RecipeManagementUiState,
    isLoading: Boolean,
    onNavigateUp: () -> Unit,
    onClickDone: () -> Unit,
    onMoveItem: (fromIndex: Int, toIndex: Int) -> Unit,
    onDeleteScene: (String) -> Unit,
) {
    // Manual scenes are reported under the quick screen name and every other scene type under the
    // smart one.
    trackScreenViewEvent(
        if (uiState.sceneType == HSceneType.SCENE_TYPE_MANUAL) {
            AnalyticsScreenName.automationQuickScreen
        } else {
            AnalyticsScreenName.automationSmartScreen
        }
    )

    // Id of the single row whose delete action is revealed, or null when none is; holding one id
    // is what keeps at most one row open.
    var deleteModeSceneId by remember { mutableStateOf<String?>(null) }
    // Non-null exactly while the confirmation dialog is shown for that scene.
    var confirmDeleteTarget by remember { mutableStateOf<HScene?>(null) }
    // Scene whose delete action was tapped but whose dialog has not opened yet.
    var pendingConfirmDeleteTarget by remember { mutableStateOf<HScene?>(null) }

    // Open the confirm dialog only once delete mode has been left
    LaunchedEffect(pendingConfirmDeleteTarget, deleteModeSceneId) {
        // The effect restarts whenever either key changes, so if another row enters delete mode
        // before promotion, the target waits until delete mode is cleared again and then opens.
        val target = pendingConfirmDeleteTarget
        if (target != null && deleteModeSceneId == null) {
            confirmDeleteTarget = target
            pendingConfirmDeleteTarget = null
        }
    }

    // ✅ 삭제 확인 다이얼로그 렌더링
    confirmDeleteTarget?.let { target ->
        AppDialog(
            title = stringResource(R.string.K3),
            message = stringResource(R.string.L3, target.name),
            onDismissRequest = { confirmDeleteTarget = null },
            dismissTextRes = R.string.b0,
            onConfirm = {
                onDeleteScene(target.id)
                confirmDeleteTarget = null
                deleteModeSceneId = null
            },
            onDismiss = { confirmDeleteTarget = null },
            confirmTextRes = R.string.S,
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        )
    }

    // Used for taps on empty screen space; the guard skips a state write when no row is open.
    val exitDeleteMode = {
        if (deleteModeSceneId != null) deleteModeSceneId = null
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor()),
    ) {
        // Taps inside rows are taken by the rows' own clickables first, so this handler only fires
        // for space outside them, such as below the last item.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .combinedClickableWithoutEffect(onClick = exitDeleteMode),
        ) {
            // The title follows the same manual-or-not split as the analytics name, and the
            // right-hand text calls onClickDone.
            TitleTopAppBar(
                title = stringResource(
                    id = if (uiState.sceneType == HSceneType.SCENE_TYPE_MANUAL) R.string.L0 else R.string.t
                ),
                leftIcon = null,
                rightText = stringResource(R.string.J0),
                onRightClick = onClickDone,
            )

            val lazyListState = rememberLazyListState()
            // The auto-scroll amount is 2% of the visible list height; for example, an 800 px
            // viewport gives 16 px.
            val autoScroller = rememberScroller(
                lazyListState,
                { (lazyListState.layoutInfo.viewportEndOffset - lazyListState.layoutInfo.viewportStartOffset) * 0.02f },
            )

            val hapticFeedback = LocalHapticFeedback.current
            // scrollThreshold sets how close to the list's edge, 32.dp, a dragged item must come
            // before autoScroller starts scrolling.
            val reorderableState = rememberReorderableLazyListState(
                lazyListState,
                scrollThreshold = 32.dp,
                scroller = autoScroller,
            ) { from, to ->
                hapticFeedback.performHapticFeedback(HapticFeedbackType.SegmentFrequentTick)
                // Indices are positions in uiState.scenes; the row only stays moved once the
                // caller reorders that list, because items are drawn straight from it.
                onMoveItem(from.index, to.index)
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(0.dp),
            ) {
                // Scene ids key both the lazy list and ReorderableItem, so the two must match and
                // ids must be unique, since Compose rejects duplicate keys in one lazy list.
                items(uiState.scenes, key = { it.id }) { scene ->
                    ReorderableItem(
                        state = reorderableState,
                        key = scene.id,
                    ) { isDragging ->
                        val itemModifier = if (isDragging) Modifier.graphicsLayer {
                            // While dragged, the row grows by 2% and casts a shadow clipped to a
                            // 16.dp rounded shape so it stands out from the rows around it.
                            scaleX = 1.02f
                            scaleY = 1.02f
                            shadowElevation = 8f
                            shape = RoundedCornerShape(16.dp)
                            clip = true
                        } else Modifier
                        // True for at most one row, because every row compares against the same
                        // single id.
                        val swipeSelected = deleteModeSceneId == scene.id
                        // handleModifier is chained onto the whole row, so a long press anywhere
                        // on it starts a drag. onClickDelete clears delete mode before parking the
                        // scene, which lets the effect above open the dialog. zIndex 1 draws the
                        // dragged row over its neighbours.
                        RecipeManagementItem(
                            scene = scene,
                            selected = swipeSelected,
                            onClickMinus = {
                                deleteModeSceneId = if (deleteModeSceneId == scene.id) null else scene.id
                            },
                            onClickItem = {
                                if (deleteModeSceneId != null) deleteModeSceneId = null
                            },
                            onClickDelete = {
                                deleteModeSceneId = null
                                pendingConfirmDeleteTarget = scene
                            },
                            handleModifier = Modifier.longPressDraggableHandle(),
                            swipeEnabled = !isDragging,
                            modifier = itemModifier.zIndex(if (isDragging) 1f else 0f),
                        )
                    }
                }
            }
        }
        // Drawn after the Column inside the Box, so the indicator sits on top of the list.
        if (isLoading) {
            LoadingIndicator()
        }
    }
}
