/*
 * Slides a row's content left to uncover a fixed action area on the right, while the caller owns
 * the open state. Drag deltas move a pixel offset directly, clamped between fully open and closed.
 * On release, the offset animates to one end and the caller is told of any change. When isRevealed
 * changes, an effect animates the offset to match, so both paths end on the same position.
 */
package com.aldano.feature.main.scene.management

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

/**
 * 좌측 스와이프 시 [actionContent]를 드러내는 스와이프 액션 컨테이너.
 *
 * 스와이프가 끝나면 임계값(너비의 50%) 또는 플링 속도 기준으로 열림/닫힘 상태를 결정하고,
 * 열림/닫힘이 바뀐 경우에만 [onRevealedChange] 를 호출한다. 상태 소유는 호출부.
 */
@Composable
fun SwipeReveal(
    isRevealed: Boolean,
    onRevealedChange: (Boolean) -> Unit,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    actionWidth: Dp = 72.dp,
    actionContent: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    val density = LocalDensity.current
    // Converted once per density or width change; since the effect below is keyed on this value, a
    // new width re-animates an open row to the new edge.
    val actionWidthPx = remember(density, actionWidth) { with(density) { actionWidth.toPx() } }
    // 0 means closed and -actionWidthPx means open; the value lives only in composition, so it
    // starts at 0 and the effect then moves it to match isRevealed.
    val offsetX = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    // 외부 상태(isRevealed/actionWidth) 변화 시에만 애니메이션.
    LaunchedEffect(isRevealed, actionWidthPx) {
        val target = if (isRevealed) -actionWidthPx else 0f
        // Checking targetValue skips a second animation when onDragStopped has already animated to
        // this target before the caller passes the new isRevealed back.
        if (offsetX.targetValue != target) offsetX.animateTo(target)
    }

    // On release at 144px width: an offset of -80 with no fling opens the row because -80 <= -72.
    // A velocity of -1500 opens it and 1500 closes it, whatever the offset.
    val draggableState = rememberDraggableState { delta ->
        if (!enabled) return@rememberDraggableState
        // With 72dp at density 2 (144px), an offset of -100 plus a delta of -80 stops at -144.
        // snapTo suspends, so each drag delta is applied in its own coroutine with no animation.
        coroutineScope.launch {
            val newOffset = (offsetX.value + delta).coerceIn(-actionWidthPx, 0f)
            offsetX.snapTo(newOffset)
        }
    }

    // IntrinsicSize.Min sizes the row to its content, so the action box's fillMaxHeight matches
    // that height, and clipping hides content pushed past the left edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        // 액션 영역(우측 고정)
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .width(actionWidth)
                .background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn before the content box, so the content covers it while closed.
            actionContent()
        }

        // 슬라이딩되는 본문(터치 드래그)
        Box(
            modifier = Modifier
                .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Horizontal,
                    enabled = enabled,
                    onDragStopped = { velocity ->
                        val shouldReveal = velocity < -1200f ||
                            (velocity <= 1200f && offsetX.value <= -actionWidthPx * 0.5f)
                        val target = if (shouldReveal) -actionWidthPx else 0f
                        coroutineScope.launch { offsetX.animateTo(target) }
                        // 값이 바뀔 때만 통지
                        if (shouldReveal != isRevealed) onRevealedChange(shouldReveal)
                    },
                ),
        ) {
            // The offset is read inside the offset lambda, so dragging repositions this box in
            // layout without recomposing it.
            content()
        }
    }
}
