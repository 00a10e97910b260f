/*
 * Renders the account settings page: AccountRoute collects AccountState from the Hilt-provided
 * AccountViewModel with lifecycle awareness and listens to its one-off events, then hands the
 * state and navigation callbacks to the stateless AccountScreen. AccountScreen places a fixed app
 * bar above a scrolling list of sections: country, phone and email contacts with password change,
 * the MFA toggle, and account deletion. Taps never change state here. They leave through
 * onNavigate with a SettingRoute, onNavigateToCodeSending with a ScreenType, or onMfaToggle, which
 * is wired to the view model. One shared modifier clips every section to rounded corners on
 * tablets only.
 */
package com.aldano.feature.setting.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.destructiveColor
import com.aldano.core.designsystem.theme.errorColor
import com.aldano.core.designsystem.theme.sectionBackgroundColor
import com.aldano.core.designsystem.theme.sectionTitleColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.tuya.ScreenType
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.component.SettingItem
import com.aldano.feature.setting.component.SettingItemType
import com.aldano.feature.setting.component.SettingSpacer
import com.aldano.feature.setting.setting.settingDivider
import kotlinx.coroutines.flow.collectLatest

/**
 * This is the stateful entry point. The view model defaults to hiltViewModel(), so callers or
 * tests can pass their own instance instead.
 */
@Composable
fun AccountRoute(
    onBack: () -> Unit,
    onNavigate: (SettingRoute) -> Unit,
    onNavigateToCodeSending: (type: ScreenType, signType: String) -> Unit,
    viewModel: AccountViewModel = hiltViewModel()
){
    // 1. StateFlow를 수집
    val uiStateState = viewModel.state.collectAsStateWithLifecycle()

    // 2. Event 수집
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, the collector starts once when AccountRoute enters
        // composition and is cancelled when it leaves. collectLatest cancels the handling of a
        // previous event as soon as a newer one arrives.
        viewModel.events.collectLatest { event ->
            when (event) {
                is AccountEvent.ShowToast -> {
                }
            }
        }
    }

    // 3. hoisted state
    val uiState = uiStateState.value

    // 4. AccountScreen에 전달
    AccountScreen(
        uiState = uiState,
        onBack = onBack,
        onNavigate = onNavigate,
        onNavigateToCodeSending = onNavigateToCodeSending,
        onMfaToggle = viewModel::onMfaToggle
    )
}

/**
 * This is the stateless layout: everything shown comes from uiState and every interaction goes out
 * through the callbacks, which lets the preview render it with fixed data. onMfaToggle defaults to
 * a no-op, so a caller that omits it gets a toggle that reports to nobody.
 */
