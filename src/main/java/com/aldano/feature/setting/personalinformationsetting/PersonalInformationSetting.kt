/*
 * Shows a settings screen for personal-information consent switches and per-permission status.
 * PersonalInformationSettingRoute collects the view model's UI state, asks the view model to
 * refresh permission status when the composition starts and again on every ON_RESUME, and passes
 * state and toggle callbacks to the stateless PersonalInformationSettingContent. Content renders
 * two sections: two switches, where the second is enabled only while dataAccessEnabled is true,
 * and six permission rows that show a status label and open this app's system details page when
 * tapped. Refreshing on resume is what makes the labels change after the user edits permissions in
 * system settings and comes back.
 */
package com.aldano.feature.setting.personalinformationsetting

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.dividerColor
import com.aldano.core.designsystem.theme.iconColor
import com.aldano.core.designsystem.theme.surfaceColor
import com.aldano.core.designsystem.theme.textPrimaryColor
import com.aldano.core.designsystem.theme.textSecondaryColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.setting.component.SettingSpacer

@Composable
internal fun PersonalInformationSettingRoute(
    onBack: () -> Unit,
    viewModel: PersonalInformationSettingViewModel = hiltViewModel(),
) {
    // Collection pauses below the STARTED lifecycle state, so switches and labels only redraw from
    // state emitted while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // The lookup is remembered per context so the wrapper chain is not walked on every
    // recomposition; the result may be null and is passed to the view model as is.
    val activity = remember(context) { context.findActivity() }

    // Keyed on activity, so this refresh runs once per distinct activity value rather than on
    // every recomposition.
    LaunchedEffect(activity) {
        viewModel.refreshPermissionStatus(activity)
    }

    // Both keys restart the effect: a new owner or activity removes the old observer in onDispose
    // before a new one is added, so only one observer is ever registered.
    DisposableEffect(lifecycleOwner, activity) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refreshPermissionStatus(activity)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    PersonalInformationSettingContent(
        uiState = uiState,
        onBack = onBack,
        onToggleDataAccess = viewModel::onToggleDataAccess,
        onToggleMarketingPush = viewModel::onToggleMarketingPush,
    )
}

@Composable
internal fun PersonalInformationSettingContent(
    uiState: PersonalInformationSettingUiState,
    onBack: () -> Unit,
    onToggleDataAccess: (Boolean) -> Unit,
    onToggleMarketingPush: (Boolean) -> Unit,
) {
    // Called directly in the composable body, so it runs on each recomposition of this function.
    trackScreenViewEvent(AnalyticsScreenName.privacyPermissionScreen)
    val context = LocalContext.current

    // On tablets each section is clipped to 12dp rounded corners; on phones sections only fill the
    // width. The same modifier is reused for the app bar and both section columns so they look
    // alike.
    val modifier = when {
        isTablet() -> Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))

        else -> Modifier.fillMaxWidth()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceColor())
    ) {
        Column(modifier = modifier) {
            TitleTopAppBar(
                title = stringResource(R.string.q4),
                onLeftClick = onBack
            )
        }

        SettingSpacer()

        // Only this column scrolls; the app bar and the first spacer above it stay fixed.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // 데이터 접근 기기 제어 섹션
            Column(modifier = modifier) {
                ToggleSettingRow(
                    name = stringResource(R.string.p0),
                    description = stringResource(R.string.q0),
                    checked = uiState.dataAccessEnabled,
                    onCheckedChange = onToggleDataAccess,
                    showDivider = true
                )

                // When dataAccessEnabled is false this switch is disabled and its text drops to
                // 0.3 alpha, but it still shows the stored marketingPushEnabled value.
                ToggleSettingRow(
                    name = stringResource(R.string.u),
                    description = stringResource(R.string.v),
                    checked = uiState.marketingPushEnabled,
                    onCheckedChange = onToggleMarketingPush,
                    enabled = uiState.dataAccessEnabled,
                    showDivider = false
                )
            }

            SettingSpacer()

            // 권한 제어 섹션
            Column(modifier = modifier) {
                // All six permission rows share the same action, opening this app's system details
                // page, and differ only in text and status; the last row passes false so no
                // divider sits above the following space.
                SettingRow(
                    name = stringResource(R.string.G2),
                    description = stringResource(R.string.k3),
                    detail = uiState.notificationStatus.label(),
                    showDivider = true,
                    onClick = { context.openAppSettings() }
                )
                SettingRow(
                    name = stringResource(R.string.D1),
                    description = stringResource(R.string.i3),
                    detail = uiState.locationStatus.label(),
                    showDivider = true,
                    onClick = { context.openAppSettings() }
                )
                SettingRow(
                    name = stringResource(R.string.a),
                    description = stringResource(R.string.g3),
                    detail = uiState.photoStatus.label(),
                    showDivider = true,
                    onClick = { context.openAppSettings() }
                )
                SettingRow(
                    name = stringResource(R.string.R),
                    description = stringResource(R.string.h3),
                    detail = uiState.cameraStatus.label(),
                    showDivider = true,
                    onClick = { context.openAppSettings() }
                )
                SettingRow(
                    name = stringResource(R.string.g2),
                    description = stringResource(R.string.j3),
                    detail = uiState.micStatus.label(),
                    showDivider = true,
                    onClick = { context.openAppSettings() }
                )
                SettingRow(
                    name = stringResource(R.string.f3),
                    description = stringResource(R.string.l3),
                    detail = uiState.bluetoothStatus.label(),
                    showDivider = false,
                    onClick = { context.openAppSettings() }
                )


            }
        }
    }

}

