/*
 * Renders the post-signup permissions screen, where the user sets data access and marketing push
 * consent and then moves on into the app. PostSignupRoute reads uiState from PostSignupViewModel,
 * passes toggle and click callbacks back to it, and handles its one-shot events by navigating or
 * showing a snackbar. PostSignupScreen builds one SwitchColors set and stacks the header, two
 * permission cards and a bottom text button. The marketing card depends on the data access flag.
 * It is dimmed and locked while data access is off, and it is also locked while a toggle request
 * is loading.
 */
package com.aldano.feature.main.postsignup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.Accent
import com.aldano.core.designsystem.theme.CardBackground
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.IconBackground
import com.aldano.core.designsystem.theme.ScreenBackground
import com.aldano.core.designsystem.theme.SwitchThumb
import com.aldano.core.designsystem.theme.TextPrimary
import com.aldano.core.designsystem.theme.TextSecondary
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.main.R
import com.aldano.core.designsystem.R as DesignSystemR
import kotlinx.coroutines.flow.collectLatest

/**
 * Draws one card with text on the left and a switch on the right. isEnabled only sets the dimming,
 * while isSwitchEnabled decides whether the switch takes input, so a card can look active and
 * still have a locked switch.
 */
@Composable
internal fun PermissionSwitchCard(
    state: PermissionCardState,
    colors: SwitchColors,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (state.isEnabled) 1f else 0.5f)
            .background(color = CardBackground, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            HejhomeText(
                text = state.title,
                color = TextPrimary,
                style = HejhomeTheme.typography.subtitle,
            )
            HejhomeText(
                text = state.description,
                color = TextSecondary,
                style = HejhomeTheme.typography.caption,
            )
        }

        Box(
            modifier = Modifier.size(width = 64.dp, height = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            Switch(
                checked = state.isChecked,
                onCheckedChange = { onCheckedChange(it) },
                enabled = state.isSwitchEnabled,
                colors = colors,
            )
        }
    }
}

@Composable
private fun PostSignupContent(
    state: PostSignupUiState,
    colors: SwitchColors,
    onToggleDataAccess: (Boolean) -> Unit,
    onToggleMarketingPush: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The data access card is always active. The marketing card follows isDataAccessEnabled. For
    // example, with data access on and isToggleLoading true, the marketing card shows at full
    // opacity, but its switch is disabled and drawn with the disabled colors until loading ends.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // 데이터 접근 권한
        PermissionSwitchCard(
            state = PermissionCardState(
                title = stringResource(DesignSystemR.string.post_signup_data_access_title),
                description = stringResource(DesignSystemR.string.post_signup_data_access_description),
                isEnabled = true,
                isChecked = state.isDataAccessEnabled,
                isSwitchEnabled = true,
            ),
            colors = colors,
            onCheckedChange = onToggleDataAccess,
        )

        // 마케팅 푸시
        PermissionSwitchCard(
            state = PermissionCardState(
                title = stringResource(DesignSystemR.string.post_signup_marketing_push_title),
                description = stringResource(DesignSystemR.string.post_signup_marketing_push_description),
                isEnabled = state.isDataAccessEnabled,
                isChecked = state.isMarketingPushEnabled,
                isSwitchEnabled = state.isDataAccessEnabled && !state.isToggleLoading,
            ),
            colors = colors,
            onCheckedChange = onToggleMarketingPush,
        )
    }
}

/**
 * A text-only action whose tap area is the full 56dp-high box, not just the underlined label.
 */
@Composable
private fun MoveToAppButton(
    onClickMoveToApp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(56.dp)
            .combinedClickableWithoutEffect {
                onClickMoveToApp()
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(DesignSystemR.string.post_signup_move_to_app),
            color = TextSecondary,
            style = HejhomeTheme.typography.label,
            textDecoration = TextDecoration.Underline,
        )
    }
}

/**
 * Emits its spacers, icon and title column straight into the caller's Column, with no wrapper, so
 * they take that Column's centering. The modifier reaches only the title column.
 */
