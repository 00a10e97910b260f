/*
 * Wraps the extra-pane content in the adaptive scaffold's AnimatedPane, so the scaffold supplies
 * the pane's enter and exit animations while every argument passes unchanged to ExtraPaneContent.
 */
package com.aldano.feature.setting.setting

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.account.AccountViewModel
import com.aldano.feature.setting.profile.ProfileViewModel

/**
 * The opt-in is required because AnimatedPane and ThreePaneScaffoldPaneScope are experimental
 * Material3 adaptive APIs.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Suppress("AssignedValueIsNeverRead")
@Composable
internal fun ThreePaneScaffoldPaneScope.ExtraPane(
    extraPaneVisible: MutableState<Boolean>,
    onNavigateExternal: (SettingRoute) -> Unit,
    profileViewModel: ProfileViewModel,
    handleScreenAction: (ScreenType, String) -> Unit,
    accountViewModel: AccountViewModel,
    handleAppSettingAction: (String, String) -> Unit,
    selectedPane: MutableState<String?>,
) {
    // AnimatedPane provides the AnimatedPaneScope that ExtraPaneContent is declared on, which is
    // why that function can only be called inside this block.
    AnimatedPane {
        ExtraPaneContent(
            extraPaneVisible = extraPaneVisible,
            onNavigateExternal = onNavigateExternal,
            profileViewModel = profileViewModel,
            handleScreenAction = handleScreenAction,
            accountViewModel = accountViewModel,
            handleAppSettingAction = handleAppSettingAction,
            selectedPane = selectedPane,
        )
    }
}
