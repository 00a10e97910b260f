/*
 * Shows promotion dialogs as a full-screen overlay: a swipeable pager of images sits above a
 * bottom bar with "don't show today" and close actions. The caller owns the page index:
 * currentPage drives the pager, and settled pages are reported back through onPageChanged.
 * onDialogShown fires as each dialog settles into view. Dialogs with a blank image URL, or whose
 * image fails to load, are dropped from the pager, and when none remain the overlay calls
 * onDismiss instead of drawing anything. The card width is derived from the screen height so that
 * the image and the bar fit together.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.OverlayBackgroundColor
import com.aldano.core.designsystem.theme.PrimaryTextColor
import com.aldano.core.designsystem.theme.SecondaryTextColor
import com.aldano.core.designsystem.util.isTabletScreen
import com.aldano.core.designsystem.util.isTablet
import com.aldano.core.designsystem.util.clickableWithoutEffect
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.dialog.Dialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlin.math.roundToInt
import timber.log.Timber
import androidx.compose.ui.window.Dialog as ComposeDialog

/**
 * The top and bottom shapes round only their outer corners, so the pager and the bottom bar join
 * into one card with rounded corners.
 */
private val topCornerShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
private val bottomCornerShape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 16.dp, bottomEnd = 16.dp)
/**
 * A radius far larger than the badge's height gives it fully rounded ends.
 */
private val pillShape = RoundedCornerShape(999.dp)

private val backgroundColor = OverlayBackgroundColor
private val scrimColor = Color.Black.copy(alpha = 0.48f)
private val shadowColor = Color.White.copy(alpha = 0.75f)

/**
 * Upper bound on the card width for phones. It is still reduced further when the screen is too
 * short.
 */
private val maxDialogWidth = 360.dp
private val bottomBarHeight = 56.dp
private val horizontalInset = 24.dp
/**
 * Fixed card width for tablets and foldables, also capped by the height-derived limit.
 */
private val tabletDialogWidth = 295.dp

