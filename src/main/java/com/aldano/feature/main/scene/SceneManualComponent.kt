/*
 * Shows the manual scenes as a grid of cards and runs a two-step flow for scenes that are offline.
 * SceneManualList splits the incoming list into available and unavailable scenes. Tapping an
 * offline card stores its id and opens a bottom sheet; choosing "run as written" sets a request
 * flag, and the LaunchedEffect then loads that scene's devices and opens the devices dialog. All
 * flow state lives in remembered MutableState holders created in SceneManualList and passed to
 * small private read/write helpers. Each handler that ends the flow clears the target id. When no
 * scene is available, an empty state replaces the grid.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.BackgroundColor
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.model.constants.UrlConstants
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import com.aldano.feature.main.scene.offline.OfflineDevicesDialog
import com.aldano.feature.main.scene.offline.ShowOfflineBottomSheet

/**
 * Base spacing shared by the grid and the empty state. The grid pads 12 - 4 = 8dp at the top and
 * 12 + 4 = 16dp at the bottom, and the empty-state disabled card gets 16 + 12 = 28dp above and
 * below.
 */
internal val gridPaddingDp = 12.dp

/**
 * Spans the whole row, so the item always starts on a new line and fills it.
 */
private fun LazyGridItemSpanScope.manualSceneFullLineSpan(): GridItemSpan {
    // maxLineSpan equals the column count, so this spans 2 cells on a phone and 4 on a tablet,
    // given the GridCells.Fixed choice in SceneManualList.
    return GridItemSpan(maxLineSpan)
}

/**
 * The read helpers return the snapshot value, so calling them during composition subscribes the
 * caller to later changes of that holder.
 */
private fun readAvailableManualScenes(
    availableScenes: State<List<HScene>>,
): List<HScene> {
    return availableScenes.value
}

private fun readDisabledManualScenes(
    disableScenes: State<List<HScene>>,
): List<HScene> {
    return disableScenes.value
}

private fun readOfflineTargetSceneId(
    offlineTargetSceneId: MutableState<String?>,
): String? {
    return offlineTargetSceneId.value
}

/**
 * The write helpers set the snapshot value, which recomposes every composable that read the holder
 * and restarts any LaunchedEffect keyed on it.
 */
private fun writeOfflineTargetSceneId(
    offlineTargetSceneId: MutableState<String?>,
    sceneId: String?,
) {
    offlineTargetSceneId.value = sceneId
}

private fun readShowOfflineBottomSheet(
    showOfflineBottomSheet: MutableState<Boolean>,
): Boolean {
    return showOfflineBottomSheet.value
}

private fun writeShowOfflineBottomSheet(
    showOfflineBottomSheet: MutableState<Boolean>,
    value: Boolean,
) {
    showOfflineBottomSheet.value = value
}

private fun readShowOfflineDevicesDialog(
    showOfflineDevicesDialog: MutableState<Boolean>,
): Boolean {
    return showOfflineDevicesDialog.value
}

private fun writeShowOfflineDevicesDialog(
    showOfflineDevicesDialog: MutableState<Boolean>,
    value: Boolean,
) {
    showOfflineDevicesDialog.value = value
}

private fun readOfflineDevices(
    offlineDevices: MutableState<List<HDeviceBean>>,
): List<HDeviceBean> {
    return offlineDevices.value
}

private fun writeOfflineDevices(
    offlineDevices: MutableState<List<HDeviceBean>>,
    value: List<HDeviceBean>,
) {
    offlineDevices.value = value
}

private fun readOfflineDevicesLoading(
    offlineDevicesLoading: MutableState<Boolean>,
): Boolean {
    return offlineDevicesLoading.value
}

private fun writeOfflineDevicesLoading(
    offlineDevicesLoading: MutableState<Boolean>,
    value: Boolean,
) {
    offlineDevicesLoading.value = value
}

private fun readRequestOpenOfflineDevicesDialog(
    requestOpenOfflineDevicesDialog: MutableState<Boolean>,
): Boolean {
    return requestOpenOfflineDevicesDialog.value
}

