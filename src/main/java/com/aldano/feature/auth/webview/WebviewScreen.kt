/*
 * Shows a web page full screen under a top bar, with a delayed loading indicator and a
 * network-error overlay that offers a retry. webviewScreen only forwards to WebviewScreen, which
 * keeps the title, loading, error and back-history state in Compose state. HejhomeWebView
 * callbacks update that state, and GoBack and Reload requests travel back to the web view as
 * commands on a shared flow. A LaunchedEffect turns the loading state into indicator visibility
 * after a 150 ms delay, so short loads never flash the indicator.
 */
package com.aldano.feature.auth.webview

import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.base.webview.HejhomeWebView
import com.aldano.core.base.webview.WebviewCommand
import com.aldano.core.base.webview.toHttpsUrl
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.component.TopAppBar
import com.aldano.core.designsystem.theme.ButtonBorder
import com.aldano.core.designsystem.theme.ButtonContent
import com.aldano.core.designsystem.theme.ErrorBackground
import com.aldano.core.designsystem.theme.ErrorIconTint
import com.aldano.core.designsystem.theme.ErrorMessageText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.IconCircleBackground
import com.aldano.core.designsystem.theme.ScreenBackground
import com.aldano.core.designsystem.util.ContentWidthLimiter
import com.aldano.core.designsystem.util.PressIntensity
import com.aldano.core.designsystem.util.ScreenSystemBars
import com.aldano.core.designsystem.util.pressScaleClickable
import com.aldano.core.firebase.analytics.trackScreenViewEventByName
import com.aldano.core.repository.whitelist.WhitelistViewModel
import com.aldano.core.designsystem.R

/**
 * Public entry point: onNavigateToWebview wins over onUrlClick when both are given, and when both
 * are null WebviewScreen receives no URL-change callback.
 */
@Composable
fun webviewScreen(
    url: String,
    onBackClick: () -> Unit,
    screenName: String = AnalyticsScreenName.webviewScreen.name,
    limitContentWidth: Boolean = true,
    onNavigateToWebview: ((String) -> Unit)? = null,
    onUrlClick: ((String) -> Unit)? = null,
    onSnackBar: (String) -> Unit = {},
) = WebviewScreen(url, onBackClick, screenName, limitContentWidth, onNavigateToWebview ?: onUrlClick, onSnackBar)

