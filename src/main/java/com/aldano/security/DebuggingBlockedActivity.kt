/*
 * Shows a full-screen blocking screen while a debugging signal is active. It covers the app with a
 * plain background and a dialog that cannot be dismissed, and closes itself once the shared signal
 * from DebuggingGuard becomes null. DebuggingGuard checks the device again on every activity
 * resume, including this one, so the signal is refreshed each time this screen resumes.
 */
package com.aldano.security

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.aldano.core.designsystem.R as uiR
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.theme.AppTheme
import com.aldano.core.designsystem.theme.BackgroundColor

class DebuggingBlockedActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 스크린샷/녹화 방지
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // 뒤로 가기 차단
        onBackPressedDispatcher.addCallback(this) { /* ignore */ }

        setContent {
            AppTheme {
                // Collecting the StateFlow recomposes this content whenever DebuggingGuard
                // publishes a new result.
                val signalState = DebuggingGuard.observeSignal().collectAsState()
                val signal = signalState.value

                // guard 상태가 해제되면 즉시 닫음
                LaunchedEffect(signal) {
                    // Keyed on the signal, so the effect reruns on each change. It reads the
                    // latest value, so a null published by a later resume check finishes this
                    // screen, and so does a null already present at the first composition.
                    if (signalState.value == null) finish()
                }

                if (signal != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(BackgroundColor),
                    )
                    val title = stringResource(id = uiR.string.debugging_blocked_title)
                    val message = stringResource(id = uiR.string.debugging_blocked_message)
                    // Confirming calls finishAffinity, which closes this activity and the ones
                    // below it in the task that share its affinity. Back press, outside taps and
                    // dismiss requests are all ignored, so confirming is the only way out while
                    // the signal holds.
                    AppDialog(
                        title = title,
                        message = message,
                        confirmTextRes = uiR.string.debugging_blocked_confirm,
                        onConfirm = { finishAffinity() },
                        onDismissRequest = { /* ignore */ },
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                    )
                }
            }
        }
    }
}
