/*
 * Shows the automation scenes, sorted into available and unavailable scenes. If no scene is
 * available, it shows the empty state with the unavailable-scene card on top of it. Otherwise it
 * shows a three-column grid on tablets or a single list on other devices, with the
 * unavailable-scene card as the last entry. Turning on a scene whose status is Offline is not
 * passed on straight away. It first opens a bottom sheet, and a sheet choice can start a load that
 * shows a loading dialog and then an offline-devices dialog. The scene id, visibility flags and
 * loaded devices are kept in remembered state inside SceneAutomationList. SceneItem draws one card
 * and reports switch taps back to the list.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.toColorLong
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.bgDefault
import com.aldano.core.designsystem.theme.bgSurface
import com.aldano.core.designsystem.theme.blueGray
import com.aldano.core.designsystem.theme.textDarkGray
import com.aldano.core.designsystem.theme.textMain
import com.aldano.core.designsystem.theme.textRed
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.model.constants.UrlConstants
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import com.aldano.feature.main.scene.offline.ShowOfflineBottomSheet
import com.aldano.feature.main.scene.offline.OfflineDevicesDialog

/**
 * Shared gap: the top and bottom content padding of the list and grid, the extra inset of the
 * empty-state card, and the gap between product images before scaling.
 */
val listSpacing = 12.dp

/**
 * Stateless about scenes: switching is reported only through onSwitchChange, and the offline flow
 * calls it only when the sheet's "no" choice enables the scene.
 */