@Composable
internal fun WebviewScreen(
    url: String,
    onBack: () -> Unit,
    screenName: String = AnalyticsScreenName.webviewScreen.name,
    limitContentWidth: Boolean = true,
    onUrlChanged: ((String) -> Unit)? = null,
    onSnackBar: (String) -> Unit = {},
) {
    // A blank or whitespace-only screenName such as "  " falls back to the default webview screen
    // name before it is tracked; the raw value is not checked again after this.
    val resolvedTitle = screenName.ifBlank { AnalyticsScreenName.webviewScreen.name }
    trackScreenViewEventByName(screenName = resolvedTitle)

    val whitelistViewModel: WhitelistViewModel = hiltViewModel()

    // Keyed on url, so the HTTPS conversion runs again only when the caller passes a different
    // url.
    val webViewUrl = remember(url) { url.toHttpsUrl() }

    var titleText by remember { mutableStateOf("") }
    // Network error 상태 관리
    var showNetworkError by remember { mutableStateOf(false) }
    // Keyed on webViewUrl: a new URL restarts these three values as loading, a fresh start time
    // and a hidden indicator, while titleText and canGoBack keep their old values.
    var isLoading by remember(webViewUrl) { mutableStateOf(true) }
    // Track when loading started so a stale delayed indicator is not shown for an older load
    var loadingStartedAtMs by remember(webViewUrl) { mutableStateOf(SystemClock.uptimeMillis()) }
    // 로딩 표시 여부: 짧은 지연을 두고 표시(플래시 방지). 로딩 시작 시 즉시 true는 피함.
    var showLoadingIndicator by remember(webViewUrl) { mutableStateOf(false) }
    var canGoBack by remember { mutableStateOf(false) }
    // tryEmit never suspends, so click handlers can send commands; up to 8 commands can wait for a
    // slow collector before tryEmit returns false and the command is lost.
    val webviewCommands = remember { MutableSharedFlow<WebviewCommand>(extraBufferCapacity = 8) }
    // The error colour is also applied to the frame, top bar and web view background, so the whole
    // screen matches the overlay while it shows.
    val contentBackground =
        if (showNetworkError) {
            ErrorBackground
        } else {
            ScreenBackground
        }

    // Read here during composition because the schemeLaunchFailed lambda runs outside composition
    // and cannot call stringResource.
    val schemeNotInstalledMessage =
        stringResource(id = R.string.scheme_not_installed)

    // Restarts, cancelling any pending delay, whenever loading, error or the load start time
    // changes.
    LaunchedEffect(isLoading, showNetworkError, loadingStartedAtMs) {
        if (isLoading && !showNetworkError) {
            showLoadingIndicator = false
            // Records which load this coroutine belongs to, so it shows the indicator only if that
            // same load is still running after the wait.
            val currentStart = loadingStartedAtMs
            delay(150) // 로딩 표시 지연(150ms)
            // Example: a load starts at 1000 ms and finishes at 1100 ms, so isLoading turns false
            // and the indicator stays hidden; if the load is still running at 1150 ms, the
            // indicator appears.
            if (isLoading && !showNetworkError && loadingStartedAtMs == currentStart) {
                showLoadingIndicator = true
            }
        } else {
            showLoadingIndicator = false
        }
    }

    // Chosen once per composition: the width-limited frame pads its content below the status bar,
    // and the full-width frame colours the system bars and fills the screen itself.
    val frame: @Composable (content: @Composable () -> Unit) -> Unit =
        if (limitContentWidth) {
            { content ->
                ContentWidthLimiter(contentBackground) {
                    Box(
                        modifier = Modifier.statusBarsPadding()
                    ) {
                        content()
                    }
                }
            }
        } else {
            { content ->
                ScreenSystemBars(contentBackground)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = contentBackground)
                ) {
                    content()
                }
            }
        }

    // Back handling
    val handleBack: () -> Unit = {
        if (canGoBack) webviewCommands.tryEmit(WebviewCommand.GoBack) else onBack()
    }

    // The system back gesture behaves like the top-bar back button: it steps back through web
    // history first and leaves the screen only when there is none.
    BackHandler { handleBack() }

    frame {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .testTag("auth_webview_screen")
        ) {
            Box(
                modifier = Modifier.background(color = contentBackground)
            ) {
                // windowInsets are zero, so the bar adds no inset padding of its own; the
                // width-limited frame already applies status bar padding around the whole column.
                TopAppBar(
                    title = {
                        Text(
                            text = titleText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = HejhomeTheme.typography.titleMedium,
                        )
                    },
                    navigationIcon = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Uses handleBack, so while web history exists this button only goes
                            // back one page.
                            navIconButton(
                                iconRes = R.drawable.ic_back,
                                testTag = "auth_webview_back",
                                onClick = handleBack,
                            )
                            // The close button appears only while web history exists and leaves
                            // the screen in one tap, skipping the remaining history.
                            if (canGoBack) {
                                navIconButton(
                                    iconRes = R.drawable.ic_close,
                                    testTag = "auth_webview_close",
                                    onClick = onBack,
                                )
                            }
                        }
                    },
                    windowInsets = WindowInsets(0),
                )
            }

            // Clipping keeps the web view, error overlay and loading indicator inside the area
            // below the top bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds()
            ) {
                // whitelistProvider reads the view model's current config each time it is called.
                // pageStarted clears any error and stamps a new load start; pageFinished and
                // commitVisible both end loading, whichever arrives first; networkError shows the
                // overlay and ends loading.
                HejhomeWebView(
                    url = webViewUrl,
                    whitelistProvider = { whitelistViewModel.config.value },
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = contentBackground,
                    commands = webviewCommands,
                    navigateCallback = onUrlChanged,
                    titleCallback = {
                        titleText = it
                    },
                    pageStarted = {
                        showNetworkError = false
                        isLoading = true
                        loadingStartedAtMs = SystemClock.uptimeMillis()
                    },
                    pageFinished = {
                        isLoading = false
                    },
                    commitVisible = {
                        isLoading = false
                    },
                    networkError = {
                        showNetworkError = true
                        isLoading = false
                    },
                    onCanGoBackChanged = { canGoBack = it },
                    closeCallback = onBack,
                    schemeLaunchFailed = {
                        onSnackBar(schemeNotInstalledMessage)
                    },
                )

                // Network error overlay
                if (showNetworkError) {
                    // Retry resets the state the same way pageStarted does, so the overlay hides
                    // and the delayed indicator timer starts, before Reload is sent to the web
                    // view.
                    networkErrorView(
                        onRetry = {
                            showNetworkError = false
                            isLoading = true
                            loadingStartedAtMs = SystemClock.uptimeMillis()
                            webviewCommands.tryEmit(WebviewCommand.Reload)
                        }
                    )
                }

                // 로딩 (지연 노출)
                if (showLoadingIndicator && !showNetworkError) {
                    // Drawn over the web view; the error check is repeated here so the indicator
                    // never shows on top of the error overlay.
                    LoadingIndicator()
                }
            }
        }
    }
}

/**
 * 48 dp wide and as tall as the top bar's navigation slot, with a 24 dp icon; it has no content
 * description, so testTag is the only way tests can find it.
 */
@Composable
private fun navIconButton(
    iconRes: Int,
    testTag: String,
    onClick: () -> Unit,
) {
    val scaleIntensity = PressIntensity.Strong
    Box(
        modifier = Modifier
            .width(width = 48.dp)
            .fillMaxHeight()
            .testTag(testTag)
            .pressScaleClickable(
                intensity = scaleIntensity,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(size = 24.dp),
        )
    }
}

/*
region: components
*/
@Composable
private fun networkErrorView(onRetry: () -> Unit) {
    // The opaque full-size background covers the web view beneath, so none of the failed page
    // shows through.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ErrorBackground),
        contentAlignment = Alignment.Center,
    ) {
        // Content is capped at 327 dp wide and centred, and the 60 dp spacing separates the
        // message group from the retry button.
        Column(
            modifier = Modifier
                .widthIn(max = 327.dp)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(space = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(space = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .background(
                            color = IconCircleBackground,
                            shape = CircleShape,
                        )
                        .padding(all = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_network_error),
                        contentDescription = null,
                        modifier = Modifier.size(size = 32.dp),
                        tint = ErrorIconTint,
                    )
                }
                Text(
                    text = stringResource(id = R.string.network_error_message),
                    color = ErrorMessageText,
                    textAlign = TextAlign.Center,
                    style = HejhomeTheme.typography.bodyLarge,
                )
            }
            // The button is filled with the normal screen background and a 1 dp border so it
            // stands out against the error background.
            StyledButton(
                text = R.string.retry,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 56.dp),
                style = HejhomeTheme.typography.bodyLarge,
                containerColor = ScreenBackground,
                contentColor = ButtonContent,
                stroke = BorderStroke(width = 1.dp, color = ButtonBorder),
                cornerRadius = 16.dp,
                onClick = onRetry,
            )
        }
    }
}

/* endregion */
