/*
 * Shows a confirm dialog while the notice holds a panel type; confirm passes the current context
 * to onConfirm without clearing state, while cancel and outside dismissal call dismiss.
 */
package com.aldano.feature.main.main

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog

@Composable
fun PairingVpnNoticeHost(
    notice: PairingVpnNotice,
    onConfirm: (Context) -> Unit,
) {
    val panelType by notice.panelFlow.collectAsStateWithLifecycle()
    // A null type renders nothing, so the dialog disappears as soon as consumePanel or dismiss
    // clears the state.
    if (panelType == null) return

    val context = LocalContext.current
    val confirmText = stringResource(R.string.pairing_vpn_notice_confirm)
    val message = stringResource(R.string.pairing_vpn_notice_message)

    AppDialog(
        message = message,
        onConfirm = { onConfirm(context) },
        confirmText = confirmText,
        onDismiss = notice::dismiss,
        title = stringResource(R.string.pairing_vpn_notice_title),
        onDismissRequest = notice::dismiss,
    )
}