@Composable
private fun PostSignupHeader(
    modifier: Modifier = Modifier,
) {
    // 아이콘
    Spacer(modifier = Modifier.height(111.dp))
    // A 40dp icon sits centered in a 64dp circle, leaving a 12dp ring of background on each side.
    Box(
        modifier = Modifier
            .size(64.dp)
            .background(color = IconBackground, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_post_signup),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = TextSecondary,
        )
    }
    Spacer(modifier = Modifier.height(24.dp))

    // 타이틀
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(DesignSystemR.string.post_signup_title),
            color = TextPrimary,
            style = HejhomeTheme.typography.title,
            textAlign = TextAlign.Center,
        )

        Text(
            text = stringResource(DesignSystemR.string.post_signup_description),
            color = TextSecondary,
            style = HejhomeTheme.typography.body,
            textAlign = TextAlign.Center,
        )
    }

    // This trailing gap separates the header from the permission cards below.
    Spacer(modifier = Modifier.height(24.dp))
}

/**
 * Connects the stateless screen to the view model and keeps navigation and snackbar display with
 * the caller.
 */
@Composable
internal fun PostSignupRoute(
    onNavigateMain: () -> Unit,
    onSnackBar: (String) -> Unit,
    viewModel: PostSignupViewModel = hiltViewModel(),
) {
    trackScreenViewEvent(screenName = AnalyticsScreenName.dataAccessPermissionScreen)

    // Collection runs only while the lifecycle is at least STARTED, so state updates stop reaching
    // the UI in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 뒤로 가기를 막는다
    BackHandler {}

    // The Unit key starts the collector once when this route enters composition and keeps it
    // across recompositions.
    LaunchedEffect(Unit) {
        // collectLatest cancels a still-running handler if a newer event arrives. Both handlers
        // here only invoke callbacks.
        viewModel.events.collectLatest { event ->
            when (event) {
                PostSignupEvent.NavigateMain -> onNavigateMain()
                is PostSignupEvent.ShowMessage -> onSnackBar(event.message)
            }
        }
    }

    // Method references pass the view model's handlers through, so PostSignupScreen depends only
    // on plain state and lambdas.
    PostSignupScreen(
        uiState = uiState,
        onToggleDataAccess = viewModel::onToggleDataAccess,
        onToggleMarketingPush = viewModel::onToggleMarketingPush,
        onClickMoveToApp = viewModel::onClickMoveToApp,
    )
}

@Composable
private fun PostSignupScreen(
    uiState: PostSignupUiState,
    onToggleDataAccess: (Boolean) -> Unit,
    onToggleMarketingPush: (Boolean) -> Unit,
    onClickMoveToApp: () -> Unit,
) {
    // Disabled track colors are the enabled ones at half alpha. A locked switch still shows
    // whether it is on (accent) or off (grey).
    val switchColors = SwitchDefaults.colors(
        checkedThumbColor = SwitchThumb,
        checkedTrackColor = Accent,
        uncheckedThumbColor = SwitchThumb,
        uncheckedTrackColor = TextSecondary,
        disabledCheckedThumbColor = SwitchThumb,
        disabledCheckedTrackColor = Accent.copy(alpha = 0.5f),
        disabledUncheckedThumbColor = SwitchThumb,
        disabledUncheckedTrackColor = TextSecondary.copy(alpha = 0.5f),
    )

    // The column fills the full height, so the weighted spacer below has leftover space to absorb.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(color = ScreenBackground)
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        PostSignupHeader(modifier = Modifier.fillMaxWidth())
        PostSignupContent(
            state = uiState,
            colors = switchColors,
            onToggleDataAccess = onToggleDataAccess,
            onToggleMarketingPush = onToggleMarketingPush,
            modifier = Modifier.fillMaxWidth(),
        )
        // Takes all remaining height after the header and cards, which pins the button near the
        // bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        MoveToAppButton(
            onClickMoveToApp = onClickMoveToApp,
            modifier = Modifier.fillMaxWidth(),
        )
        // Keeps a 24dp gap between the button and the bottom of the screen.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
