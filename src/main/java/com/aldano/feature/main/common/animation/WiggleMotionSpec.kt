/*
 * Holds the per-key wiggle amplitudes, duration and start delay.
 */
package com.aldano.feature.main.common.animation

data class WiggleMotionSpec(
    val rotationAmplitude: Float,
    val translateXAmplitude: Float,
    val scaleDelta: Float,
    val durationMillis: Int,
    val phaseOffsetMillis: Int,
)
