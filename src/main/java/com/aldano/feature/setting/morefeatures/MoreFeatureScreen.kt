/*
 * Draws a settings page with a titled top bar above a scrollable list of two toggle rows, and
 * records a screen-view analytics event when it is shown. The public composable passes its
 * callbacks straight to the internal content composable.
 */
package com.aldano.feature.setting.morefeatures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.White
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.component.SettingItem
import com.aldano.feature.setting.component.SettingItemType
import com.aldano.feature.setting.component.SettingSpacer

@Composable
fun moreFeatureScreen(
    onBack: () -> Unit,
    onNavigate: (SettingRoute) -> Unit,
) {
    moreFeatureScreenContent(onBack = onBack, onNavigate = onNavigate)
}

@Composable
internal fun moreFeatureScreenContent(
    onBack: () -> Unit,
    onNavigate: (SettingRoute) -> Unit,
) {
    // This call sits directly in the composable body, so it runs on every recomposition of this
    // content.
    trackScreenViewEvent(screenName = AnalyticsScreenName.moreFeaturesScreen)

    Column(modifier = Modifier
        .fillMaxWidth()
        .background(White)) {

        // The top bar's left action calls onBack, so the caller decides what going back does.
        TitleTopAppBar(
            title = stringResource(R.string.i2),
            onLeftClick = onBack
        )

        SettingSpacer()

        // Only this inner column scrolls, so the top bar and spacer stay in place while the toggle
        // rows move.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // The toggle's state is passed as the constant true, so the row is always built in the
            // on state.
            SettingItem(
                type = SettingItemType.Toggle(
                    name = stringResource(R.string.I),
                    subName = stringResource(R.string.J),
                    isOn = true,
                    checked = {}
                ),
                onClick = {}
            )

            SettingItem(
                type = SettingItemType.Toggle(
                    name = stringResource(R.string.d4),
                    subName = stringResource(R.string.e4),
                    isOn = true,
                    checked = {}
                ),
                onClick = {}
            )
        }
    }
}
