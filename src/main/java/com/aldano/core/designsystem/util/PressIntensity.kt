package com.aldano.core.designsystem.util

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween

/**
 * How far a pressed element shrinks: scale is its size while pressed.
 */
enum class PressIntensity(val scale: Float) {
    Regular(0.97f),
    Strong(0.94f),
}

/**
 * Animation specs shared by the design system's touch feedback.
 */
object AppAnimations {
    val quickFloatSpec: AnimationSpec<Float> = tween(durationMillis = 100)
}
