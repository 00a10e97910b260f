/*
 * Renders a full-screen dialog that lists unavailable scenes and lets the user open one or delete
 * them all. The public sheet keeps two local flags for a delete-confirm dialog and a delete-denied
 * dialog. Every scene tap and the delete-all tap first check isSelectable; when it is false, each
 * of them opens the denied dialog instead. The sheet picks one of two private list layouts by
 * scene type, and both feed taps back through the same gated callback. Closing the sheet always
 * goes through onDismissed, so the caller owns the visibility.
 */
package com.aldano.feature.main.scene.unavailable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.toColorLong
import com.aldano.core.designsystem.theme.CardBackgroundColor
import com.aldano.core.designsystem.theme.CloseTextColor
import com.aldano.core.designsystem.theme.DeleteAllButtonColor
import com.aldano.core.designsystem.theme.DeleteAllTextColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.SceneNameTextColor
import com.aldano.core.designsystem.theme.SheetBackgroundColor
import com.aldano.core.designsystem.theme.UnavailableLabelColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import com.aldano.feature.main.scene.SceneManualCard
import com.aldano.feature.main.scene.SceneManualCardTrailing

/**
 * 사용할 수 없는 씬 목록을 보여주는 바텀 시트.
 *
 * 구조:
 * - 전체 화면 Dialog + 반투명 오버레이 위에 하단 정렬 컨테이너
 * - 그 위에 모달 콘텐츠 배치: 닫기 → 씬 목록 → 모두 삭제
 * - 자동화는 태블릿 3열 그리드, 폰 1열 리스트로, 매뉴얼은 태블릿 4열, 폰 2열 그리드로 렌더링
 * - [isSelectable]이 false이면 씬 선택과 모두 삭제 대신 삭제 불가 안내 다이얼로그를 띄움
 */
@Composable
fun UnavailableRecipeBottomSheet(
    sceneType: HSceneType,
    scenes: List<HScene>,
    isSelectable: Boolean,
    onClickScene: (HScene) -> Unit,
    onDeleteAll: () -> Unit,
    onDismissed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered only while the sheet is in composition, so a confirm dialog left open is dropped
    // when the caller hides the sheet.
    var showDeleteConfirmDialog by remember { mutableStateOf(false) }
    // Set by the gated scene taps and the gated delete-all tap, and cleared only by the denied
    // dialog's own callbacks.
    var showDeleteDeniedDialog by remember { mutableStateOf(false) }

    // On confirm, the flag is cleared first, then onDeleteAll runs, then onDismissed, so the
    // caller gets the delete request before the request to close the sheet.
    if (showDeleteConfirmDialog) {
        AppDialog(
            message = stringResource(R.string.unavailable_recipe_delete_confirm_message),
            confirmText = stringResource(R.string.unavailable_recipe_delete_confirm),
            onConfirm = {
                showDeleteConfirmDialog = false
                onDeleteAll()
                onDismissed()
            },
            onDismiss = { showDeleteConfirmDialog = false },
            onDismissRequest = { showDeleteConfirmDialog = false },
            dismissOnClickOutside = false,
        )
    }

    // Only a confirm action is passed, so this dialog is a one-button notice, and any way of
    // leaving it just clears the flag.
    if (showDeleteDeniedDialog) {
        AppDialog(
            message = stringResource(R.string.unavailable_recipe_delete_denied_message),
            confirmText = stringResource(R.string.unavailable_recipe_delete_denied_confirm),
            onConfirm = { showDeleteDeniedDialog = false },
            onDismissRequest = { showDeleteDeniedDialog = false },
            dismissOnClickOutside = false,
        )
    }

    // Back press maps to onDismissed, but outside taps are off. usePlatformDefaultWidth = false
    // lets the content below span the whole window instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = { onDismissed() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The dim layer fills the dialog and has an empty click handler. A tap on the dim area
        // does nothing, so the sheet closes only through Close, back press or a confirmed delete.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.35f))
                .combinedClickableWithoutEffect { },
        ) {
            // The caller's modifier is chained first, so the sizing, background and padding below
            // are added after anything the caller supplies.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .align(Alignment.BottomCenter)
                    .background(SheetBackgroundColor, RoundedCornerShape(24.dp, 24.dp))
                    .border(1.dp, Color.Transparent, RoundedCornerShape(24.dp, 24.dp))
                    .padding(bottom = 12.dp),
            ) {
                // The weighted spacer takes all free width and pushes the Close text to the
                // trailing edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 28.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    HejhomeText(
                        text = stringResource(R.string.close),
                        style = HejhomeTheme.typography.title,
                        onClick = { onDismissed() },
                        color = CloseTextColor,
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                // weight(1f) gives the list whatever height is left after the header, spacers and
                // button. The delete-all button therefore stays at the bottom whether there are
                // zero scenes or hundreds, and the list scrolls inside this box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) {
                    // Both branches wrap onClickScene in the same isSelectable check, so a
                    // non-selectable sheet never forwards a scene to the caller.
                    when (sceneType) {
                        HSceneType.SCENE_TYPE_AUTOMATION -> {
                            AutomationUnavailableList(
                                scenes = scenes,
                                onClickScene = { scene ->
                                    if (isSelectable) {
                                        onClickScene(scene)
                                    } else {
                                        showDeleteDeniedDialog = true
                                    }
                                },
                            )
                        }

                        HSceneType.SCENE_TYPE_MANUAL -> {
                            ManualUnavailableGrid(
                                scenes = scenes,
                                onClickScene = { scene ->
                                    if (isSelectable) {
                                        onClickScene(scene)
                                    } else {
                                        showDeleteDeniedDialog = true
                                    }
                                },
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Horizontal padding comes before the background and click handler, so the 16dp
                // side margins are neither coloured nor tappable. The 14dp vertical padding comes
                // after them, so it is part of the tappable, coloured button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(DeleteAllButtonColor, RoundedCornerShape(12.dp))
                        .combinedClickableWithoutEffect {
                            // Same gate as the scene taps: a selectable sheet asks for
                            // confirmation, while a non-selectable one shows the denied notice and
                            // never reaches onDeleteAll.
                            if (isSelectable) {
                                showDeleteConfirmDialog = true
                            } else {
                                showDeleteDeniedDialog = true
                            }
                        }
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    HejhomeText(
                        text = stringResource(R.string.unavailable_recipe_delete_all),
                        style = HejhomeTheme.typography.button,
                        color = DeleteAllTextColor,
                    )
                }
            }
        }
    }
}