/**
 * The Activity branch must come before ContextWrapper because Activity is itself a ContextWrapper;
 * reversed, the recursion would step past the activity into its base context. Example: a wrapper
 * around a theme wrapper around an activity recurses twice and returns the activity; a chain that
 * ends in a plain Context returns null.
 */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Uses whatever context it is called on, which need not be an Activity, so the new-task flag is
 * added to allow starting the settings activity from a non-activity context.
 */
private fun Context.openAppSettings() {
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
        // The "package" scheme with this app's package name makes the intent open this app's page
        // instead of a generic settings list.
        it.data = Uri.fromParts("package", packageName, null)
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.let { startActivity(it) }
}

/**
 * Must be composable because stringResource reads the current configuration. The when is an
 * expression without an else branch, so any new PermissionStatus value needs its own branch here
 * for this to compile.
 */
@Composable
private fun PermissionStatus.label(): String = when (this) {
    PermissionStatus.GRANTED -> stringResource(R.string.a5)
    PermissionStatus.DENIED -> stringResource(R.string.Z4)
    PermissionStatus.NOT_SET -> stringResource(R.string.p4)
}

@Composable
private fun SettingRow(
    name: String,
    description: String,
    detail: String,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    // The row background is drawn on the outer column, so the divider also sits on that
    // background.
    Column(Modifier.background(backgroundColor())) {
        // The click modifier comes before padding, so the 24dp and 8dp padding is part of the tap
        // area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickableWithoutEffect(onClick = onClick)
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the text take all width left over after the status text and arrow, so
            // long descriptions wrap instead of pushing the status off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
            ) {
                HejhomeText(
                    text = name,
                    color = textPrimaryColor(),
                    style = HejhomeTheme.typography.bodyLarge,
                )
                HejhomeText(
                    text = description,
                    color = textSecondaryColor(),
                    style = HejhomeTheme.typography.bodySmall,
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            HejhomeText(
                text = detail,
                color = textSecondaryColor(),
                style = HejhomeTheme.typography.bodyLarge,
            )
            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = iconColor(),
            )
        }
        if (showDivider) HorizontalDivider(color = dividerColor())
    }
}

/**
 * Holds no state of its own: the Switch reports the requested value through onCheckedChange, and
 * it only moves once the caller feeds a new checked value back in. Unlike SettingRow, the row
 * itself is not clickable; only the switch responds.
 */
@Composable
private fun ToggleSettingRow(
    name: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    showDivider: Boolean = false,
) {
    Column(Modifier.background(backgroundColor())) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Alpha dims only the text column; the Switch shows its own disabled look through its
            // enabled parameter.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp)
                    .alpha(if (enabled) 1f else 0.3f),
            ) {
                HejhomeText(
                    text = name,
                    color = textPrimaryColor(),
                    style = HejhomeTheme.typography.bodyLarge,
                )
                HejhomeText(
                    text = description,
                    color = textSecondaryColor(),
                    style = HejhomeTheme.typography.bodySmall,
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
            )
        }
        if (showDivider) HorizontalDivider(color = dividerColor())
    }
}
