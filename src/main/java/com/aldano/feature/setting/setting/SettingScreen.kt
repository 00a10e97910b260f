/*
 * Builds the app's main settings screen and wires it to SettingViewModel. SettingRoute collects
 * the view model's UI state and its one-shot events, and turns each user action into a view model
 * call. It also shows the logout dialog, the temperature-unit sheet and the loading indicator,
 * each controlled by a flag in the state. SettingScreen adds the top bar and the screen-view
 * analytics call, then hands everything to SettingContent. SettingContent is stateless and lays
 * out grouped rows that only report taps through callbacks.
 */
package com.aldano.feature.setting.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.DividerColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.HighlightBackground
import com.aldano.core.designsystem.theme.LogoutText
import com.aldano.core.designsystem.theme.ScreenBackground
import com.aldano.core.designsystem.theme.SelectedText
import com.aldano.core.designsystem.theme.SheetBackground
import com.aldano.core.designsystem.theme.UnselectedText
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelType
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.component.SettingItem
import com.aldano.feature.setting.component.SettingItemType
import com.aldano.feature.setting.component.SettingSpacer

/**
 * Plain divider drawn between rows of a section; its color is a fixed literal, while
 * TemperatureUnitSheet uses the theme's DividerColor.
 */
@Composable
fun settingDivider() {
    Divider(color = Color(0xFFEFE8E1))
}

/**
 * Stateless body of the settings list: every action goes out through a callback, and the only data
 * it reads are uiState, showLaboratory, isRounded and highlightedItem. Only the Profile, Account,
 * Language, AppSetting and PersonalInformationSetting rows can be highlighted, matched by those
 * exact keys; the other rows keep SettingItem's own default color.
 */
@Composable
fun SettingContent(
    modifier: Modifier = Modifier,
    uiState: SettingViewModel.SettingUiState,
    onNavigate: (SettingRoute) -> Unit,
    onClickLogout: () -> Unit,
    onToggleSound: (Boolean) -> Unit,
    onClickTemperatureUnit: () -> Unit,
    onClickCacheClear: () -> Unit,
    onOpenPanel: (PanelType) -> Unit,
    onOpenFirmwareUpdate: () -> Unit,
    showLaboratory: Boolean,
    isRounded: Boolean = false,
    highlightedItem: String? = null,
) {
    // Read once and used twice: as the non-highlighted color of the keyed rows, and as the painted
    // background of the logout block.
    val backgroundColor = MaterialTheme.colorScheme.background
    // Shared by every section column, so isRounded = true turns each section into a separate card
    // with 12dp corners; when false, sections are only stretched to full width.
    val sectionModifier = if (isRounded) {
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
    } else {
        Modifier.fillMaxWidth()
    }
    // The whole list scrolls as one column; the scroll state is remembered, so the position
    // survives recomposition.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        // Only the rounded layout starts with a spacer; SettingScreen already places one above
        // this content.
        if (isRounded) {
            SettingSpacer()
        }
        Column(modifier = sectionModifier) {
            SettingItem(
                type = SettingItemType.Empty(stringResource(R.string.profile)),
                color = itemBackgroundColor(highlightedItem, backgroundColor, "Profile"),
                onClick = { onNavigate(SettingRoute.Profile) },
            )
            settingDivider()
            SettingItem(
                type = SettingItemType.Empty(stringResource(R.string.account)),
                modifier = Modifier.testTag("setting_account"),
                color = itemBackgroundColor(highlightedItem, backgroundColor, "Account"),
                onClick = { onNavigate(SettingRoute.Account) },
            )
            settingDivider()
            // No color is passed, so this row is never highlighted; the tap opens firmware update
            // through the view model rather than through a route.
            SettingItem(
                type = SettingItemType.Empty(stringResource(R.string.firmware_update)),
                onClick = { onOpenFirmwareUpdate() },
            )
        }
        SettingSpacer()
        Column(modifier = sectionModifier) {
            // Toggle row with no onClick: its shown state comes from uiState.isSoundEnabled, and
            // each flip sends the new value to onToggleSound.
            SettingItem(
                type = SettingItemType.Toggle(
                    stringResource(R.string.sound),
                    isOn = uiState.isSoundEnabled,
                    checked = onToggleSound,
                ),
            )
            settingDivider()
            // Opens a native panel of type PUSH_SETTING instead of navigating; SettingRoute wraps
            // the type in BizPanel.BasePanel together with the context.
            SettingItem(
                type = SettingItemType.Empty(stringResource(R.string.push_setting)),
                onClick = { onOpenPanel(PanelType.PUSH_SETTING) },
            )
            settingDivider()
            // The label follows uiState.isCelsius, so false shows the fahrenheit string. Tapping
            // asks the view model to show the selection sheet; it does not switch the unit
            // directly.
            SettingItem(
                type = SettingItemType.Text(
                    stringResource(R.string.temperature_unit),
                    text = if (uiState.isCelsius) {
                        stringResource(R.string.celsius)
                    } else {
                        stringResource(R.string.fahrenheit)
                    },
                ),
                onClick = { onClickTemperatureUnit() },
            )
            settingDivider()
            // The language text is shown exactly as the view model supplies it.
            SettingItem(
                type = SettingItemType.Text(
                    stringResource(R.string.language),
                    text = uiState.currentLanguage,
                ),
                modifier = Modifier.testTag("setting_language"),
                color = itemBackgroundColor(highlightedItem, backgroundColor, "Language"),
                onClick = { onNavigate(SettingRoute.Language) },
            )
        }
        SettingSpacer()
        Column(modifier = sectionModifier) {
            SettingItem(
                type = SettingItemType.Empty(stringResource(R.string.notice)),
                onClick = { onNavigate(SettingRoute.Notice) },
            )
            settingDivider()
            SettingItem(
                type = SettingItemType.Empty(stringResource(R.string.app_setting)),
                color = itemBackgroundColor(highlightedItem, backgroundColor, "AppSetting"),
                onClick = { onNavigate(SettingRoute.AppSetting) },
            )
            settingDivider()
            SettingItem(
                type = SettingItemType.Empty(stringResource(R.string.personal_information_setting)),
                color = itemBackgroundColor(highlightedItem, backgroundColor, "PersonalInformationSetting"),
                onClick = { onNavigate(SettingRoute.PersonalInformationSetting) },
            )
            settingDivider()
            SettingItem(
                type = SettingItemType.Empty(stringResource(R.string.terms)),
                onClick = { onNavigate(SettingRoute.Terms) },
            )
        }
        SettingSpacer()
        Column(modifier = sectionModifier) {
            // The cache size text comes ready-made from the view model, and tapping the row starts
            // clearing right away, with no confirmation step.
            SettingItem(
                type = SettingItemType.Text(
                    stringResource(R.string.cache_clear),
                    text = uiState.cacheSizeText,
                ),
                onClick = { onClickCacheClear() },
            )
        }
        SettingSpacer()
        // The laboratory card and its trailing spacer appear only when showLaboratory is true;
        // otherwise logout comes directly after the spacer below the cache section.
        if (showLaboratory) {
            Column(modifier = sectionModifier) {
                SettingItem(
                    type = SettingItemType.Empty(stringResource(R.string.laboratory)),
                    onClick = { onNavigate(SettingRoute.Laboratory) },
                )
            }
            SettingSpacer()
        }
        // 로그아웃
        Column(
            modifier = sectionModifier
                .background(backgroundColor)
                .testTag("setting_logout")
                .combinedClickableWithoutEffect { onClickLogout() }
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The whole padded logout block, not just this text, is the click target, and it shows
            // no ripple. A tap only opens the confirmation dialog in SettingRoute; the actual
            // logout happens when the user confirms there.
            HejhomeText(
                text = stringResource(R.string.logout),
                color = LogoutText,
                style = HejhomeTheme.typography.body2,
            )
        }
    }
}