/**
 * On tablets, automation cards go into a fixed three-column grid, and on phones into a
 * single-column lazy list. Both use 16dp gaps and the same card composable.
 */
@Composable
private fun AutomationUnavailableList(
    scenes: List<HScene>,
    onClickScene: (HScene) -> Unit,
) {
    if (isTablet()) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Items are keyed by scene id, so ids must be unique within scenes, because Compose
            // lazy layouts reject duplicate keys at runtime. With an empty list, nothing is drawn
            // and the area stays blank.
            items(
                count = scenes.size,
                key = { index -> scenes[index].id },
            ) { index ->
                UnavailableSceneCard(
                    scene = scenes[index],
                    onClickScene = onClickScene,
                )
            }
        }
    } else {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            items(
                count = scenes.size,
                key = { index -> scenes[index].id },
            ) { index ->
                UnavailableSceneCard(
                    scene = scenes[index],
                    onClickScene = onClickScene,
                )
            }
        }
    }
}

/**
 * There is no vertical arrangement here. Row spacing comes from the 4dp vertical padding on each
 * card, so adjacent rows end up 8dp apart, matching the 8dp column gap.
 */
@Composable
private fun ManualUnavailableGrid(
    scenes: List<HScene>,
    onClickScene: (HScene) -> Unit,
) {
    LazyVerticalGrid(
        columns = if (isTablet()) GridCells.Fixed(4) else GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keyed by scene id like the automation list, so the same uniqueness rule applies.
        items(
            count = scenes.size,
            key = { index -> scenes[index].id },
        ) { index ->
            val scene = scenes[index]
            // The status text and trailing badge are fixed, so every manual card reads as
            // unavailable whatever the scene's own state is.
            SceneManualCard(
                modifier = Modifier.padding(vertical = 4.dp),
                scene = scene,
                statusText = stringResource(R.string.unavailable_recipe_unavailable),
                onClick = { onClickScene(scene) },
                trailing = SceneManualCardTrailing.UnavailableBadge,
            )
        }
    }
}

/**
 * The whole card is one click target that passes its scene to the gated callback it was given.
 */
@Composable
private fun UnavailableSceneCard(
    scene: HScene,
    onClickScene: (HScene) -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickableWithoutEffect { onClickScene(scene) },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = CardBackgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A long scene name is cut to one line with an ellipsis, so each card keeps a
                    // steady height.
                    HejhomeText(
                        text = scene.name,
                        style = HejhomeTheme.typography.title,
                        color = SceneNameTextColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    HejhomeText(
                        text = stringResource(R.string.unavailable_recipe_unavailable),
                        style = HejhomeTheme.typography.caption,
                        color = UnavailableLabelColor,
                    )
                }

                // The text column has weight 1f, so the icon keeps its own size at the trailing
                // edge and long names shrink before it does.
                UnavailableIcon()
            }

            // Icons are drawn at half opacity to show the scene cannot run.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(0.5f),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // At most the first four summaries are shown, so a scene with six summaries shows
                // four icons and one with none shows an empty row. A summary with a tint colour is
                // drawn at 24dp with that tint applied, and one without a tint colour is drawn at
                // 36dp with no colour filter.
                scene.imageSummaries.take(4).forEach { summary ->
                    val size = if (summary.tintColor != null) 24.dp else 36.dp
                    HejhomeImage(
                        image = summary.imageUrl,
                        modifier = Modifier.size(size),
                        colorFilter = summary.tintColor?.let { ColorFilter.tint(Color(it.toColorLong())) },
                    )
                }
            }
        }
    }
}

/**
 * The 24dp size is the default modifier itself, so a caller that passes any modifier also replaces
 * the size. Color.Unspecified as the tint keeps the drawable's own colours.
 */
@Composable
private fun UnavailableIcon(
    modifier: Modifier = Modifier.size(24.dp),
    tint: Color = Color.Unspecified,
) {
    // contentDescription is null, so accessibility services skip the icon, and the nearby text
    // label carries the unavailable state.
    Icon(
        painter = painterResource(id = R.drawable.ic_unavailable),
        contentDescription = null,
        modifier = modifier,
        tint = tint,
    )
}