@Composable
fun PromotionDialogOverlay(
    dialogs: List<Dialog>,
    currentPage: Int,
    onPageChanged: (Int) -> Unit,
    onDontShowToday: () -> Unit,
    onDismiss: () -> Unit,
    onImageClick: (Dialog) -> Unit,
    onDialogShown: (Dialog) -> Unit = {},
) {
    // Keyed on the list, so each new list is checked once. Blank URLs are only logged here; the
    // filter below is what hides them.
    LaunchedEffect(dialogs) {
        dialogs.forEach { dialog ->
            if (dialog.imageUrl.isBlank()) {
                Timber.w("GP1-1083: empty imageUrl for promotion dialog id=${dialog.id}")
            }
        }
    }

    // Ids of dialogs whose image failed to load; these are hidden from the pager.
    val failedImageIds = remember(dialogs) { mutableStateListOf<String>() }
    // The derived state recomputes when either the list or failedImageIds changes. A load failure
    // therefore removes its page without any other bookkeeping.
    val visibleDialogs by remember(dialogs) {
        derivedStateOf { dialogs.filter { it.imageUrl.isNotBlank() && it.id !in failedImageIds } }
    }

    // If every dialog is filtered out, the overlay composes nothing and asks the caller to
    // dismiss. The key fires this once per list rather than on every recomposition.
    if (visibleDialogs.isEmpty()) {
        LaunchedEffect(dialogs) { onDismiss() }
        return
    }

    trackScreenViewEvent(AnalyticsScreenName.dialogScreen)

    // visibleDialogs is non-empty here, so lastIndex is at least 0. For example, currentPage 5
    // with three visible dialogs starts on page 2, and -1 starts on page 0.
    val safeInitialPage = currentPage.coerceIn(0, visibleDialogs.lastIndex)
    val pagerState = rememberPagerState(
        initialPage = safeInitialPage,
        pageCount = { visibleDialogs.size },
    )

    // Applies external page changes to the pager. It is skipped while the user is dragging so the
    // two don't fight, and ignored for indices outside the filtered list.
    LaunchedEffect(currentPage, visibleDialogs.size) {
        if (!pagerState.isScrollInProgress &&
            pagerState.currentPage != currentPage &&
            currentPage in visibleDialogs.indices
        ) {
            pagerState.scrollToPage(currentPage)
        }
    }

    // Report page changes to the caller.
    LaunchedEffect(pagerState) {
        // settledPage changes only after a swipe or scroll comes to rest, so the caller isn't
        // called for intermediate pages. snapshotFlow also emits the initial page once.
        snapshotFlow { pagerState.settledPage }
            .collect { onPageChanged(it) }
    }

    // Notify onDialogShown once for each newly shown dialog.
    val currentOnDialogShown = rememberUpdatedState(onDialogShown)
    // Reading visibleDialogs inside snapshotFlow means that a failure shifting pages can emit a
    // new dialog even without a swipe. distinctUntilChanged suppresses repeats of the same dialog.
    // The effect restarts when the list changes, so the current dialog is reported again.
    LaunchedEffect(pagerState, dialogs) {
        snapshotFlow { visibleDialogs.getOrNull(pagerState.settledPage) }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { shown -> currentOnDialogShown.value(shown) }
    }

    ComposeDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        // Use dark system bar icons while the dialog is shown and restore the previous ones afterwards.
        val view = LocalView.current
        // Skipped in the layout preview, where no dialog window exists.
        if (!view.isInEditMode) {
            DisposableEffect(view) {
                // The dialog's own window, not the activity's, is reached through the view's
                // parent. If it can't be found, the controller is null and nothing is changed or
                // restored.
                val window = (view.parent as? DialogWindowProvider)?.window
                val controller = window?.let { WindowCompat.getInsetsController(it, view) }
                val prevLightStatusBars = controller?.isAppearanceLightStatusBars
                val prevLightNavigationBars = controller?.isAppearanceLightNavigationBars
                controller?.isAppearanceLightStatusBars = true
                controller?.isAppearanceLightNavigationBars = true
                // Only values that were actually read are written back, leaving the bars untouched
                // if the controller was missing.
                onDispose {
                    if (controller != null) {
                        if (prevLightStatusBars != null) controller.isAppearanceLightStatusBars = prevLightStatusBars
                        if (prevLightNavigationBars != null) {
                            controller.isAppearanceLightNavigationBars = prevLightNavigationBars
                        }
                    }
                }
            }
        }

        // Tapping the dimmed area outside the card dismisses the overlay. testTagsAsResourceId
        // exposes the test tags below as resource ids to UI automation.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .semantics { testTagsAsResourceId = true }
                .testTag("promotion_dialog")
                .clickableWithoutEffect { onDismiss() },
            contentAlignment = Alignment.Center,
        ) {
            // Largest card width at which the image and the bottom bar fit into the available height.
            val cardMaxWidth = (maxHeight - bottomBarHeight - horizontalInset * 2) * 0.75641024f

            // Example: with maxHeight 700dp, the limit is (700 - 56 - 48) × 0.75641024 ≈ 450.8dp.
            // A phone card is then capped at 360dp, and a tablet card is exactly 295dp.
            Column(
                modifier = Modifier
                    .padding(horizontal = 40.dp)
                    .run {
                        // Large screens use a fixed card width; other devices are capped at `maxDialogWidth`.
                        if (isTablet() || isTabletScreen()) {
                            width(min(tabletDialogWidth, cardMaxWidth))
                        } else {
                            widthIn(max = min(maxDialogWidth, cardMaxWidth))
                        }
                    }
                    // Consumes clicks on the card so they don't dismiss the dialog.
                    .clickableWithoutEffect { },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The inner constraints give the real pixel width of the card, so the image can be
                // requested at the size it is drawn.
                BoxWithConstraints {
                    val imageSize =
                        if (constraints.hasBoundedWidth && constraints.maxWidth > 0) {
                            val w = constraints.maxWidth
                            val h = (w / 0.75641024f).roundToInt()
                            IntSize(w, h)
                        } else {
                            null
                        }

                    // One extra page on each side stays composed, so neighbouring images begin
                    // loading before they are swiped in.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.75641024f)
                            .clip(topCornerShape)
                            .background(Color.White),
                        beyondViewportPageCount = 1,
                    ) { page ->
                        val dialog = visibleDialogs.getOrNull(page) ?: return@HorizontalPager
                        val imageUrl = dialog.imageUrl
                        HejhomeImage(
                            image = imageUrl,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickableWithoutEffect { onImageClick(dialog) },
                            onError = {
                                Timber.w(it, "Promotion dialog image load failed: id=${dialog.id} url=${dialog.imageUrl}")
                                if (dialog.id !in failedImageIds) {
                                    // Adding the id removes the page through the derived state. If
                                    // this was the last dialog, the empty branch above then
                                    // dismisses the overlay.
                                    failedImageIds.add(dialog.id)
                                }
                            },
                            size = imageSize,
                        )
                    }

                    // The counter is shown only when there is more than one page.
                    if (visibleDialogs.size > 1) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 12.dp, end = 12.dp)
                                .background(scrimColor, pillShape)
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                        ) {
                            // It uses currentPage, not settledPage, so the number updates while a
                            // swipe is still in progress.
                            HejhomeText(
                                text = "${pagerState.currentPage + 1}/${visibleDialogs.size}",
                                style = HejhomeTheme.typography.caption,
                                color = Color.White,
                            )
                        }
                    }
                }

                // Bottom bar with the "don't show today" and close actions
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(bottomBarHeight)
                        .shadow(
                            elevation = 10.dp,
                            shape = bottomCornerShape,
                            ambientColor = shadowColor,
                            spotColor = shadowColor,
                        )
                        .background(Color.White, bottomCornerShape),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Only calls onDontShowToday. Whether the overlay closes is left to the
                        // caller.
                        HejhomeText(
                            stringResource(R.string.promotion_dont_show_today),
                            Modifier
                                .testTag("promotion_dont_show_today")
                                .clickableWithoutEffect { onDontShowToday() }
                                .padding(8.dp),
                            color = SecondaryTextColor,
                            style = HejhomeTheme.typography.label,
                        )
                        // Same dismissal path as tapping outside the card or the system dismiss
                        // request.
                        HejhomeText(
                            stringResource(R.string.promotion_close),
                            Modifier
                                .testTag("promotion_close")
                                .clickableWithoutEffect { onDismiss() }
                                .padding(8.dp),
                            color = PrimaryTextColor,
                            style = HejhomeTheme.typography.labelBold,
                        )
                    }
                }
            }
        }
    }
}
