/*
 * Holds one stored composable lambda that shows NetworkErrorDialog with the network error message
 * resource and empty callbacks for network settings, dismissal and retry.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable
import com.aldano.core.designsystem.R

object ComposableSingletonsNetworkErrorDialogKt {
  val `lambda-1`: @Composable () -> Unit = {
    NetworkErrorDialog(message = R.string.network_error_message, onCheckNetworkSettingsClick = {
    }, onDismiss = {
    }, onRetry = {
    })
  }
}
