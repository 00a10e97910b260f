/*
 * Fills the extra pane of the settings screen with one detail screen, chosen by the string in
 * selectedPane and drawn to the right of a divider. Every screen's back action hides the pane by
 * writing false to extraPaneVisible, so the caller owns both states and reads them to decide what
 * is shown. Outward navigation, screen actions and app-setting actions go straight to the caller's
 * lambdas, and the caller supplies the view models.
 */
package com.aldano.feature.setting.setting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.adaptive.layout.AnimatedPaneScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.account.AccountRoute
import com.aldano.feature.setting.account.AccountViewModel
import com.aldano.feature.setting.appsetting.AppSettingRoute
import com.aldano.feature.setting.language.LanguageScreen
import com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingRoute
import com.aldano.feature.setting.profile.ProfileRoute
import com.aldano.feature.setting.profile.ProfileViewModel

@Suppress("AssignedValueIsNeverRead")
@Composable
internal fun AnimatedPaneScope.ExtraPaneContent(extraPaneVisible: MutableState<Boolean>, onNavigateExternal: (SettingRoute) -> Unit, profileViewModel: ProfileViewModel, handleScreenAction: (ScreenType, String) -> Unit, accountViewModel: AccountViewModel, handleAppSettingAction: (String, String) -> Unit, selectedPane: MutableState<String?>) {
    // The divider takes its own width and the Column below takes weight 1f, so the chosen screen
    // fills all the remaining space.
    Row(modifier = Modifier.fillMaxSize()) {
        ExtraPaneDivider()
        // The when inside has no else branch, so a null selectedPane or any string other than the
        // five keys leaves this column empty. Keys must match exactly, including case.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp)),
        ) {
            // Each screen closes the extra pane when going back
            when (selectedPane.value) {
                "Profile" -> {
                    // Timezone picking leaves the pane through onNavigateExternal instead of
                    // changing selectedPane.
                    ProfileRoute(
                        onBack = { extraPaneVisible.value = false },
                        onNavigateTimezonePicker = { onNavigateExternal(SettingRoute.TimezonePicker) },
                        viewModel = profileViewModel,
                    )
                }

                "AppSetting" -> {
                    AppSettingRoute(
                        onBack = { extraPaneVisible.value = false },
                        onOpenUrl = handleAppSettingAction,
                    )
                }

                "PersonalInformationSetting" -> {
                    PersonalInformationSettingRoute(
                        onBack = { extraPaneVisible.value = false },
                    )
                }

                "Account" -> {
                    // Any route the account screen asks for is forwarded unchanged, and
                    // code-sending requests go to handleScreenAction.
                    AccountRoute(
                        onBack = { extraPaneVisible.value = false },
                        onNavigate = { route ->
                            onNavigateExternal(route)
                        },
                        onNavigateToCodeSending = handleScreenAction,
                        viewModel = accountViewModel,
                    )
                }

                "Language" -> LanguageScreen(
                    onBack = { extraPaneVisible.value = false },
                )
            }
        }
    }
}
