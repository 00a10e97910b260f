/*
 * Builds a developer-only settings screen whose rows trigger a crash, fetch and show the FCM
 * registration token, open a live log view, or open another screen list. LaboratoryRoute takes the
 * token state from the view model and passes it, with the view model's actions, into the stateless
 * LaboratoryScreen. Tapping the token row asks for a fetch and opens FcmTokenDialog. The dialog
 * then follows each new token state as it arrives. The dialog copies the token to the clipboard
 * only after it has loaded.
 */
package com.aldano.feature.setting.laboratory

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.BackgroundColor
import com.aldano.core.designsystem.theme.BorderColor
import com.aldano.core.designsystem.theme.ButtonPrimaryColor
import com.aldano.core.designsystem.theme.ButtonSecondaryColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.SurfaceColor
import com.aldano.core.designsystem.theme.TextOnPrimaryColor
import com.aldano.core.designsystem.theme.TextPrimaryColor
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.setting.component.SettingItem
import com.aldano.feature.setting.component.SettingItemType

/**
 * Connects the Hilt-provided view model to the stateless screen, so the screen itself holds no
 * reference to the view model.
 */
@Composable
fun LaboratoryRoute(
    onBack: () -> Unit,
    onLogFilter: (String) -> Unit = {},
    onEvent: () -> Unit = {},
    viewModel: LaboratoryViewModel = hiltViewModel(),
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new token state
    // recomposes the screen, including an open dialog.
    val fcmTokenState by viewModel.fcmTokenState.collectAsStateWithLifecycle()
    LaboratoryScreen(
        onBack = onBack,
        onCrash = viewModel::triggerCrash,
        fcmTokenState = fcmTokenState,
        onFetchToken = viewModel::requestFcmToken,
        onLogFilter = onLogFilter,
        onEvent = onEvent,
    )
}

/**
 * Every parameter except onBack has a default, so the screen can be composed without a view model;
 * the token state then stays Idle.
 */
@Composable
fun LaboratoryScreen(
    onBack: () -> Unit,
    onCrash: () -> Unit = {},
    fcmTokenState: LaboratoryViewModel.FcmTokenState = LaboratoryViewModel.FcmTokenState.Idle,
    onFetchToken: () -> Unit = {},
    onLogFilter: (String) -> Unit = {},
    onEvent: () -> Unit = {},
) {
    trackScreenViewEvent(screenName = AnalyticsScreenName.laboratoryScreen)
    // Dialog visibility is kept as local UI state with remember, so it survives recomposition but
    // resets to false if the composition is recreated, for example on a configuration change.
    var showFcmTokenDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = BackgroundColor),
    ) {
        TitleTopAppBar(
            title = stringResource(id = R.string.laboratory),
            onLeftClick = onBack,
        )
        LazyColumn(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each row is its own lazy item, and the rows are spaced 8dp apart inside the 16dp
            // padding.
            item {
                // The crash row passes the view model's triggerCrash reference straight through as
                // the click handler.
                SettingItem(
                    type = SettingItemType.Empty(
                        name = "P0 — 크래시 (fatal)",
                        subName = "강제 크래시 발생 (앱 재시작 후 Sentry Console 확인)",
                    ),
                    onClick = onCrash,
                )
            }
            // The fetch is requested before the dialog is shown, so the dialog starts on whatever
            // state is current and then follows the updates that the request produces.
            item {
                SettingItem(
                    type = SettingItemType.Empty(
                        name = "FCM 토큰 확인",
                        subName = "현재 디바이스에 발급된 FCM 등록 토큰 확인 및 복사",
                    ),
                    onClick = {
                        onFetchToken()
                        showFcmTokenDialog = true
                    },
                )
            }
            // This row always calls onLogFilter with an empty string as the filter argument.
            item {
                SettingItem(
                    type = SettingItemType.Empty(
                        name = "실시간 로그",
                        subName = "앱 프로세스 logcat 을 실시간 스트림으로 표시 — 필터 직접 입력",
                    ),
                    onClick = { onLogFilter("") },
                )
            }
            // This row only forwards the click to onEvent, which defaults to doing nothing.
            item {
                SettingItem(
                    type = SettingItemType.Empty(
                        name = "Bizbundle Screen",
                        subName = "Tuya BizBundle 화면 이동 목록",
                    ),
                    onClick = onEvent,
                )
            }
        }
    }
    // The dialog is composed outside the Column but in the same composable, so it reads the same
    // fcmTokenState. Dismissing it only clears the local flag; it does not cancel a fetch.
    if (showFcmTokenDialog) {
        FcmTokenDialog(
            state = fcmTokenState,
            onDismiss = { showFcmTokenDialog = false },
        )
    }
}