private fun writeRequestOpenOfflineDevicesDialog(
    requestOpenOfflineDevicesDialog: MutableState<Boolean>,
    value: Boolean,
) {
    requestOpenOfflineDevicesDialog.value = value
}

/**
 * Keeps the target id on purpose, because the load effect returns early when the id is null.
 * Flipping the request flag to true changes an effect key, which starts the device load.
 */
private fun openOfflineDevicesDialogRequest(
    showOfflineBottomSheet: MutableState<Boolean>,
    requestOpenOfflineDevicesDialog: MutableState<Boolean>,
) {
    writeShowOfflineBottomSheet(
        showOfflineBottomSheet = showOfflineBottomSheet,
        value = false,
    )
    writeRequestOpenOfflineDevicesDialog(
        requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
        value = true,
    )
}

/**
 * Runs the offline scene anyway, then resets the request flag and the target id so that neither
 * the load effect nor the dialog picks the scene up again.
 */
private fun onOfflineDevicesExecute(
    sceneId: String,
    onExecuteScene: (String) -> Unit,
    showOfflineBottomSheet: MutableState<Boolean>,
    requestOpenOfflineDevicesDialog: MutableState<Boolean>,
    offlineTargetSceneId: MutableState<String?>,
) {
    writeShowOfflineBottomSheet(
        showOfflineBottomSheet = showOfflineBottomSheet,
        value = false,
    )
    onExecuteScene(sceneId)
    writeRequestOpenOfflineDevicesDialog(
        requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
        value = false,
    )
    writeOfflineTargetSceneId(
        offlineTargetSceneId = offlineTargetSceneId,
        sceneId = null,
    )
}

/**
 * Clears all three holders. With the id back to null and the request false, the load effect
 * returns at its first check and neither the sheet nor the dialog renders.
 */
private fun dismissOfflineSheet(
    showOfflineBottomSheet: MutableState<Boolean>,
    requestOpenOfflineDevicesDialog: MutableState<Boolean>,
    offlineTargetSceneId: MutableState<String?>,
) {
    writeShowOfflineBottomSheet(
        showOfflineBottomSheet = showOfflineBottomSheet,
        value = false,
    )
    writeRequestOpenOfflineDevicesDialog(
        requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
        value = false,
    )
    writeOfflineTargetSceneId(
        offlineTargetSceneId = offlineTargetSceneId,
        sceneId = null,
    )
}

/**
 * Closes the dialog and clears the target before handing the caller the offline help URL, which
 * UrlConstants builds for the saved language.
 */
private fun openOfflineDevicesWeb(
    lang: String,
    onNavigateWebview: (String) -> Unit,
    showOfflineDevicesDialog: MutableState<Boolean>,
    offlineTargetSceneId: MutableState<String?>,
) {
    writeShowOfflineDevicesDialog(
        showOfflineDevicesDialog = showOfflineDevicesDialog,
        value = false,
    )
    writeOfflineTargetSceneId(
        offlineTargetSceneId = offlineTargetSceneId,
        sceneId = null,
    )
    onNavigateWebview(UrlConstants.getOfflineHelpUrl(lang))
}

/**
 * Handles the dialog's onDismiss. The loaded device list is not cleared and stays until the next
 * load overwrites it.
 */
private fun closeOfflineDevicesDialog(
    showOfflineDevicesDialog: MutableState<Boolean>,
    offlineTargetSceneId: MutableState<String?>,
) {
    writeShowOfflineDevicesDialog(
        showOfflineDevicesDialog = showOfflineDevicesDialog,
        value = false,
    )
    writeOfflineTargetSceneId(
        offlineTargetSceneId = offlineTargetSceneId,
        sceneId = null,
    )
}

/**
 * Handles the dialog's onCancel, with the same state changes as closeOfflineDevicesDialog.
 */
