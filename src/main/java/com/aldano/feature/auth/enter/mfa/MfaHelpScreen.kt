/*
 * Shows the verification-code help page in a web view, picking the help URL by the saved language
 * and tagging the screen for analytics.
 */
package com.aldano.feature.auth.enter.mfa

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.model.constants.UrlConstants
import com.aldano.feature.auth.webview.webviewScreen

@Composable
fun MfaHelpScreen(
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered, so the saved language is read once when first composed rather than on every
    // recomposition.
    val language = remember { getSavedLanguage(context) }
    webviewScreen(
        url = UrlConstants.getVerificationCodeHelpUrl(language),
        onBackClick = onBack,
        screenName = AnalyticsScreenName.loginVerificationNoticeScreen.name,
    )
}