/**
 * Shows the token state as selectable text, with a close button and a copy button. After a
 * successful copy it dismisses itself.
 */
@Composable
private fun FcmTokenDialog(
    state: LaboratoryViewModel.FcmTokenState,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Because this when expression has no else branch, it must cover every FcmTokenState case. An
    // Error whose message is "timeout" shows as "조회 실패: timeout", and Idle shows an empty body.
    val tokenText = when (state) {
        is LaboratoryViewModel.FcmTokenState.Loaded -> state.token
        is LaboratoryViewModel.FcmTokenState.Error -> "조회 실패: " + state.message
        LaboratoryViewModel.FcmTokenState.Loading -> "토큰 조회 중..."
        LaboratoryViewModel.FcmTokenState.Idle -> ""
    }
    // Copying is only offered once a non-blank token has been loaded
    val canCopy = state is LaboratoryViewModel.FcmTokenState.Loaded && state.token.isNotBlank()

    // Back press and an outside tap both go to onDismiss, the same path as the close button.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
        // The same shape is used for the shadow and the background, so the shadow follows the
        // rounded corners.
        val shape = RoundedCornerShape(24.dp)
        Column(
            modifier = Modifier
                .widthIn(min = 280.dp, max = 360.dp)
                .shadow(elevation = 20.dp, shape = shape)
                .background(color = SurfaceColor, shape = shape),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 32.dp, end = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "FCM 토큰",
                    color = TextPrimaryColor,
                    textAlign = TextAlign.Center,
                    style = HejhomeTheme.typography.title,
                )
                // Wrapping the text lets the user select it by hand in every state. The 240dp cap
                // with vertical scrolling keeps a long token from pushing the buttons off the
                // dialog.
                SelectionContainer {
                    Text(
                        text = tokenText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 240.dp)
                            .verticalScroll(rememberScrollState()),
                        color = TextPrimaryColor,
                        style = HejhomeTheme.typography.body,
                    )
                }
            }
            // Both buttons have weight 1f, so they split the row width equally.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                StyledButton(
                    R.string.close,
                    Modifier
                        .weight(1f)
                        .height(48.dp),
                    HejhomeTheme.typography.button,
                    containerColor = ButtonSecondaryColor,
                    contentColor = TextPrimaryColor,
                    stroke = BorderStroke(1.dp, BorderColor),
                    cornerRadius = 16.dp,
                    onClick = { onDismiss() },
                )
                // The button is enabled only when canCopy is true, but the click handler still
                // checks for Loaded. That check smart-casts state so that state.token can be read.
                StyledButton(
                    R.string.copy,
                    Modifier
                        .weight(1f)
                        .height(48.dp),
                    HejhomeTheme.typography.button,
                    containerColor = ButtonPrimaryColor,
                    contentColor = TextOnPrimaryColor,
                    cornerRadius = 16.dp,
                    enabled = canCopy,
                    onClick = {
                        if (state is LaboratoryViewModel.FcmTokenState.Loaded) {
                            // The token is copied before the toast is shown, and the dialog is
                            // dismissed last, so the confirmation appears only after the clipboard
                            // has been written.
                            clipboard.setText(AnnotatedString(state.token))
                            Toast.makeText(context, "FCM 토큰이 복사되었습니다", Toast.LENGTH_SHORT).show()
                            onDismiss()
                        }
                    },
                )
            }
        }
    }
}
