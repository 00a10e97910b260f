/*
 * Draws the auth entry screen: a centered illustration above two stacked buttons, one leading to
 * login and one to account creation. launcherScreen only forwards its callback to
 * launcherScreenContent. That function logs a start-screen view event and then lays out the
 * content inside a width-limited container filled with the primary color. Neither function
 * navigates by itself; each button hands an AuthRoute to onNavigate, so the caller decides how the
 * route is opened.
 */
package com.aldano.feature.auth.enter.launcher

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.component.ButtonType
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.theme.onPrimaryColor
import com.aldano.core.designsystem.theme.onSecondaryColor
import com.aldano.core.designsystem.theme.primaryColor
import com.aldano.core.designsystem.theme.secondaryColor
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.R
import com.aldano.core.designsystem.R as DesignR

/**
 * Only delegates, so the content function can also be called on its own with any callback.
 */
@Composable
fun launcherScreen(onNavigate: (AuthRoute) -> Unit) {
    launcherScreenContent(
        onNavigate = onNavigate
    )
}

@Composable
fun launcherScreenContent(onNavigate: (AuthRoute) -> Unit) {
    // Called directly in the composable body before any layout, with the start screen name as the
    // analytics key.
    trackScreenViewEvent(
        screenName = AnalyticsScreenName.startScreen
    )

    ContentWidthLimiter(color = primaryColor()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(30.dp),
            contentAlignment = Alignment.Center
        ) {
            // The three weighted spacers share the height left over after the image and buttons in
            // a 0.5 : 1 : 0.3 ratio, out of 1.8 in total. About 28% of that space goes above the
            // image, 56% between the image and the buttons, and 17% below. The image itself takes
            // 40% of the column width.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 상단 여백
                Spacer(modifier = Modifier.weight(0.5f))

                // 이미지
                Image(
                    painter = painterResource(id = R.drawable.drawableId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(0.4f),
                    contentScale = ContentScale.Fit
                )

                // 하단 여백
                Spacer(modifier = Modifier.weight(1f))

                // 버튼 영역
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Login button
                    StyledButton(
                        text = DesignR.string.login_with_existing_account,
                        type = ButtonType.Filled,
                        containerColor = primaryColor(),
                        contentColor = onPrimaryColor(),
                        testTag = "auth_login_with_existing"
                    ) {
                        onNavigate(AuthRoute.Login(""))
                    }

                    // Register button
                    StyledButton(
                        text = DesignR.string.create_new_account,
                        type = ButtonType.Filled,
                        containerColor = secondaryColor(),
                        contentColor = onSecondaryColor(),
                        testTag = "auth_create_new_account"
                    ) {
                        // Registration starts at the code-sending route flagged with
                        // ScreenType.REGISTER rather than at a separate sign-up route.
                        onNavigate(AuthRoute.CodeSending("", ScreenType.REGISTER, false))
                    }
                }
                // This is the smallest weight, so the buttons sit closer to the bottom edge than
                // the image sits to the top edge.
                Spacer(modifier = Modifier.weight(0.3f))
            }
        }
    }
}
