/*
 * Shows one SnackbarData as a Material3 Snackbar that can be swiped sideways through
 * SwipeToDismissBox or dragged downward through a separate Animatable offset. Either gesture, once
 * past a quarter of its distance, calls dismiss on the data, while a shorter drag snaps back. A
 * graphics layer reads both offsets each frame to move the snackbar and fade it.
 */
package com.aldano.core.designsystem.component

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.abs
import kotlinx.coroutines.launch

@Composable
fun SnackbarContent(
    snackbarData: SnackbarData,
) {
    // Remembered state is reset for every new snackbar.
    key(snackbarData) {
        // Leaving Settled in either direction dismisses the data and accepts the move, while a
        // change back to Settled is refused.
        val dismissState = rememberSwipeToDismissBoxState(
            confirmValueChange = { value ->
                if (value != SwipeToDismissBoxValue.Settled) {
                    snackbarData.dismiss()
                    true
                } else {
                    false
                }
            },
            positionalThreshold = { totalDistance -> totalDistance * 0.25f },
        )

        val scope = rememberCoroutineScope()
        val offsetY = remember { Animatable(0f) }
        // Measured snackbar height, 0 until the first onSizeChanged call; the downward dismiss
        // threshold is derived from it.
        var heightPx by remember { mutableIntStateOf(0) }
        // A dp size converted to pixels and compared against the drag-end velocity as the fling
        // threshold.
        val flingVelocityPx = with(LocalDensity.current) { SnackbarMaxSize.toPx() }

        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = {},
            content = {
                Snackbar(
                    snackbarData = snackbarData,
                    modifier = Modifier
                        .onSizeChanged { heightPx = it.height }
                        .draggable(
                            state = rememberDraggableState { delta ->
                                scope.launch {
                                    // Clamped at 0 so the snackbar never moves above its rest
                                    // position, e.g. offset 10 with delta -30 yields 0.
                                    val newValue = (offsetY.value + delta).coerceAtLeast(0f)
                                    offsetY.snapTo(newValue)
                                }
                            },
                            orientation = Orientation.Vertical,
                            onDragStopped = { velocity ->
                                scope.launch {
                                    // With heightPx 200, dismissal needs an offset above 50 or a
                                    // fast downward fling; the height check skips dismissal before
                                    // the first measurement.
                                    if (heightPx > 0 &&
                                        (offsetY.value > heightPx * 0.25f || velocity > flingVelocityPx)
                                    ) {
                                        // Slides down by its full height before dismissing.
                                        offsetY.animateTo(heightPx.toFloat())
                                        snackbarData.dismiss()
                                    } else {
                                        offsetY.animateTo(0f)
                                    }
                                }
                            },
                        )
                        .graphicsLayer {
                            translationY = offsetY.value
                            // Fade out while swiped sideways or dragged down.
                            val x = runCatching { dismissState.requireOffset() }.getOrDefault(0f)
                            // requireOffset can throw before the swipe state has an offset, hence
                            // the 0 fallback. E.g. offset 50 of height 200 and x 100 of width 400
                            // give 0.25 each, so alpha is 0.75 × 0.75 = 0.5625.
                            val vAlpha = if (size.height > 0) (offsetY.value / size.height).coerceIn(0f, 1f) else 0f
                            val hAlpha = if (size.width > 0) (abs(x) / size.width).coerceIn(0f, 1f) else 0f
                            alpha = (1f - vAlpha) * (1f - hAlpha)
                        },
                )
            },
        )
    }
}
