/*
 * Renders the scene tab as a horizontal pager of scene types, with a tab row and an optional
 * recipe-management button above it. SceneRoute collects the view model's state, gates edit and
 * add actions on the home's admin flag, and hosts the unavailable-scene bottom sheet and the
 * admin-denied dialog. SceneScreen owns the pager and the scroll states and hands them to
 * SceneList for each page. Scroll states are cached per home id in remembered maps, so returning
 * to a home restores its positions. A tab-reselect signal scrolls every list to the top, and a
 * revision flow rebuilds the pager and resets it to page 0.
 */
package com.aldano.feature.main.scene

import android.app.Activity
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.performance.TrackFirstFrameTrace
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.MainTopAppBarType
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.Primary
import com.aldano.core.designsystem.theme.TextSecondary
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HSceneType
import com.aldano.feature.main.home.component.extendHorizontal
import com.aldano.feature.main.main.LocalMainHorizontalPadding
import com.aldano.feature.main.main.MainContainer
import com.aldano.feature.main.main.MainRefreshOwnerTab
import com.aldano.feature.main.main.MainTab
import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.feature.main.main.MainUiState
import com.aldano.feature.main.scene.component.skeleton.SceneSkeletonScreen
import com.aldano.feature.main.scene.component.skeleton.shouldShowSkeleton
import com.aldano.feature.main.scene.unavailable.UnavailableRecipeBottomSheet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Stateful tab screen: keeps per-home scroll states and the pager, and decides whether the recipe
 * button shows. It forwards every user action to the callbacks it receives, so it has no
 * view-model dependency itself.
 */
