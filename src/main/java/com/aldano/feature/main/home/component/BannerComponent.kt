/*
 * Shows a horizontally paged banner carousel that hides banners whose image URL is blank or fails
 * to load, advances pages on a timer, and reports which banner has settled and whether the
 * carousel is mostly on screen. visibleBanners is derived from items and failedIds, and it drives
 * the pager's page count, the settled-banner flow, the rotation loop and the indicator text, so
 * one failed image load shrinks all of them at once. Visibility is kept in a plain holder that the
 * layout callback writes and dispose clears, so every reported true is later matched by a false.
 */
package com.aldano.feature.main.home.component

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.util.clickableWithoutEffect
import com.aldano.core.model.banner.Banner

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

import timber.log.Timber

/**
 * 마지막으로 알린 가시성 상태를 기억하는 홀더.
 */
private class ReportedVisibility {
    /**
     * Starts false, so a carousel whose first layout is under half visible reports nothing until
     * it actually becomes visible.
     */
    var visible: Boolean = false
}

/**
 * 자동 롤링 배너 캐러셀.
 *
 * - intervalMillis 간격(기본 5초)으로 다음 페이지 자동 전환
 * - 스크롤 중에는 자동 전환을 건너뜀
 * - 하단에 현재 페이지 인디케이터 표시
 */
