/*
 * Renders AccountScreen inside HejhomeTheme, taking the contact fields from an HUser and fixed
 * literals for the remaining AccountState arguments. Every callback is a no-op, so taps in the
 * preview do nothing.
 */
package com.aldano.feature.setting.account

import androidx.compose.runtime.Composable
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.model.ui.HUser

@Composable
fun AccountScreenPreview(user: HUser) {
    HejhomeTheme {
        AccountScreen(
            uiState = AccountState(
                user.mobile,
                user.email,
                user.phoneCode,
                user.userAlias,
                true,
                "대한민국",
                "82",
            ),
            onBack = {},
            onNavigate = {},
            onNavigateToCodeSending = { _, _ -> },
        )
    }
}