private fun dismissOfflineDevicesDialog(
    showOfflineDevicesDialog: MutableState<Boolean>,
    offlineTargetSceneId: MutableState<String?>,
) {
    writeShowOfflineDevicesDialog(
        showOfflineDevicesDialog = showOfflineDevicesDialog,
        value = false,
    )
    writeOfflineTargetSceneId(
        offlineTargetSceneId = offlineTargetSceneId,
        sceneId = null,
    )
}

/**
 * Always passes SCENE_TYPE_MANUAL, so the unavailable-recipe callback from this list is tied to
 * the manual type.
 */
private fun invokeUnavailableRecipeForManual(
    onOpenUnavailableRecipe: (HSceneType) -> Unit,
) {
    onOpenUnavailableRecipe(HSceneType.SCENE_TYPE_MANUAL)
}

/**
 * Emits one card per available scene, keyed by scene id, followed by a single full-width card for
 * the unavailable scenes. Compose lazy grids need these keys to be unique across items.
 */
private fun androidx.compose.foundation.lazy.grid.LazyGridScope.buildSceneGridItems(
    availableScenes: State<List<HScene>>,
    onOpenSceneEdit: (String) -> Unit,
    onExecuteScene: (String) -> Unit,
    offlineTargetSceneId: MutableState<String?>,
    showOfflineBottomSheet: MutableState<Boolean>,
    disableScenes: State<List<HScene>>,
    onOpenUnavailableRecipe: (HSceneType) -> Unit,
) {
    // The list is read once when the grid content is built, and each item lambda indexes into that
    // same snapshot.
    val scenes = readAvailableManualScenes(availableScenes)
    items(
        count = scenes.size,
        key = { index -> scenes[index].id },
    ) { index ->
        val scene = scenes[index]
        SceneManualCard(
            scene = scene,
            statusText = run {
                // Status text is chosen in order. An offline scene shows the offline text. An
                // online scene with deleted entities or deleted product images shows the deleted
                // text. Otherwise it shows the product count, so an online, intact scene whose
                // count resolves to 3 gets the count string formatted with 3.
                val offlineText = stringResource(R.string.scene_status_offline)
                val deletedTitle = stringResource(R.string.scene_status_product_deleted)
                if (scene.isOnline) {
                    if (scene.hasDeletedEntities || hasDeletedProductImages(scene)) {
                        deletedTitle
                    } else {
                        stringResource(R.string.scene_status_product_count, resolveProductCount(scene))
                    }
                } else {
                    offlineText
                }
            },
            onClick = {
                if (!scene.isOnline) {
                    // An offline tap does not execute the scene. It records the id and shows the
                    // sheet, so the user decides how to run it.
                    writeOfflineTargetSceneId(
                        offlineTargetSceneId = offlineTargetSceneId,
                        sceneId = scene.id,
                    )
                    writeShowOfflineBottomSheet(
                        showOfflineBottomSheet = showOfflineBottomSheet,
                        value = true,
                    )
                } else {
                    onExecuteScene(scene.id)
                }
            },
            trailing = SceneManualCardTrailing.More(
                iconRes = if (
                    scene.isOnline &&
                        !scene.hasDeletedEntities &&
                        !hasDeletedProductImages(scene)
                ) {
                    // The normal icon requires the same three conditions that lead to the
                    // product-count status text; a scene that is offline or has deletions gets the
                    // warning icon.
                    R.drawable.ic_scene_more_normal
                } else {
                    R.drawable.ic_scene_more_warning
                },
                onClick = { onOpenSceneEdit(scene.id) },
            ),
            modifier = Modifier.animateItem().padding(vertical = 4.dp),
        )
    }

    // The unavailable card is added only when at least one scene is unavailable, so an empty list
    // adds no trailing row.
    val disabledScenes = readDisabledManualScenes(disableScenes)
    if (disabledScenes.isNotEmpty()) {
        // Spanning the full line places the card on its own row after the last scene card,
        // whatever the column count.
        item(span = { manualSceneFullLineSpan() }) {
            DisableSceneCard(
                disableScenes = readDisabledManualScenes(disableScenes),
                onClickConfirm = { invokeUnavailableRecipeForManual(onOpenUnavailableRecipe) },
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            )
        }
    }
}