@Composable
fun SceneScreen(
    uiState: MainUiState,
    onOpenSceneEdit: (String) -> Unit,
    onSwitchChange: (String, Boolean) -> Unit,
    onAddScene: () -> Unit,
    onExecuteScene: (String) -> Unit,
    loadOfflineActionDevices: suspend (String) -> List<HDeviceBean>,
    onNavigateWebview: (String) -> Unit,
    recipeEnabled: Boolean,
    onOpenRecipeManagement: ((HSceneType) -> Unit),
    onOpenUnavailableRecipe: (HSceneType) -> Unit,
    sceneTabEntryTriggerFlow: StateFlow<Int>,
    tabReselectSignal: SharedFlow<MainTab> = MutableSharedFlow(),
) {
    trackScreenViewEvent(AnalyticsScreenName.automationMainScreen)
    val coroutineScope = rememberCoroutineScope()

    // Scroll states are kept per home so each home keeps its own scroll position.
    val currentHomeId = uiState.currentHomeId
    // These maps are remembered for the whole lifetime of this composable and get one entry per
    // home visited; no entry is removed here, so a revisited home finds its old state.
    val automationListStates = remember { mutableMapOf<Long, LazyListState>() }
    val automationGridStates = remember { mutableMapOf<Long, LazyGridState>() }
    // Holds the same LazyGridState type as automationGridStates, written with its full package
    // name.
    val manualGridStates = remember { mutableMapOf<Long, androidx.compose.foundation.lazy.grid.LazyGridState>() }
    // Keyed on the home id, so a home switch looks up or creates that home's state; going home 1 →
    // 2 → 1 hands back the same object for home 1 with its scroll offset intact.
    val automationListState = remember(currentHomeId) {
        automationListStates.getOrPut(currentHomeId) { LazyListState() }
    }
    val automationGridState = remember(currentHomeId) {
        automationGridStates.getOrPut(currentHomeId) { LazyGridState() }
    }
    val manualGridState = remember(currentHomeId) {
        manualGridStates.getOrPut(currentHomeId) {
            androidx.compose.foundation.lazy.grid.LazyGridState()
        }
    }

    // Lets the reselect collector reach the current states without restarting when the home changes.
    val automationListStateRef = rememberUpdatedState(automationListState)
    val automationGridStateRef = rememberUpdatedState(automationGridState)
    val manualGridStateRef = rememberUpdatedState(manualGridState)

    // Reselecting the scene tab scrolls every list back to the top.
    LaunchedEffect(tabReselectSignal) {
        // The effect is keyed only on the flow, so this collector survives home changes and reads
        // the latest states through the refs. Only reselection of MainTab.RECIPE passes the
        // filter. The three scrolls run one after another, because each call suspends until its
        // animation ends.
        tabReselectSignal
            .filter { tab -> tab == MainTab.RECIPE }
            .collect {
                animateScrollToTopIfNeeded(automationListStateRef.value)
                animateScrollToTopIfNeeded(automationGridStateRef.value)
                animateScrollToTopIfNeeded(manualGridStateRef.value)
            }
    }

    // The pager state is recreated whenever the home changes or the scene tab is entered again.
    val sceneTabEntryTrigger = sceneTabEntryTriggerFlow.value
    // A new key discards the remembered pager state, so a home change or a new trigger value
    // builds a fresh pager that starts on page 0.
    val pagerState = key(uiState.currentHomeId, sceneTabEntryTrigger) {
        // The page count comes from HSceneType.count(), so adding a scene type adds a page.
        val state = rememberPagerState(pageCount = { HSceneType.count() })
        // Launched inside key, so this collector is restarted with each new pager and always
        // scrolls the state it was created with.
        LaunchedEffect(Unit) {
            sceneTabEntryTriggerFlow
                // The first emission is the current value.
                .drop(1)
                .collect {
                    // Jumps to the first page immediately, without animation.
                    state.scrollToPage(0)
                }
        }
        state
    }
    // Read during composition, so the tab row and the recipe button target follow the pager as it
    // settles on a new page.
    val initialRuleTabIndex = pagerState.currentPage
    val home = uiState.currentHome

    // Recomputed only when the home object changes; the lambda reads uiState.currentHome, which is
    // the same value as home here.
    val sceneList = remember(home) { uiState.currentHome?.scenes }

    // Only available scenes are counted; a null list gives 0. For example, three automation scenes
    // with one unavailable give advancedCount = 2.
    val advancedCount = remember(sceneList) { sceneList?.count { it.type == HSceneType.SCENE_TYPE_AUTOMATION && it.isAvailable } ?: 0 }
    val easyCount = remember(sceneList) { sceneList?.count { it.type == HSceneType.SCENE_TYPE_MANUAL && it.isAvailable } ?: 0 }
    // The recipe button is shown only when enabled and the current tab has available scenes.
    val recipeButtonVisible by remember(recipeEnabled, pagerState, easyCount, advancedCount) {
        derivedStateOf {
            if (!recipeEnabled) {
                false
            } else {
                when (pagerState.currentPage) {
                    HSceneType.SCENE_TYPE_MANUAL.index -> easyCount > 0
                    else -> advancedCount > 0
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each tab is selected when the pager's current page equals its type's index; a click
            // animates the pager to that page in the screen's coroutine scope.
            SceneTabButton(
                labelRes = R.string.scene_tab_automation,
                selected = initialRuleTabIndex == HSceneType.SCENE_TYPE_AUTOMATION.index,
                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(HSceneType.SCENE_TYPE_AUTOMATION.index) } },
                modifier = Modifier.testTag("recipe_tab_advanced"),
            )
            SceneTabButton(
                labelRes = R.string.scene_tab_manual,
                selected = initialRuleTabIndex == HSceneType.SCENE_TYPE_MANUAL.index,
                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(HSceneType.SCENE_TYPE_MANUAL.index) } },
                modifier = Modifier.testTag("recipe_tab_easy"),
            )

            // Pushes the recipe management button to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))

            if (recipeButtonVisible) {
                val manualEntry = HSceneType.SCENE_TYPE_MANUAL
                IconButton(
                    onClick = throttledOnClick {
                        // The type is chosen from the page at composition time: on the manual page
                        // SCENE_TYPE_MANUAL is passed, on any other page SCENE_TYPE_AUTOMATION.
                        val targetType = if (initialRuleTabIndex == manualEntry.index) {
                            manualEntry
                        } else {
                            HSceneType.SCENE_TYPE_AUTOMATION
                        }
                        onOpenRecipeManagement(targetType)
                    },
                    modifier = Modifier.offset(x = 8.dp),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_recipe_management),
                        contentDescription = null,
                    )
                }
            }
        }

        // Computed once for all pages, so every page shows either the skeleton or real content
        // together.
        val showSkeleton = shouldShowSkeleton(uiState)
        val horizontalPadding = LocalMainHorizontalPadding.current
        // contentPadding and pageSpacing both use the main horizontal padding, so page content
        // lines up with the rest of the screen and neighbouring pages are separated by that same
        // gap. beyondViewportPageCount = 1 keeps one page past the visible one composed.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .extendHorizontal(horizontalPadding, horizontalPadding),
            contentPadding = PaddingValues(
                horizontal = horizontalPadding,
            ),
            beyondViewportPageCount = 1,
            pageSpacing = horizontalPadding,
            userScrollEnabled = true,
        ) { pageIndex ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                if (showSkeleton) {
                    SceneSkeletonScreen(pageIndex)
                } else {
                    // A null scene list leaves the page as an empty box instead of showing the
                    // skeleton.
                    if (sceneList != null) {
                        // Every page receives the same three per-home scroll states, together with
                        // its page index.
                        SceneList(
                            pageIndex,
                            sceneList,
                            onOpenSceneEdit,
                            onSwitchChange,
                            onAddScene,
                            onExecuteScene,
                            loadOfflineActionDevices,
                            onNavigateWebview,
                            onOpenUnavailableRecipe,
                            automationListState,
                            automationGridState,
                            manualGridState,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Connects MainTabViewModel to SceneScreen inside MainContainer. Edit and add actions go through
 * the home's admin flag, and the route keeps local state for the admin-denied dialog and the
 * unavailable-scene sheet.
 */
@Composable
fun SceneRoute(
    model: MainTabViewModel = hiltViewModel(),
    onNavigateWebview: (String) -> Unit = {},
    onOpenRecipeManagement: (HSceneType) -> Unit = {},
) {
    val context = LocalContext.current
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Visibility and sheet type are kept as two variables; opening the sheet sets both, and
    // dismissing clears both.
    var showUnavailableSheet by remember { mutableStateOf(false) }
    var unavailableSheetType by remember { mutableStateOf<HSceneType?>(null) }
    // Shown when a non-admin user tries to edit or add a scene.
    var showAdminDeniedDialog by remember { mutableStateOf(false) }
    TrackFirstFrameTrace(traceName = "screen_scene_first_frame")
    if (showAdminDeniedDialog) {
        AppDialog(
            title = stringResource(R.string.admin_denied_dialog_title),
            message = stringResource(R.string.admin_denied_dialog_message),
            onDismissRequest = { showAdminDeniedDialog = false },
            onConfirm = { showAdminDeniedDialog = false },
        )
    }

    MainContainer(
        MainTopAppBarType.Scene,
        uiState,
        { model.refresh(MainRefreshOwnerTab.SCENE) },
        model::openPanel,
        model::openSceneAddPanel,
        model::setCurrentHome,
        onQuickRecipeDismiss = model::dismissQuickRecipeDialog,
    ) {
        val home = uiState.currentHome
        val sheetType = unavailableSheetType
        // Unavailable scenes of the selected type, listed in the bottom sheet.
        val unavailable = remember(home, sheetType) {
            val scenes = home?.scenes ?: emptyList()
            if (sheetType == null) {
                emptyList()
            } else {
                scenes.filter { it.type == sheetType && !it.isAvailable }
            }
        }
        // With no current home the user is treated as non-admin, so edit and add show the denied
        // dialog.
        val isAdmin = home != null && home.isAdmin
        val dismissUnavailableSheet = {
            showUnavailableSheet = false
            unavailableSheetType = null
        }

        SceneScreen(
            uiState = uiState,
            onOpenSceneEdit = { sceneId ->
                if (isAdmin) {
                    model.openSceneEditPanel(context as Activity, sceneId)
                } else {
                    showAdminDeniedDialog = true
                }
            },
            onSwitchChange = model::controlSceneToggle,
            onAddScene = {
                if (isAdmin) {
                    model.openSceneAddPanel(context as Activity)
                } else {
                    showAdminDeniedDialog = true
                }
            },
            onExecuteScene = model::executeQuickRecipeFromHome,
            loadOfflineActionDevices = model::getOfflineActionDevices,
            onNavigateWebview = onNavigateWebview,
            recipeEnabled = uiState.currentHome?.isAdmin == true,
            onOpenRecipeManagement = onOpenRecipeManagement,
            onOpenUnavailableRecipe = { sceneType ->
                unavailableSheetType = sceneType
                showUnavailableSheet = true
            },
            sceneTabEntryTriggerFlow = model.revision,
            tabReselectSignal = model.tabReselectEvent,
        )

        // The sheet appears only when the flag is set and a type is chosen; the local sheetType
        // copy lets the non-null check smart-cast.
        if (showUnavailableSheet) {
            if (sheetType != null) {
                UnavailableRecipeBottomSheet(
                    sceneType = sheetType,
                    scenes = unavailable,
                    isSelectable = isAdmin,
                    onClickScene = { scene ->
                        model.openSceneEditPanel(context as Activity, scene.id)
                    },
                    onDeleteAll = {
                        model.deleteUnavailableScenes(
                            sceneType = sheetType,
                            sceneIds = unavailable.map { it.id },
                            onComplete = {},
                        )
                    },
                    onDismissed = dismissUnavailableSheet,
                )
            }
        }
    }
}

/**
 * Keeps the grid at the top when [items] change while it was already scrolled to the top.
 */
@Composable
fun <T> KeepLazyGridAtTop(items: List<T>, gridState: LazyGridState) {
    // Seeded from the state at first composition; afterwards the collector below keeps it up to
    // date.
    var wasAtTop by remember {
        mutableStateOf(gridState.firstVisibleItemIndex == 0 && gridState.firstVisibleItemScrollOffset == 0)
    }
    LaunchedEffect(gridState) {
        // Emits only when the at-top flag changes, not on every scroll pixel.
        snapshotFlow { gridState.firstVisibleItemIndex == 0 && gridState.firstVisibleItemScrollOffset == 0 }
            .distinctUntilChanged()
            .collect { atTop -> wasAtTop = atTop }
    }
    // Runs on first composition and again whenever items changes by equality. If the grid was at
    // the top and the new list is non-empty, it jumps back to item 0 without animation, so items
    // added above the old first item come into view instead of being scrolled past.
    LaunchedEffect(items) {
        if (wasAtTop && items.isNotEmpty()) {
            gridState.scrollToItem(0)
        }
    }
}

/**
 * Keeps the list at the top when [items] change while it was already scrolled to the top.
 */
@Composable
fun <T> KeepLazyListAtTop(items: List<T>, listState: LazyListState) {
    // Same logic as KeepLazyGridAtTop, applied to a LazyListState.
    var wasAtTop by remember {
        mutableStateOf(listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0)
    }
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
            .distinctUntilChanged()
            .collect { atTop -> wasAtTop = atTop }
    }
    LaunchedEffect(items) {
        // An empty list skips the scroll, and wasAtTop keeps its last observed value until the
        // list scrolls again.
        if (wasAtTop && items.isNotEmpty()) {
            listState.scrollToItem(0)
        }
    }
}

private suspend fun animateScrollToTopIfNeeded(state: LazyListState) {
    // Returns early when the list is already at the top, so an unneeded animation never starts.
    if (state.firstVisibleItemIndex <= 0 && state.firstVisibleItemScrollOffset <= 0) {
        return
    }
    // Any failure is swallowed, including the cancellation thrown when a user drag interrupts the
    // animation. The reselect collector therefore goes on to the next state.
    runCatching { state.animateScrollToItem(0) }
}

private suspend fun animateScrollToTopIfNeeded(state: LazyGridState) {
    // Grid counterpart of the list overload above, with the same early return when already at the
    // top.
    if (state.firstVisibleItemIndex <= 0 && state.firstVisibleItemScrollOffset <= 0) {
        return
    }
    // Failures are swallowed here as well, so one interrupted grid animation does not stop the
    // remaining scrolls.
    runCatching { state.animateScrollToItem(0) }
}

/**
 * A single tab: a clickable label on top and a 2dp underline below that is colored only
 * when the tab is selected.
 */
@Composable
private fun SceneTabButton(
    @StringRes labelRes: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The underline stays 2dp tall but transparent when unselected, so the label does not shift
    // between the two states.
    val underlineColor = if (selected) Primary else Color.Transparent
    val labelColor = if (selected) Primary else TextSecondary

    // IntrinsicSize.Max sizes the column to the label, including its 16dp side padding, so the
    // underline spans exactly that width. fillMaxHeight takes the 40dp of the tab row.
    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the label area all the height left after the 2dp underline, which is
        // 38dp in the 40dp row.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .combinedClickableWithoutEffect(onClick = { onClick() }),
            contentAlignment = Alignment.Center,
        ) {
            HejhomeText(
                text = stringResource(labelRes),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = labelColor,
                style = HejhomeTheme.typography.title,
            )
        }
        // The outer box fixes the underline's size, and the inner box fills it with the color.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(underlineColor),
            )
        }
    }
}