@Composable
internal fun SceneAutomationList(
    scenes: List<HScene>,
    onOpenSceneEdit: (String) -> Unit,
    onSwitchChange: (String, Boolean) -> Unit,
    onAddScene: () -> Unit,
    loadOfflineActionDevices: suspend (sceneId: String) -> List<HDeviceBean>,
    onNavigateWebview: (String) -> Unit,
    onOpenUnavailableRecipe: (HSceneType) -> Unit,
    listState: LazyListState = rememberLazyListState(),
    gridState: LazyGridState = rememberLazyGridState(),
) {
    val context = LocalContext.current
    // Remembered without keys, so it is read once while this composable stays in composition; it
    // is used only to build the offline help URL.
    val lang = remember { getSavedLanguage(context) }
    // Keyed on scenes, so a new list instance recomputes both lists; together they split scenes by
    // isAvailable, and each scene lands in exactly one of them.
    val availableScenes by remember(scenes) {
        derivedStateOf { scenes.filter { it.isAvailable } }
    }
    val disableScenes by remember(scenes) {
        derivedStateOf { scenes.filterNot { it.isAvailable } }
    }

    // 스위치 ON 시도 시 오프라인 기기가 있으면 자동화를 즉시 켜지 않고 BottomSheet → (디바이스 목록) Dialog 를 띄운다.
    var offlineTargetSceneId by remember { mutableStateOf<String?>(null) }
    // Controls the sheet only while offlineTargetSceneId is also non-null; see the check before
    // the sheet is shown below.
    var showOfflineBottomSheet by remember { mutableStateOf(false) }
    var showOfflineDevicesDialog by remember { mutableStateOf(false) }
    // Keeps the last loaded result after the dialog closes; the effect replaces it before the
    // dialog is shown again.
    var offlineDevices by remember { mutableStateOf<List<HDeviceBean>>(emptyList()) }
    var offlineDevicesLoading by remember { mutableStateOf(false) }
    // Sheet 의 "작성하신 대로 실행하기" 가 devices Dialog 를 열어야 함을 표시 (onCheckedChange 는 composable
    // context 가 아니라 launch 할 수 없으므로 상태로만 트리거하고 LaunchedEffect 에서 수행).
    var requestOpenOfflineDevicesDialog by remember { mutableStateOf(false) }

    // Restarts whenever either key changes, but it only loads once both a target id and the
    // request flag are set. For example, a switch tap sets the id, the effect runs and returns at
    // the flag check, and the sheet's run-as-written choice then sets the flag and the effect runs
    // again. If the load throws, it falls back to an empty list, so the dialog still opens.
    // Clearing the flag at the end restarts the effect, which then returns early.
    LaunchedEffect(requestOpenOfflineDevicesDialog, offlineTargetSceneId) {
        val sceneId = offlineTargetSceneId ?: return@LaunchedEffect
        if (!requestOpenOfflineDevicesDialog) return@LaunchedEffect
        offlineDevicesLoading = true
        offlineDevices = runCatching { loadOfflineActionDevices(sceneId) }.getOrDefault(emptyList())
        offlineDevicesLoading = false
        // The devices dialog is shown only after loading has ended, so the loading dialog and the
        // devices dialog are never requested together.
        showOfflineDevicesDialog = true
        requestOpenOfflineDevicesDialog = false
    }

    // Also taken when scenes is empty or every scene is unavailable.
    if (availableScenes.isEmpty()) {
        // 사용가능한 레시피가 없으면 empty 를 배경(빈 상태)으로 두고, 사용불가능한 레시피 안내 카드는 그 위에 오버레이한다.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(bgDefault),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the card declared after it inside the Box is drawn over the empty
            // content and aligned to the bottom.
            recipeEmptyContents(R.string.automation_empty_description, onAddScene, Modifier.fillMaxSize())
            if (disableScenes.isNotEmpty()) {
                // Vertical insets are 16dp plus listSpacing, which is 28dp with the current value.
                DisableSceneCard(
                    disableScenes,
                    { onOpenUnavailableRecipe(HSceneType.SCENE_TYPE_AUTOMATION) },
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = 16.dp,
                            top = 16.dp + listSpacing,
                            end = 16.dp,
                            bottom = 16.dp + listSpacing
                        )
                )
            }
        }
    } else {
        val isTablet = isTablet()
        if (isTablet) {
            KeepLazyGridAtTop(availableScenes, gridState)
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(top = listSpacing, bottom = listSpacing),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Ids are used as lazy keys, so item state follows a scene when the order changes;
                // Compose lazy layouts reject duplicate keys, so scene ids must be unique.
                items(
                    items = availableScenes,
                    key = { it.id },
                ) { scene ->
                    SceneItem(
                        scene = scene,
                        onOpenSceneEdit = onOpenSceneEdit,
                        onSwitchChange = { sceneId, checked ->
                            // 오프라인 상태의 레시피를 켤 때는 바로 켜지 않고 BottomSheet 를 먼저 띄운다.
                            if (checked && getSceneStatus(scene) == SceneStatusKind.Offline) {
                                // Only switching on (checked true) a scene whose status is Offline
                                // is held back here. The Switch shows scene.isEnabled, so it stays
                                // off until the caller updates the scene.
                                offlineTargetSceneId = sceneId
                                showOfflineBottomSheet = true
                            } else {
                                // Switching off, or switching on a scene that is not offline, goes
                                // straight to the caller.
                                onSwitchChange(sceneId, checked)
                            }
                        },
                    )
                }
                // maxLineSpan makes the card take the whole row, which is all three columns here.
                if (disableScenes.isNotEmpty()) {
                    item(
                        key = "disable-scenes-banner",
                        span = { GridItemSpan(maxLineSpan) },
                    ) {
                        DisableSceneCard(
                            disableScenes,
                            { onOpenUnavailableRecipe(HSceneType.SCENE_TYPE_AUTOMATION) }
                        )
                    }
                }
            }
        } else {
            // Phone layout; it repeats the tablet switch handling with one column and a full-width
            // card.
            KeepLazyListAtTop(availableScenes, listState)
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(top = listSpacing, bottom = listSpacing),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                items(
                    items = availableScenes,
                    key = { it.id },
                ) { scene ->
                    SceneItem(
                        scene = scene,
                        onOpenSceneEdit = onOpenSceneEdit,
                        onSwitchChange = { sceneId, checked ->
                            // 오프라인 상태의 레시피를 켤 때는 바로 켜지 않고 BottomSheet 를 먼저 띄운다.
                            if (checked && getSceneStatus(scene) == SceneStatusKind.Offline) {
                                offlineTargetSceneId = sceneId
                                showOfflineBottomSheet = true
                            } else {
                                onSwitchChange(sceneId, checked)
                            }
                        },
                    )
                }
                if (disableScenes.isNotEmpty()) {
                    // Uses the same key string as the grid card; only one of the two layouts
                    // exists at a time.
                    item(key = "disable-scenes-banner") {
                        DisableSceneCard(
                            disableScenes,
                            { onOpenUnavailableRecipe(HSceneType.SCENE_TYPE_AUTOMATION) }
                        )
                    }
                }
            }
        }
    }

    // Local copy so the sheet and dialog lambdas capture a non-null String; a delegated var cannot
    // be smart-cast.
    val sheetTargetId = offlineTargetSceneId
    if (showOfflineBottomSheet && sheetTargetId != null) {
        // Each of the three choices hides the sheet. Run-as-written keeps the target id and sets
        // the request flag for the effect. The other two clear the flag and the id, and only the
        // "no" choice calls onSwitchChange(id, true) first. Clearing the id also stops the effect
        // from loading.
        ShowOfflineBottomSheet(
            onRunAsWritten = {
                // 시트만 닫고 devices Dialog 진입 (Dialog 은 composable context LaunchedEffect 에서 로드).
                showOfflineBottomSheet = false
                requestOpenOfflineDevicesDialog = true
            },
            onStopEnablingSwitch = {
                // "아니요": 관련 오프라인 기기 노출 없이 즉시 자동화 활성화.
                showOfflineBottomSheet = false
                onSwitchChange(sheetTargetId, true)
                requestOpenOfflineDevicesDialog = false
                offlineTargetSceneId = null
            },
            onDismiss = {
                // "나중에": 시트만 닫음. 자동화는 off 유지(상태 변경 없음).
                showOfflineBottomSheet = false
                requestOpenOfflineDevicesDialog = false
                offlineTargetSceneId = null
            },
        )
    }

    // Its dismiss handler does nothing and back and outside taps are turned off, so this dialog
    // goes away only when the effect clears offlineDevicesLoading.
    if (offlineDevicesLoading) {
        // 오프라인 기기 목록을 불러오는 동안 "오프라인 기기" Dialog 를 띄우기 전에 로딩(circular progress) dialog 를 표시.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false, // 로딩 중 임의 dismiss 방지: 판정 완료 후에만 Dialog 전환
                dismissOnClickOutside = false
            )
        ) {
            // Sits on the default dialog window with no container of its own.
            CircularProgressIndicator()
        }
    }

    // Needs the target id still set. All three of its callbacks clear it along with the flag, and
    // none of them calls onSwitchChange, so the scene stays off after this dialog. isLoading is
    // false because loading is shown by the separate dialog above.
    if (showOfflineDevicesDialog && sheetTargetId != null) {
        OfflineDevicesDialog(
            devices = offlineDevices,
            isLoading = false,
            onDismiss = {
                // Back & outside tap = 자동화 활성화 포기. run 로직 없음.
                showOfflineDevicesDialog = false
                offlineTargetSceneId = null
            },
            onOpenWebview = {
                // Dialog 만 닫고 웹뷰 화면 열기.
                showOfflineDevicesDialog = false
                offlineTargetSceneId = null
                onNavigateWebview(UrlConstants.getOfflineHelpUrl(lang))
            },
            onCancel = {
                // "취소" 는 시트가 아니라 이 Dialog 의 버튼. 자동화 활성화 포기.
                showOfflineDevicesDialog = false
                offlineTargetSceneId = null
            },
        )
    }
}