/**
 * Composes the grid or the empty state, plus the offline sheet and dialog.
 * loadOfflineActionDevices is a suspend loader called with the id of the offline scene. state
 * defaults to a remembered grid state and is shared with KeepLazyGridAtTop.
 */
@Composable
fun SceneManualList(
    scenes: List<HScene>,
    onOpenSceneEdit: (String) -> Unit,
    onAddScene: () -> Unit,
    onExecuteScene: (String) -> Unit,
    loadOfflineActionDevices: suspend (String) -> List<HDeviceBean>,
    onNavigateWebview: (String) -> Unit,
    onOpenUnavailableRecipe: (HSceneType) -> Unit,
    state: LazyGridState = rememberLazyGridState(),
) {
    val context = LocalContext.current
    // Read once and remembered without keys, so a language change made while this list stays
    // composed does not reach the help URL.
    val lang = remember { getSavedLanguage(context) }

    // The filter reruns only when a new scenes list is passed in; each filter is remembered
    // separately.
    val availableScenes = remember(scenes) {
        derivedStateOf { scenes.filter { it.isAvailable } }
    }
    val disableScenes = remember(scenes) {
        derivedStateOf { scenes.filter { !it.isAvailable } }
    }
    // Flow state: target id, sheet flag, dialog flag, loaded devices, loading flag, and the
    // request flag that starts a load.
    val offlineTargetSceneId = remember { mutableStateOf<String?>(null) }
    val showOfflineBottomSheet = remember { mutableStateOf(false) }
    val showOfflineDevicesDialog = remember { mutableStateOf(false) }
    val offlineDevices = remember { mutableStateOf<List<HDeviceBean>>(emptyList()) }
    val offlineDevicesLoading = remember { mutableStateOf(false) }
    val requestOpenOfflineDevicesDialog = remember { mutableStateOf(false) }

    // Loads the target scene's devices once opening the devices dialog was requested.
    LaunchedEffect(
        readRequestOpenOfflineDevicesDialog(
            requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
        ),
        readOfflineTargetSceneId(offlineTargetSceneId = offlineTargetSceneId),
    ) {
        // Either key changing restarts the effect, so it checks both values. Clearing the id or
        // resetting the request ends any load still in progress, and the next run returns early.
        val sceneId =
            readOfflineTargetSceneId(offlineTargetSceneId = offlineTargetSceneId) ?: return@LaunchedEffect
        if (!readRequestOpenOfflineDevicesDialog(
                requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
            )
        ) {
            return@LaunchedEffect
        }
        writeOfflineDevicesLoading(
            offlineDevicesLoading = offlineDevicesLoading,
            value = true,
        )
        // runCatching maps any failure of the loader to an empty list, so the dialog still opens,
        // with no devices listed.
        val devices = runCatching { loadOfflineActionDevices(sceneId) }
            .getOrDefault(emptyList())
        writeOfflineDevices(
            offlineDevices = offlineDevices,
            value = devices,
        )
        writeOfflineDevicesLoading(
            offlineDevicesLoading = offlineDevicesLoading,
            value = false,
        )
        // The dialog opens only after the load has finished and the loading flag is back to false.
        writeShowOfflineDevicesDialog(
            showOfflineDevicesDialog = showOfflineDevicesDialog,
            value = true,
        )
        // Resetting the request changes a key, so the effect restarts once more and returns at the
        // request check without loading again.
        writeRequestOpenOfflineDevicesDialog(
            requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
            value = false,
        )
    }

    // With no available scene, the empty-state content fills the box, and the unavailable card,
    // when present, is pinned to the bottom over it.
    if (readAvailableManualScenes(availableScenes).isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = BackgroundColor),
            contentAlignment = Alignment.TopStart,
        ) {
            recipeEmptyContents(
                textRes = R.string.scene_manual_empty,
                onClickCreateRecipe = onAddScene,
                modifier = Modifier.fillMaxSize(),
            )
            if (readDisabledManualScenes(disableScenes).isNotEmpty()) {
                DisableSceneCard(
                    disableScenes = readDisabledManualScenes(disableScenes),
                    onClickConfirm = { invokeUnavailableRecipeForManual(onOpenUnavailableRecipe) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = 16.dp,
                            top = 16.dp + gridPaddingDp,
                            end = 16.dp,
                            bottom = 16.dp + gridPaddingDp,
                        ),
                )
            }
        }
    } else {
        KeepLazyGridAtTop(items = readAvailableManualScenes(availableScenes), gridState = state)
        // Fixed columns are 4 on tablets and 2 otherwise, which also sets how wide the full-line
        // span is.
        val columns = if (isTablet()) GridCells.Fixed(4) else GridCells.Fixed(2)
        // Each item adds 4dp vertical padding, so the first row's top edge sits at 8 + 4 = 12dp,
        // matching gridPaddingDp.
        LazyVerticalGrid(
            columns = columns,
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(
                start = 0.dp,
                top = gridPaddingDp - 4.dp,
                end = 0.dp,
                bottom = gridPaddingDp + 4.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            buildSceneGridItems(
                availableScenes = availableScenes,
                onOpenSceneEdit = onOpenSceneEdit,
                onExecuteScene = onExecuteScene,
                offlineTargetSceneId = offlineTargetSceneId,
                showOfflineBottomSheet = showOfflineBottomSheet,
                disableScenes = disableScenes,
                onOpenUnavailableRecipe = onOpenUnavailableRecipe,
            )
        }
    }

    // Read once per composition, this id is captured by the sheet's execute callback. The sheet
    // and the dialog render only while it is non-null.
    val targetSceneId = readOfflineTargetSceneId(offlineTargetSceneId = offlineTargetSceneId)
    // Both the flag and a target id are required, so a cleared id hides the sheet even if the flag
    // were still true.
    if (readShowOfflineBottomSheet(showOfflineBottomSheet = showOfflineBottomSheet) && targetSceneId != null) {
        ShowOfflineBottomSheet(
            onRunAsWritten = {
                openOfflineDevicesDialogRequest(
                    showOfflineBottomSheet = showOfflineBottomSheet,
                    requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
                )
            },
            onStopEnablingSwitch = {
                onOfflineDevicesExecute(
                    sceneId = targetSceneId,
                    onExecuteScene = onExecuteScene,
                    showOfflineBottomSheet = showOfflineBottomSheet,
                    requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
                    offlineTargetSceneId = offlineTargetSceneId,
                )
            },
            onDismiss = {
                dismissOfflineSheet(
                    showOfflineBottomSheet = showOfflineBottomSheet,
                    requestOpenOfflineDevicesDialog = requestOpenOfflineDevicesDialog,
                    offlineTargetSceneId = offlineTargetSceneId,
                )
            },
        )
    }

    // The dialog relies on openOfflineDevicesDialogRequest having kept the target id while the
    // sheet closed.
    if (readShowOfflineDevicesDialog(
            showOfflineDevicesDialog = showOfflineDevicesDialog,
        ) && targetSceneId != null
    ) {
        OfflineDevicesDialog(
            devices = readOfflineDevices(offlineDevices = offlineDevices),
            isLoading = readOfflineDevicesLoading(offlineDevicesLoading = offlineDevicesLoading),
            onDismiss = {
                closeOfflineDevicesDialog(
                    showOfflineDevicesDialog = showOfflineDevicesDialog,
                    offlineTargetSceneId = offlineTargetSceneId,
                )
            },
            onOpenWebview = {
                openOfflineDevicesWeb(
                    lang = lang,
                    onNavigateWebview = onNavigateWebview,
                    showOfflineDevicesDialog = showOfflineDevicesDialog,
                    offlineTargetSceneId = offlineTargetSceneId,
                )
            },
            onCancel = {
                dismissOfflineDevicesDialog(
                    showOfflineDevicesDialog = showOfflineDevicesDialog,
                    offlineTargetSceneId = offlineTargetSceneId,
                )
            },
        )
    }
}