// highlightedItem 과 key 가 같은 항목은 강조 색상으로 표시
private fun itemBackgroundColor(highlightedItem: String?, defaultColor: Color, itemKey: String): Color =
    if (itemKey == highlightedItem) HighlightBackground else defaultColor

/**
 * Stateful entry point: it obtains the view model through Hilt, listens for its events, and
 * decides which overlays to show from uiState flags.
 */
@Composable
fun SettingRoute(
    onBack: () -> Unit,
    onSnackBar: (String) -> Unit,
    onNavigate: (SettingRoute) -> Unit,
    showLaboratory: Boolean,
    viewModel: SettingViewModel = hiltViewModel(),
    onNavigateAuth: () -> Unit,
) {
    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, this collector starts once for as long as SettingRoute stays in composition
    // and is not restarted on recomposition. It therefore keeps the onNavigateAuth and onSnackBar
    // lambdas from the first composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is SettingViewModel.SettingEvent.LogoutSuccess -> {
                    onNavigateAuth()
                }
                is SettingViewModel.SettingEvent.CacheClearSuccess -> {
                    // The message string is resolved from the context at the moment the event
                    // arrives.
                    onSnackBar(context.getString(R.string.cache_clear_success))
                }
                is SettingViewModel.SettingEvent.Failure -> {
                    // A Failure event with a null message is consumed silently, and no snackbar is
                    // shown.
                    event.message?.let(onSnackBar)
                }
            }
        }
    }

    // The lambdas capture the composition's context, which the view model needs to clear the
    // cache, open panels, start firmware update and log out.
    SettingScreen(
        uiState = uiState,
        onBack = onBack,
        onNavigate = onNavigate,
        onClickLogout = { viewModel.showLogoutDialog() },
        onToggleSound = { viewModel.toggleSound(it) },
        onClickTemperatureUnit = { viewModel.showTemperatureUnitSheet() },
        onClickCacheClear = { viewModel.clearCache(context) },
        onOpenPanel = { type -> viewModel.openPanel(BizPanel.BasePanel(context, type)) },
        onOpenFirmwareUpdate = { viewModel.openFirmwareUpdate(context) },
        showLaboratory = showLaboratory
    )

    // 로그아웃 확인 다이얼로그
    if (uiState.showLogoutDialog) {
        // Both dismissing the dialog (tapping outside or pressing back) and pressing cancel call
        // hideLogoutDialog. Confirming only calls logout; the dialog stays visible until the view
        // model clears showLogoutDialog.
        AppDialog(
            modifier = Modifier,
            onDismissRequest = { viewModel.hideLogoutDialog() },
            title = stringResource(R.string.logout_confirm),
            confirmTextRes = R.string.logout,
            dismissTextRes = R.string.cancel,
            onConfirm = { viewModel.logout(context) },
            onDismiss = { viewModel.hideLogoutDialog() },
        )
    }

    // 온도 단위 선택 BottomSheet
    if (uiState.showTemperatureUnitSheet) {
        // The sheet exists only while showTemperatureUnitSheet is true. Selecting a unit does not
        // hide it here, so whether it closes after a choice depends on selectTemperatureUnit.
        TemperatureUnitSheet(
            isCelsius = uiState.isCelsius,
            onSelect = { viewModel.selectTemperatureUnit(it) },
            onDismiss = { viewModel.hideTemperatureUnitSheet() },
        )
    }

    // Composed last so the loading indicator appears whenever uiState.loading is set, on top of
    // the dialog and sheet branches above.
    if (uiState.loading) {
        LoadingIndicator()
    }
}