/**
 * One scene card with a title area at the top and an image-and-switch row below it. A tap anywhere
 * on the card is passed to onOpenSceneEdit with the scene id.
 */
@Composable
internal fun SceneItem(
    scene: HScene,
    onOpenSceneEdit: (String) -> Unit,
    onSwitchChange: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Strings and style are resolved once at the top of the item. The product-count text is
    // resolved in its own branch because it needs a format argument.
    val offlineText = stringResource(R.string.scene_offline_description)
    val normalDescription = HejhomeTheme.typography.body
    val removedProductText = stringResource(R.string.scene_product_deleted_description)

    // 비활성(스위치 OFF) 레시피는 제품 이미지 영역을 반투명(50% 수준)으로 표시한다.
    val dimmedAlpha = if (scene.isEnabled) 1f else 0.5f

    // Keyed on scene, so the status is worked out again only when a different scene value arrives.
    // The same getSceneStatus result decides in the list whether a switch-on tap is held back.
    val viewType by remember(scene) {
        derivedStateOf { getSceneStatus(scene) }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(bgSurface)
            .combinedClickableWithoutEffect {
                onOpenSceneEdit(scene.id)
            }
    ) {
        // 상단: 씬명 + (설명) + 화살표 (씬 편집화면 이동)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 20.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Long names are cut off after two lines, so the arrow and the status line stay in
                // place.
                HejhomeText(
                    scene.name,
                    color = textMain,
                    style = HejhomeTheme.typography.title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )

                // Only one status line is shown. Offline and deleted-product use red text, and the
                // product count uses grey.
                when (viewType) {
                    SceneStatusKind.Offline -> {

                        HejhomeText(
                            text = offlineText,
                            color = textRed,
                            style = normalDescription,
                        )
                    }

                    SceneStatusKind.ProductDeleted -> {
                        HejhomeText(
                            text = removedProductText,
                            color = textRed,
                            style = normalDescription,
                        )
                    }

                    SceneStatusKind.ProductCount -> {
                        // The count comes from resolveProductCount and is formatted into the
                        // string resource.
                        HejhomeText(
                            text = stringResource(R.string.scene_product_count, resolveProductCount(scene)),
                            color = textDarkGray,
                            style = HejhomeTheme.typography.body,
                        )
                    }
                }
            }

            // Decorative arrow with no content description, so accessibility services skip it.
            Icon(
                imageVector = Icons.Outlined.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = blueGray
            )
        }

        // 하단 행: 제품 이미지들 1열(흐림 처리) + 스위치(흐림 처리 없이 정상)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The dim alpha and the 8dp start padding apply to this box only, so the switch in the
            // same row stays fully opaque. Because the padding comes before BoxWithConstraints,
            // maxWidth does not include those 8dp.
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .alpha(dimmedAlpha)
                    .padding(start = 8.dp, end = 0.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Deleted images are dropped before the limit, so up to four remaining images are
                // shown.
                val images = scene.imageSummaries.filter { it.isDeleted.not() }
                    .take(4)
                // Width needed at full size: 24dp for a tinted image, 36dp for an untinted one,
                // plus one listSpacing between neighbours. For example, two tinted and two
                // untinted images need 24+24+36+36 = 120dp plus 3×12 = 36dp, so 156dp in total.
                // With no images it is 0dp, and with one image there is no gap.
                val totalRequest = images.fold(0.dp) { acc, img ->
                    acc + (if (img.tintColor != null) 24.dp else 36.dp)
                } + (listSpacing * (images.size - 1).coerceAtLeast(0))

                // If 156dp is needed but maxWidth is 117dp, the ratio is 0.75. The images become
                // 18dp and 27dp with 9dp gaps, which is exactly 117dp. The ratio is capped at 1,
                // so images never grow past their base size.
                val scaleRatio = if (totalRequest.value > 0) {
                    (maxWidth / totalRequest).coerceAtMost(1f)
                } else {
                    // Zero width is needed only when there are no images, and this avoids dividing
                    // by zero.
                    1f
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(listSpacing * scaleRatio),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    images.forEach { img ->
                        val baseSize = if (img.tintColor != null) 24.dp else 36.dp
                        val adjSize = baseSize * scaleRatio
                        Box(
                            modifier = Modifier.size(adjSize),
                            contentAlignment = Alignment.Center
                        ) {
                            // A tinted image is recoloured with a tint filter built from tintColor
                            // through toColorLong; an untinted image is drawn with its own
                            // colours.
                            HejhomeImage(
                                image = img.imageUrl,
                                modifier = Modifier.size(adjSize),
                                colorFilter = img.tintColor?.let { tint ->
                                    ColorFilter.tint(Color(tint.toColorLong()))
                                },
                            )
                        }
                    }
                }
            }

            // The checked value comes only from scene.isEnabled, so the Switch changes only when
            // the caller supplies an updated scene.
            Switch(
                checked = scene.isEnabled,
                onCheckedChange = { onSwitchChange(scene.id, it) },
            )
        }
    }
}
