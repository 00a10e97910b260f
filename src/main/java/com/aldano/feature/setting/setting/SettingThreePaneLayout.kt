/*
 * Renders a settings screen on a Material 3 adaptive list-detail scaffold and floats a channel
 * talk button at the bottom-end corner of the list pane. Layout callbacks on the root box and on
 * the list pane's content box each store their coordinates and recompute the button offset, which
 * is set only once both are attached. The settings view model's state shows a logout dialog, a
 * temperature unit sheet and a loading indicator. Its one-shot events are collected once for the
 * composition's lifetime. While the extra pane is visible, the scaffold allows three horizontal
 * partitions instead of two, and a back press hides that pane first.
 */
package com.aldano.feature.setting.setting

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.theme.DividerColor
import com.aldano.core.designsystem.util.ScreenSystemBars
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.account.AccountViewModel
import com.aldano.feature.setting.profile.ProfileViewModel
import kotlin.math.roundToInt

/**
 * Width of the strip beside the list pane; the vertical divider is centred within it.
 */
private val dividerWidth = 16.dp
/**
 * Side of the square channel talk button, also subtracted from the list pane's right and bottom
 * edges to place it.
 */
private val channelTalkButtonSize = 88.dp

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun SettingThreePaneContent(
    onBack: () -> Unit,
    onSnackBar: (String) -> Unit,
    onNavigateExternal: (SettingRoute) -> Unit,
    onNavigateAuth: () -> Unit,
    onNavigateToCodeSending: (ScreenType, String) -> Unit,
    onNavigateWebview: (String, String) -> Unit,
    onNavigateToVerification: (String) -> Unit,
    onNavigateToResetPassword: (String) -> Unit,
    onNavigateToChangeAccount: (String) -> Unit,
    onCancelAccountSuccess: () -> Unit,
    onOpenChannelTalk: () -> Unit,
    profileContent: @Composable (() -> Unit, () -> Unit, () -> Unit) -> Unit,
    isDebugMode: Boolean,
    backofficeHost: String,
    viewModel: SettingViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops reading the state flow while the lifecycle is below
    // STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val profileViewModel: ProfileViewModel = hiltViewModel()
    val accountViewModel: AccountViewModel = hiltViewModel()

    // rememberSaveable keeps the pane's visibility and content key across configuration changes.
    var isExtraPaneVisible by rememberSaveable { mutableStateOf(false) }
    var extraPaneContent by rememberSaveable { mutableStateOf<String?>(null) }

    // The directive starts from the current window's adaptive info, caps partitions by extra-pane
    // visibility, and sets the spacer to zero because DividerContent draws the gap itself.
    val navigator = rememberListDetailPaneScaffoldNavigator<String>(
        scaffoldDirective = calculatePaneScaffoldDirective(currentWindowAdaptiveInfo()).copy(
            maxHorizontalPartitions = if (isExtraPaneVisible) 3 else 2,
            horizontalPartitionSpacerSize = 0.dp,
        )
    )

    // Keyed on Unit, so the collector starts once when this enters composition, is not restarted
    // by recomposition, and is cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.events.collect(SettingRouteEventCollector(onNavigateAuth, onSnackBar, context))
    }

    fun hideExtraPane() {
        isExtraPaneVisible = false
    }

    // Storing the key together with visibility lets the next composition both select the content
    // and widen the directive to three partitions.
    fun showExtraPane(content: String) {
        extraPaneContent = content
        isExtraPaneVisible = true
    }

    // Enabled only while the extra pane is visible, so otherwise back presses fall through to
    // other handlers.
    BackHandler(isExtraPaneVisible) {
        hideExtraPane()
    }

    // Hiding keeps extraPaneContent, so this yields null when the pane is hidden and no stale
    // content is selected.
    val selectedExtraPaneContent = if (isExtraPaneVisible) extraPaneContent else null

    // Plain remember rather than saveable: layout coordinates can't be saved and are reported
    // again after every layout pass.
    var rootCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    var listPaneCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    var channelTalkOffset by remember { mutableStateOf<IntOffset?>(null) }

    // Density conversion to pixels so the size can be subtracted from pixel-based bounds.
    val channelTalkButtonSizePx = LocalDensity.current.run { channelTalkButtonSize.roundToPx() }

    // Places the channel talk button at the bottom end of the list pane.
    fun updateChannelTalkOffset() {
        // Returns early, keeping the previous offset, until both coordinates exist and are
        // attached, for example when the root reports before the list pane is measured.
        val root = rootCoordinates?.takeIf { it.isAttached } ?: return
        val listPane = listPaneCoordinates?.takeIf { it.isAttached } ?: return
        // Bounds of the list pane box in root space, unclipped. Example: right 600, bottom 1000,
        // button 88 dp at density 2 is 176 px, giving offset (424, 824).
        val bounds = root.localBoundingBoxOf(listPane, false)
        channelTalkOffset = IntOffset(
            (bounds.right - channelTalkButtonSizePx).roundToInt(),
            (bounds.bottom - channelTalkButtonSizePx).roundToInt(),
        )
    }

    ScreenSystemBars(MaterialTheme.colorScheme.background)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                rootCoordinates = it
                updateChannelTalkOffset()
            }
    ) {
        // The padding shifts the list pane inside the root, and that shift is carried into the
        // computed bounds.
        ListDetailPaneScaffold(
            directive = navigator.scaffoldDirective,
            value = navigator.scaffoldValue,
            listPane = {
                Row(Modifier.fillMaxSize()) {
                    // Weight 1 gives this box the row width left after the fixed-width divider, so
                    // its bounds define the button's corner.
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .onGloballyPositioned {
                                listPaneCoordinates = it
                                updateChannelTalkOffset()
                            }
                    )
                    DividerContent()
                }
            },
            detailPane = {},
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            extraPane = {},
        )
        // Declared after the scaffold in the same Box, so it draws on top of the panes.
        Icon(
            painter = painterResource(com.aldano.core.designsystem.R.drawable.ic_channel_talk),
            contentDescription = stringResource(com.aldano.core.designsystem.R.string.channel_talk),
            modifier = Modifier
                // Off screen until the list pane has been measured.
                .offset {
                    // The fallback is minus twice the size on both axes, e.g. (-352, -352) px at
                    // 176 px, placing the button fully off screen at top-left.
                    channelTalkOffset
                        ?: IntOffset(-channelTalkButtonSizePx * 2, -channelTalkButtonSizePx * 2)
                }
                .size(channelTalkButtonSize)
                .combinedClickableWithoutEffect(onClick = { onOpenChannelTalk() }),
            tint = Color.Unspecified,
        )
    }

    if (uiState.showLogoutDialog) {
        // Confirming clears the cache with the current context; outside taps do not dismiss, and
        // only cancel or a dismiss request hides it.
        AppDialog(
            modifier = Modifier,
            message = stringResource(com.aldano.core.designsystem.R.string.setting_dialog_message),
            onConfirm = { viewModel.clearCache(context) },
            onDismiss = { viewModel.hideLogoutDialog() },
            confirmTextRes = com.aldano.core.designsystem.R.string.confirm,
            dismissTextRes = com.aldano.core.designsystem.R.string.cancel,
            onDismissRequest = { viewModel.hideLogoutDialog() },
            dismissOnClickOutside = false,
        )
    }

    if (uiState.showTemperatureUnitSheet) {
        // Selection and dismissal both go to the view model, which owns whether the sheet stays
        // shown.
        TemperatureUnitSheet(
            isCelsius = uiState.isCelsius,
            onSelect = {
                viewModel.selectTemperatureUnit(it)
            },
            onDismiss = {
                viewModel.hideTemperatureUnitSheet()
            },
        )
    }

    // Composed last, so the indicator appears above the panes and button.
    if (uiState.loading) {
        LoadingIndicator()
    }
}

@Composable
private fun DividerContent() {
    // A fixed-width, full-height box centres a thin divider, giving spacing without a scaffold
    // spacer.
    Box(
        Modifier
            .width(dividerWidth)
            .fillMaxHeight()
    ) {
        VerticalDivider(
            modifier = Modifier.align(Alignment.Center),
            color = DividerColor
        )
    }
}