@Composable
fun AccountScreen(
    uiState: AccountState,
    onBack: () -> Unit,
    onNavigate: (SettingRoute) -> Unit,
    onNavigateToCodeSending: (type: ScreenType, signType: String) -> Unit,
    onMfaToggle: (Boolean) -> Unit = {}
){
    // The call sits directly in the composable body, so it runs whenever AccountScreen recomposes,
    // not only on first display.
    trackScreenViewEvent(AnalyticsScreenName.settingsAccountScreen)
    // This modifier is built once and reused by the app bar column and each section column, so all
    // of them share the same width rule. On a tablet the rows are clipped to 12 dp rounded
    // corners; on a phone they only fill the width, with no clipping.
    val modifier = if (isTablet()) Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
    else
        Modifier
            .fillMaxWidth()

    // The outer column fills the screen with the theme background. The app bar sits outside the
    // scrolling column below, so it stays fixed while the sections scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleTopAppBar(
                title = stringResource(R.string.b),
                onLeftClick = onBack
            )
        }

        SettingSpacer()
        // fillMaxSize combined with verticalScroll lets the sections scroll within the height left
        // under the app bar and spacer.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // ifEmpty turns an empty countryName into null, so the row gets no value text
                // rather than an empty string. For example, "" becomes null, while a non-empty
                // name passes through unchanged.
                SettingItem(
                    type = SettingItemType.Text(
                        name = stringResource(R.string.p5),
                        text = uiState.countryName.ifEmpty { null }
                    ),
                )
            }

            SettingSpacer()

            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The phone row and its divider are composed only when isKorea is true. Otherwise
                // the contact section starts directly with the email row.
                if (uiState.isKorea) {
                    // When a mobile number is present, the row displays maskedMobile but passes
                    // fullMobile to AccountCheck, so the check screen receives the unmasked
                    // number.
                    if (uiState.mobile.isNotEmpty()) {
                        SettingItem(
                            type = SettingItemType.Text(
                                stringResource(R.string.m3),
                                uiState.maskedMobile,
                                null
                            ),
                            onClick = {
                                onNavigate(SettingRoute.AccountCheck(uiState.fullMobile))
                            },
                        )
                    } else {
                        // With no mobile bound, the row shows the R.string.d0 text in the error
                        // color, and a tap starts code sending for BIND_PHONE with an empty
                        // signType.
                        SettingItem(
                            type = SettingItemType.Text(
                                name = stringResource(R.string.m3),
                                text = stringResource(R.string.d0),
                                textColor = errorColor(),
                            ),
                            onClick = {
                                onNavigateToCodeSending(ScreenType.BIND_PHONE, "")
                            },
                        )
                    }
                    settingDivider()
                }
                // Email follows the same rule as the phone row. A bound email shows maskedEmail
                // and passes the unmasked email to AccountCheck; an empty email offers binding
                // through BIND_EMAIL.
                if (uiState.email.isNotEmpty()) {
                    SettingItem(
                        type = SettingItemType.Text(
                            stringResource(R.string.M0),
                            uiState.maskedEmail,
                            null
                        ),
                        onClick = {
                            onNavigate(SettingRoute.AccountCheck(uiState.email))
                        },
                    )
                } else {
                    SettingItem(
                        type = SettingItemType.Text(
                            name = stringResource(R.string.M0),
                            text = stringResource(R.string.d0),
                            textColor = errorColor(),
                        ),
                        onClick = {
                            onNavigateToCodeSending(ScreenType.BIND_EMAIL, "")
                        },
                    )
                }
                settingDivider()
                // The password row has no value text and always navigates to PasswordChange,
                // whatever the state of the contact fields.
                SettingItem(
                    type = SettingItemType.Empty(
                        name = stringResource(R.string.h2)
                    ),
                    onClick = {
                        onNavigate(SettingRoute.PasswordChange)
                    },
                )
            }

            SettingSpacer()
            // The MFA toggle gets its own titled section. The title is drawn by showSectionTitle
            // above the column that uses the shared modifier.
            showSectionTitle(stringResource(R.string.l4))
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // isOn is read from doubleAuthentication, and the Boolean the toggle reports goes
                // to onMfaToggle. AccountScreen holds no toggle state of its own.
                SettingItem(
                    type = SettingItemType.Toggle(
                        name = stringResource(R.string.K0),
                        isOn = uiState.doubleAuthentication,
                        checked = onMfaToggle
                    )
                )
            }

            SettingSpacer()
            // Deletion uses a plain Box rather than a SettingItem so its text can be centered in
            // the destructive color, and the testTag lets UI tests locate it. The background and
            // the click handler are applied before the padding, so the whole padded area is
            // colored and tappable.
            Box(
                modifier = modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .testTag("setting_delete_account")
                    .combinedClickableWithoutEffect(
                        onClick = {
                            onNavigate(SettingRoute.AccountDelete)
                        },
                    )
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                HejhomeText(
                    style = HejhomeTheme.typography.bodyStyle,
                    text = stringResource(R.string.t0),
                    color = destructiveColor()
                )
            }
        }
    }
}

/**
 * Draws a section header that fills the width on the section background, with 16 dp padding on
 * every side. It does not use the tablet modifier, so it is never clipped to rounded corners.
 */
@Composable
fun showSectionTitle(title: String){
    HejhomeText(
        style = HejhomeTheme.typography.bodyStyle,
        text = title,
        color = sectionTitleColor(),
        modifier = Modifier
            .fillMaxWidth()
            .background(
                sectionBackgroundColor()
            )
            .padding(16.dp)
    )
}