/**
 * Stateless layout around SettingContent that only forwards callbacks; it does not touch the view
 * model.
 */
@Composable
internal fun SettingScreen(
    uiState: SettingViewModel.SettingUiState,
    onBack: () -> Unit,
    onNavigate: (SettingRoute) -> Unit,
    onClickLogout: () -> Unit,
    onToggleSound: (Boolean) -> Unit,
    onClickTemperatureUnit: () -> Unit,
    onClickCacheClear: () -> Unit,
    onOpenPanel: (PanelType) -> Unit,
    onOpenFirmwareUpdate: () -> Unit,
    showLaboratory: Boolean
) {
    // Called directly in the composable body, so it runs on every composition of SettingScreen;
    // whether that logs more than once is up to trackScreenViewEvent.
    trackScreenViewEvent(screenName = AnalyticsScreenName.settingsMainScreen)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground)
            .testTag("setting_screen")
    ) {
        TitleTopAppBar(
            title = stringResource(R.string.setting),
            onLeftClick = onBack,
            leftTestTag = "setting_back_button",
        )
        SettingSpacer()
        // isRounded and highlightedItem are left at their defaults here, so this screen shows flat
        // sections with no highlighted row.
        SettingContent(
            modifier = Modifier.fillMaxSize(),
            uiState = uiState,
            onNavigate = onNavigate,
            onClickLogout = onClickLogout,
            onToggleSound = onToggleSound,
            onClickTemperatureUnit = onClickTemperatureUnit,
            onClickCacheClear = onClickCacheClear,
            onOpenPanel = onOpenPanel,
            onOpenFirmwareUpdate = onOpenFirmwareUpdate,
            showLaboratory = showLaboratory,
        )
    }
}

/**
 * Bottom sheet for choosing °C or °F. It only reports choices: onSelect(true) means Celsius and
 * onSelect(false) means Fahrenheit, and the caller owns both the selected value and the sheet's
 * visibility.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TemperatureUnitSheet(
    isCelsius: Boolean,
    onSelect: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to fully expanded, with no
    // half-height resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // With dragHandle = null no handle is drawn. Swiping the sheet down or tapping the scrim still
    // reaches onDismiss through onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = SheetBackground,
        dragHandle = null,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // °C
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickableWithoutEffect { onSelect(true) }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Celsius label is highlighted only while isCelsius is true.
                HejhomeText(
                    text = "°C",
                    color = if (isCelsius) SelectedText else UnselectedText,
                    style = HejhomeTheme.typography.body1,
                )
            }
            Divider(color = DividerColor)
            // °F
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickableWithoutEffect { onSelect(false) }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The condition here is the inverse of the Celsius one, so exactly one of the two
                // labels is highlighted at any time.
                HejhomeText(
                    text = "°F",
                    color = if (!isCelsius) SelectedText else UnselectedText,
                    style = HejhomeTheme.typography.body1,
                )
            }
            Divider(color = DividerColor)
            // 닫기
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
            ) {
                // The cancel button calls the same onDismiss as swiping the sheet away, so it
                // closes the sheet without sending any selection.
                StyledButton(
                    text = R.string.cancel,
                    cornerRadius = 16.dp,
                    onClick = onDismiss,
                )
            }
        }
    }
}
