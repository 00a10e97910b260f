/*
 * Draws a vertical scrollbar thumb over a LazyList after its content. It estimates total content
 * height as the item count times the average height of visible items, then sizes and places the
 * thumb from that estimate. With items of unequal height, the thumb's size and position are
 * approximate.
 */
package com.aldano.core.designsystem.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.aldano.core.designsystem.theme.ScrollbarBaseColor

private val defaultThumbColor = ScrollbarBaseColor.copy(alpha = 0.4f)

/**
 * LazyList 우측에 세로 스크롤바를 그린다.
 * - 스크롤 비율에 따라 thumb 위치/길이 자동 계산
 * - 콘텐츠 전체가 뷰포트에 들어가면 그려지지 않음
 * - fade / 자동 숨김 없이 항상 표시
 */
fun Modifier.simpleVerticalScrollbar(
    state: LazyListState,
    color: Color = defaultThumbColor,
    thickness: Dp = 4.dp,
    endPadding: Dp = 2.dp,
    minThumbHeight: Dp = 32.dp,
    maxThumbHeight: Dp = 120.dp,
): Modifier = drawWithContent {
    // The content is drawn first so the thumb is painted on top of it.
    drawContent()
    val layoutInfo = state.layoutInfo
    val visible = layoutInfo.visibleItemsInfo
    val total = layoutInfo.totalItemsCount
    if (total == 0 || visible.isEmpty()) return@drawWithContent

    // For example, visible items of 100, 100 and 130 px give an average of 110; with 50 items,
    // contentSize is 5500.
    val avgItemSize = visible.sumOf { it.size }.toFloat() / visible.size
    val contentSize = total * avgItemSize
    val viewport = (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset).toFloat()
    if (contentSize <= viewport) return@drawWithContent

    val maxThumbPx = maxThumbHeight.toPx()
    val minThumbPx = minThumbHeight.toPx()
    // The thumb never exceeds 80% of the viewport height, even when maxThumbHeight is larger.
    val cappedMaxPx = maxThumbPx.coerceAtMost(viewport * 0.8f)
    // With an 800 px viewport and 5500 px of content, the raw height is 800/5500*800 ≈ 116 px.
    val rawThumbHeight = (viewport / contentSize) * viewport
    val thumbHeight = rawThumbHeight.coerceIn(
        minimumValue = minThumbPx.coerceAtMost(cappedMaxPx),
        maximumValue = cappedMaxPx,
    )

    val firstItem = visible.first()
    // Offset is negative when the first item is partly scrolled off: index 10 with offset -40
    // gives 1100+40 = 1140.
    val scrolled = firstItem.index * avgItemSize - firstItem.offset
    val maxScroll = (contentSize - viewport).coerceAtLeast(1f)
    // Continuing the example: 1140/(5500-800) ≈ 0.243.
    val progress = (scrolled / maxScroll).coerceIn(0f, 1f)

    val trackHeight = viewport - thumbHeight
    // ≈ 0.243*(800-116) ≈ 166 px down the track.
    val thumbY = progress * trackHeight
    val thumbX = size.width - thickness.toPx() - endPadding.toPx()

    drawRoundRect(
        color = color,
        topLeft = Offset(thumbX, layoutInfo.viewportStartOffset + thumbY),
        size = Size(thickness.toPx(), thumbHeight),
        cornerRadius = CornerRadius(thickness.toPx() / 2),
    )
}
