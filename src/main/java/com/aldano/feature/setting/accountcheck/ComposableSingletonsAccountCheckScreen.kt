/*
 * Holds three composable lambdas as object fields. The first draws a Material 3 icon using a
 * drawable and a string from the design system's resources. The other two render
 * AccountCheckScreen with a fixed sample account and empty callbacks: one account is in email form
 * and the other in phone-number form.
 */
package com.aldano.feature.setting.accountcheck

internal object ComposableSingletonsAccountCheckScreen {

  var lambda1:
      @androidx.compose.runtime.Composable
      () -> kotlin.Unit =
      @androidx.compose.runtime.Composable {
        androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(id = com.aldano.core.designsystem.R.drawable.e),
            contentDescription = androidx.compose.ui.res.stringResource(id = com.aldano.core.designsystem.R.string.e0)
        )
      }
  var lambda2:
      @androidx.compose.runtime.Composable
      () -> kotlin.Unit =
      @androidx.compose.runtime.Composable {
        // Back and change callbacks do nothing, so the screen shows without triggering navigation.
        com.aldano.feature.setting.accountcheck.AccountCheckScreen(
            args = com.aldano.feature.setting.SettingRoute.AccountCheck("sample.user@mail.example"),
            onBack = {},
            onChangeClick = {},
        )
      }
  var lambda3:
      @androidx.compose.runtime.Composable
      () -> kotlin.Unit =
      @androidx.compose.runtime.Composable {
        // Same screen with a phone-number-style account string instead of an email.
        com.aldano.feature.setting.accountcheck.AccountCheckScreen(
            args = com.aldano.feature.setting.SettingRoute.AccountCheck("82-01000000000"),
            onBack = {},
            onChangeClick = {},
        )
      }
}
