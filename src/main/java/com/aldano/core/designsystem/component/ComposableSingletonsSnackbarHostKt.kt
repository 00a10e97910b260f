package com.aldano.core.designsystem.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsSnackbarHostKt {
  val `lambda-1`: @Composable RowScope.() -> Unit = {
  }

  // Shifts the offset by delta without letting it drop below zero.
  private suspend fun applyOffsetDelta(offsetY: Animatable<Float, AnimationVector1D>, delta: Float) {
    // Example: value 5f with delta -8f snaps to 0f; snapTo jumps immediately and cancels any
    // running animation.
    offsetY.snapTo(targetValue = (offsetY.value + delta).coerceAtLeast(0f))
  }
}
