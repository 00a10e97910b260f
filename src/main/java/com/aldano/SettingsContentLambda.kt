/*
 * Supplies the settings pane as a parameterless composable lambda, mapping each settings action to
 * a navigation on the shared NavHostController. Auth-related actions push AuthRoute destinations
 * with a ScreenType chosen per action, and webview links go through openWebview. The delete action
 * only sets dialogState to true, leaving the dialog to whatever observes that state.
 */
package com.aldano

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.aldano.core.base.isValidEmail
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.verification.navigation.navigateToVerification
import com.aldano.feature.setting.setting.SettingThreePaneContent
import com.aldano.util.WebviewHosts

/**
 * Every field comes from the caller and the class keeps no state of its own.
 */
internal class SettingsContentLambda(
    private val onUrlClick: (String) -> Unit,
    private val onBackClick: () -> Unit,
    private val navController: NavHostController,
    private val dialogState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    private fun SettingsContent() {
        // Close clicks are ignored, and back clicks use the constructor's onBackClick. The lab
        // flag and the webview base URL are read from BuildConfig and WebviewHosts each time this
        // composes.
        SettingThreePaneContent(
            onCloseClick = {},
            onUrlClick = onUrlClick,
            onNavigateToSetting = { route -> navController.navigate(route) },
            onNavigateToAuth = { navController.navigateToAuth() },
            onNavigateToCodeSending = { screenType, accountIdentifier ->
                navController.navigate(AuthRoute.CodeSending(accountIdentifier, screenType))
            },
            onNavigateToWebview = { url, screenName ->
                navController.openWebview(url = url, screenName = screenName)
            },
            onNavigateToCancelVerification = { accountIdentifier ->
                navController.navigateToVerification(
                    AuthRoute.Verification(ScreenType.CANCEL_ACCOUNT, accountIdentifier)
                )
            },
            onNavigateToResetPasswordCode = { accountIdentifier ->
                navController.navigate(AuthRoute.CodeSending(accountIdentifier, ScreenType.RESET_PASSWORD))
            },
            onNavigateToChangeCode = { account ->
                // The current account's kind decides whether the email or the phone number is changed
                val type = if (account.isValidEmail()) ScreenType.CHANGE_EMAIL else ScreenType.CHANGE_PHONE
                navController.navigate(AuthRoute.CodeSending("", type))
            },
            onShowAccountDeleteDialog = { dialogState.value = true },
            onBackClick = onBackClick,
            profileContent = ProfileContentSlot(onAccountClick = onBackClick),
            isLabEnable = BuildConfig.ENABLE_LABORATORY_FEATURE,
            baseUrl = WebviewHosts.baseUrl,
        )
    }

    /**
     * This only delegates to SettingsContent, so the object can be passed wherever a parameterless
     * composable is expected.
     */
    @Composable
    override fun invoke() {
        SettingsContent()
    }
}
