/*
 * Shows the app-info settings screen and connects it to log upload and external pages.
 * AppSettingRoute reads the installed version and observes the view model's upload state. It
 * passes both, along with click handlers, into AppSettingScreen, which holds no state except
 * whether the confirm dialog is open. When the user confirms, the screen calls onConfirmLogUpload,
 * and the route then calls model.uploadLogs. When the observed state becomes Success or Error, the
 * route shows a toast and calls resetUploadState. While the state reports progress, the screen
 * ignores further upload clicks and overlays a loading indicator.
 */
package com.aldano.feature.setting.appsetting

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.pm.PackageInfoCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.BackgroundColor
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.feature.setting.component.SettingItem
import com.aldano.feature.setting.component.SettingItemType
import com.aldano.feature.setting.component.SettingSpacer
import com.aldano.feature.setting.setting.settingDivider

@Composable
fun AppSettingRoute(
    onBack: () -> Unit,
    onOpenUrl: (String, String) -> Unit = { _, _ -> },
    model: AppSettingViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The plain version name is what uploadLogs receives, while the name-with-code form is only
    // displayed. Both are remembered, so the package lookup does not repeat on every
    // recomposition.
    val versionName = remember { getVersionName(context) }
    val versionNameWithCode = remember { getVersionNameWithCode(context) }
    val state = model.uploadState.collectAsState()

    // The effect is keyed on the state value, so it restarts on each change. Only Success and
    // Error produce a toast and a reset; progress states are rendered by the screen instead.
    LaunchedEffect(state.value) {
        when (state.value) {
            LogUploadState.Success -> {
                Toast.makeText(context, context.getString(R.string.log_upload_success), Toast.LENGTH_SHORT).show()
                model.resetUploadState()
            }

            LogUploadState.Error -> {
                Toast.makeText(context, context.getString(R.string.log_upload_error), Toast.LENGTH_SHORT).show()
                model.resetUploadState()
            }

            else -> {}
        }
    }

    AppSettingScreen(
        onBack = onBack,
        versionName = versionNameWithCode,
        state = state.value,
        onOpenPlayStore = {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=com.aldano")
            }
            val openedPlayStore = runCatching { context.startActivity(intent) }.isSuccess
            // Falls back to the web store page when no market app handles the intent
            if (!openedPlayStore) {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=com.aldano")
                    }
                )
            }
        },
        onOpenHejHome = {
            onOpenUrl("https://m.vendor.example", "hejhome_info")
        },
        onOpenLicenses = {
            onOpenUrl(
                "file:///android_asset/open_source_licenses_android.html",
                "opensource_license",
            )
        },
        onConfirmLogUpload = { model.uploadLogs(versionName) },
    )
}

/**
 * Builds "name(code)". For example, versionName "1.2.0" with long version code 42 gives
 * "1.2.0(42)". A null versionName gives "(42)", and unreadable package info gives an empty string.
 */
private fun getVersionNameWithCode(context: Context): String {
    val packageInfo = getPackageInfoOrNull(context) ?: return ""
    // PackageInfoCompat returns the long version code on every API level, so no version check is
    // needed here.
    val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
    return "${packageInfo.versionName.orEmpty()}($versionCode)"
}

private fun getVersionName(context: Context): String {
    // Returns an empty string when either the package info or its versionName is missing.
    return getPackageInfoOrNull(context)?.versionName.orEmpty()
}

/**
 * Looks up this app's own package with no extra flags. TIRAMISU and later use the PackageInfoFlags
 * overload, and older levels use the int overload. Any thrown exception becomes null, so both
 * callers fall back to empty text.
 */
private fun getPackageInfoOrNull(context: Context): PackageInfo? {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            context.packageManager.getPackageInfo(
                context.packageName,
                0
            )
        }
    }.getOrNull()
}


/**
 * Receives all data and actions as parameters, so the defaults let it render with no view model,
 * for example in a preview.
 */
@Composable
fun AppSettingScreen(
    onBack: () -> Unit,
    versionName: String = "",
    state: LogUploadState = LogUploadState.Idle,
    onOpenPlayStore: () -> Unit = {},
    onOpenHejHome: () -> Unit = {},
    onOpenLicenses: () -> Unit = {},
    onConfirmLogUpload: () -> Unit = {},
) {
    // Held with remember, so it survives recomposition but not a configuration change.
    var showLogUploadDialog by remember { mutableStateOf(false) }
    val isInProgress = state.isInProgress

    // Called directly in the composable body rather than inside an effect.
    trackScreenViewEvent(AnalyticsScreenName.appInfoScreen)

    // On tablets, the app bar block and the item group get 12dp rounded corners. On phones, both
    // are plain full-width blocks. The same modifier is applied to both columns.
    val contentModifier = if (isTablet()) {
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
    } else {
        Modifier.fillMaxWidth()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = contentModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleTopAppBar(
                    stringResource(R.string.app_info),
                    onLeftClick = onBack
                )
            }
            SettingSpacer()
            // Only the item list scrolls, and the app bar above it stays in place.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = contentModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SettingItem(
                        type = SettingItemType.Empty(stringResource(R.string.go_to_play_store)),
                        onClick = onOpenPlayStore
                    )
                    settingDivider()
                    SettingItem(
                        type = SettingItemType.Empty(stringResource(R.string.homepage)),
                        onClick = onOpenHejHome
                    )
                    settingDivider()
                    SettingItem(
                        type = SettingItemType.Empty(stringResource(R.string.open_source_license)),
                        onClick = onOpenLicenses
                    )
                    settingDivider()
                    SettingItem(
                        type = SettingItemType.Empty(stringResource(R.string.log_upload)),
                        onClick = {
                            if (!isInProgress) {
                                showLogUploadDialog = true
                            }
                        }
                    )
                    settingDivider()
                    // Shows the name-with-code string that the route passes in as versionName.
                    SettingItem(type = SettingItemType.Text(name = stringResource(R.string.app_version), text = versionName))
                }
            }
        }

        // Drawn after the content inside the Box, so the indicator sits on top of the list.
        if (isInProgress) {
            // Uploading is matched with is while the other two are matched by equality. Any other
            // in-progress state shows the indicator with null text.
            val text = when (state) {
                LogUploadState.Collecting -> stringResource(R.string.log_collecting)
                LogUploadState.Compressing -> stringResource(R.string.log_compressing)
                is LogUploadState.Uploading -> stringResource(R.string.log_uploading)
                else -> null
            }
            LoadingIndicator(text)
        }
    }

    // Placed outside the Box and closed by tapping outside is disabled. The confirm action closes
    // the dialog first, then starts the upload through the route.
    if (showLogUploadDialog) {
        AppDialog(
            title = stringResource(R.string.log_upload),
            message = stringResource(R.string.log_upload_message),
            onDismissRequest = { showLogUploadDialog = false },
            onDismiss = {},
            dismissTextRes = R.string.cancel,
            onConfirm = {
                showLogUploadDialog = false
                onConfirmLogUpload()
            },
            confirmTextRes = R.string.confirm,
            dismissOnClickOutside = false
        )
    }
}
