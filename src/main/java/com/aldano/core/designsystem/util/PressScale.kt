/*
 * Shrinks a node while it is pressed, by animating a scale factor that is applied through
 * graphicsLayer. The two clickable variants create their own MutableInteractionSource and pass it
 * to clickable or combinedClickable, with no indication and a throttled onClick.
 * collectIsPressedAsState reads that same source, so the press events the click modifier emits
 * drive the animation target. pressScale adds no click handling and only observes a source the
 * caller supplies; the caller must give that same source to its own clickable, or the node never
 * scales.
 */
package com.aldano.core.designsystem.util

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.pressScaleClickable(
    intensity: PressIntensity = PressIntensity.Regular,
    enabled: Boolean = true,
    throttleMillis: Long = 600L,
    onClick: () -> Unit,
): Modifier = this.composed {
    // This one source is passed both to clickable and to collectIsPressedAsState; two separate
    // sources would leave pressed false forever.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // A disabled node never shrinks: with pressed true and enabled false, the target is 1f.
    val targetScale = if (pressed && enabled) intensity.scale else 1f
    // On release the target returns to 1f, and the scale animates back with the same quick spec.
    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = AppAnimations.quickFloatSpec,
        label = "pressScale",
    )
    val throttledOnClick = throttledOnClick(throttleMillis, onClick)

    // scale is read inside the graphicsLayer block, so each animation frame updates the layer's
    // transform. The scale only changes how the node is drawn, not its layout size.
    this.graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = throttledOnClick,
    )
}

/**
 * 자체 clickable 을 두지 않고 호출자가 제공한 interactionSource 의 pressed 상태에 따라
 * scale 만 적용하는 modifier.
 */
fun Modifier.pressScale(
    intensity: PressIntensity,
    interactionSource: InteractionSource,
): Modifier = this.composed {
    val pressed by interactionSource.collectIsPressedAsState()
    // There is no enabled check here; the node scales whenever the caller's source reports a
    // press.
    val targetScale = if (pressed) intensity.scale else 1f
    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = AppAnimations.quickFloatSpec,
        label = "pressScale",
    )
    this.graphicsLayer {
        scaleX = scale
        scaleY = scale
    }
}

/**
 * onLongClick 을 함께 지원하는 pressScale 변형.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.pressScaleCombinedClickable(
    intensity: PressIntensity = PressIntensity.Regular,
    enabled: Boolean = true,
    throttleMillis: Long = 600L,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
): Modifier = this.composed {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Same enabled guard as in pressScaleClickable, so a disabled node stays at 1f.
    val targetScale = if (pressed && enabled) intensity.scale else 1f
    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = AppAnimations.quickFloatSpec,
        label = "pressScale",
    )
    // Only the tap passes through the throttle; onLongClick reaches combinedClickable unthrottled.
    val throttledOnClick = throttledOnClick(throttleMillis, onClick)

    this.graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.combinedClickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onLongClick = onLongClick,
        onClick = throttledOnClick,
    )
}