@Composable
fun BannerComponent(
    items: ImmutableList<Banner>,
    modifier: Modifier = Modifier,
    intervalMillis: Long = 5_000L,
    onDisplayedBannerChanged: (Banner?) -> Unit = {},
    onVisibilityChanged: (Boolean) -> Unit = {},
    onClick: (Banner) -> Unit,
) {
    // imageUrl 이 비어 있는 배너를 로그로 남긴다.
    LaunchedEffect(items) {
        // This loop only logs; blank-URL banners are dropped by the filter in visibleBanners, not
        // here.
        items.forEach { banner ->
            if (banner.imageUrl.isBlank()) {
                Timber.w("GP1-1083: empty imageUrl for banner id=${banner.id}")
            }
        }
    }

    // 이미지 로드 실패한 배너 id — visibleBanners 에서 제외된다.
    val failedIds = remember(items) { mutableStateListOf<String>() }
    // Keyed on items, with failedIds read inside derivedStateOf, so a new list resets the failures
    // and each added failed id re-runs the filter with no other trigger.
    val visibleBanners by remember(items) {
        derivedStateOf {
            items.filter { it.imageUrl.isNotBlank() && it.id !in failedIds }
        }
    }
    // Returning here takes the effects below out of composition, so if the last banner fails after
    // being shown, onDispose still sends the pending false.
    if (visibleBanners.isEmpty()) return

    // Lets the dispose handler and the layout callback call the newest lambda without restarting
    // either of them.
    val currentOnVisibilityChanged by rememberUpdatedState(onVisibilityChanged)

    // A plain field rather than Compose state, so writing it from the layout callback never causes
    // a recomposition.
    val reportedVisibility = remember { ReportedVisibility() }

    // dispose 시점에 잔여 true 면 false 신호를 1회 전송한다.
    DisposableEffect(Unit) {
        onDispose {
            if (reportedVisibility.visible) {
                reportedVisibility.visible = false
                currentOnVisibilityChanged(false)
            }
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            // 가시성 판정 — 배너 면적의 50% 이상이 윈도우 안에 있으면 visible.
            .onGloballyPositioned { coordinates ->
                val parentArea = coordinates.size.width.toFloat() * coordinates.size.height.toFloat()
                // Guards the division below against a zero-sized layout.
                if (parentArea <= 0f) return@onGloballyPositioned
                val bounds = coordinates.boundsInWindow()
                val visibleH = bounds.bottom - bounds.top
                val visibleW = bounds.right - bounds.left
                val visibleArea = visibleH * visibleW
                // boundsInWindow is clipped to the window, so a 300x200 banner with 90 px showing
                // gives 27000/60000 = 0.45 and is reported as not visible.
                val ratio = visibleArea / parentArea
                val isVisible = ratio >= 0.5f
                // Only changes are reported, so repeated layout passes do not fire the callback
                // again.
                if (isVisible != reportedVisibility.visible) {
                    reportedVisibility.visible = isVisible
                    currentOnVisibilityChanged(isVisible)
                }
            },
    ) {
        // 제약이 유한하고 양수일 때만 이미지 크기로 전달한다.
        val imageSize: IntSize? =
            if (constraints.hasBoundedWidth && constraints.hasBoundedHeight
                && constraints.maxWidth > 0 && constraints.maxHeight > 0
            ) {
                IntSize(constraints.maxWidth, constraints.maxHeight)
            } else {
                // Null when a constraint is unbounded or zero, for example inside a vertical
                // scroll with no fixed height.
                null
            }
        // The lambda reads visibleBanners, so the page count follows removals.
        val pagerState = rememberPagerState(pageCount = { visibleBanners.size })
        val currentOnDisplayedBannerChanged by rememberUpdatedState(onDisplayedBannerChanged)

        LaunchedEffect(pagerState, items) {
            // getOrNull yields null when settledPage is past the end of a shrunk list, and
            // distinctUntilChanged sends each banner only once per settle.
            snapshotFlow { visibleBanners.getOrNull(pagerState.settledPage) }
                .distinctUntilChanged()
                .collect { banner -> currentOnDisplayedBannerChanged(banner) }
        }

        // 자동 롤링 — 배너가 2개 이상일 때만
        if (visibleBanners.size > 1) {
            // Not keyed on the list; the loop rereads pageCount on every tick, so removals are
            // picked up without a restart.
            LaunchedEffect(pagerState, intervalMillis) {
                // 스크롤 중이 아닌데 페이지 오프셋이 남아 있으면 현재 페이지로 스냅해 마무리.
                if (!pagerState.isScrollInProgress && pagerState.currentPageOffsetFraction != 0f) {
                    pagerState.scrollToPage(pagerState.currentPage)
                }
                // Each cycle takes intervalMillis plus the 500 ms animation.
                delay(intervalMillis)
                while (true) {
                    // If the user is dragging, this tick is skipped and the next attempt comes a
                    // full interval later.
                    if (!pagerState.isScrollInProgress) {
                        val pageCount = pagerState.pageCount
                        if (pageCount > 1) {
                            // Wraps to the first page; with 3 pages, page 2 goes to (2+1)%3 = 0.
                            val nextPage = (pagerState.currentPage + 1) % pageCount
                            pagerState.animateScrollToPage(
                                page = nextPage,
                                animationSpec = tween(durationMillis = 500),
                            )
                        }
                    }
                    delay(intervalMillis)
                }
            }
        }

        // 인접 페이지 1개를 미리 합성한다.
        HorizontalPager(state = pagerState, beyondViewportPageCount = 1) { page ->
            val banner = visibleBanners.getOrNull(page) ?: return@HorizontalPager
            // onError adds the id only once, and that change recomputes visibleBanners, which
            // drops the page from both the pager and the indicator.
            HejhomeImage(
                image = banner.imageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableWithoutEffect { onClick(banner) },
                // 로드 실패한 배너를 failedIds 에 기록해 visibleBanners 에서 제외한다.
                onError = {
                    Timber.w(it, "Banner image load failed: id=${banner.id} url=${banner.imageUrl}")
                    if (banner.id !in failedIds) failedIds.add(banner.id)
                },
                size = imageSize,
            )
        }

        // 페이지 인디케이터
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp, bottom = 12.dp)
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.4f))
                .padding(horizontal = 10.dp, vertical = 4.dp),
        ) {
            // Shows the one-based page over the count, for example "2/5" on the second of five
            // banners.
            HejhomeText(
                text = "${pagerState.currentPage + 1}/${visibleBanners.size}",
                color = Color.White,
                style = HejhomeTheme.typography.bodySmall,
            )
        }
    }
}
