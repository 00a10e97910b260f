/*
 * Makes an element wiggle: a spec derived from a string key sets amplitudes, duration and start
 * delay, and one infinite transition swings rotation, horizontal shift and scale back and forth
 * from it. The three animations use different durations and delays, so they drift out of step, and
 * their values reach the element only through a graphics layer.
 */
package com.aldano.feature.main.common.animation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.abs

// Derives the motion parameters from the key's hash so different items wiggle out of sync.
fun createMotionSpec(key: String): WiggleMotionSpec {
    // Example: seed 7 gives rotation 0.84, shift 0.50, scale delta 0.0018, duration 195 ms, phase
    // 7 ms; the phase offset stays below 180 ms.
    val seed = abs(key.hashCode())
    return WiggleMotionSpec(
        rotationAmplitude = 0.62f + (seed % 5) * 0.11f,
        translateXAmplitude = 0.23f + (seed % 4) * 0.09f,
        scaleDelta = 0.00135f + (seed % 3) * 0.00045f,
        durationMillis = 150 + (seed % 4) * 15,
        phaseOffsetMillis = seed % 180,
    )
}

@Composable
fun Modifier.wiggle(
    enabled: Boolean,
    key: String,
    reduceMotion: Boolean,
): Modifier {
    // Returning the receiver before any remember means no transition exists while disabled or when
    // motion is reduced.
    if (!enabled || reduceMotion) return this

    // Keyed on key, so the spec is recomputed only when the key changes.
    val motionSpec = remember(key) { createMotionSpec(key) }
    val transition = rememberInfiniteTransition(label = "acme_wiggle")

    val rotation by transition.animateFloat(
        initialValue = -motionSpec.rotationAmplitude,
        targetValue = motionSpec.rotationAmplitude,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = motionSpec.durationMillis, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(
                offsetMillis = motionSpec.phaseOffsetMillis,
                offsetType = StartOffsetType.Delay,
            ),
        ),
        label = "acme_wiggle_rotation",
    )

    // Durations of +20 ms here and +35 ms for scale keep the periods unequal (195, 215, 230 ms for
    // the example), so the motions never lock together.
    val translateX by transition.animateFloat(
        initialValue = -motionSpec.translateXAmplitude,
        targetValue = motionSpec.translateXAmplitude,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = motionSpec.durationMillis + 20, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(
                offsetMillis = motionSpec.phaseOffsetMillis / 2,
                offsetType = StartOffsetType.Delay,
            ),
        ),
        label = "acme_wiggle_translate_x",
    )

    // Scale oscillates around 1, e.g. 0.9982 to 1.0018 for a 0.0018 delta.
    val scale by transition.animateFloat(
        initialValue = 1f - motionSpec.scaleDelta,
        targetValue = 1f + motionSpec.scaleDelta,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = motionSpec.durationMillis + 35, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(
                offsetMillis = motionSpec.phaseOffsetMillis / 3,
                offsetType = StartOffsetType.Delay,
            ),
        ),
        label = "acme_wiggle_scale",
    )

    // Read animated values inside the graphicsLayer lambda to avoid
    // triggering recomposition on every animation frame.
    return this.graphicsLayer {
        this.rotationZ = rotation
        translationX = translateX
        // Both axes share one value, so the aspect ratio is kept.
        scaleX = scale
        scaleY = scale
    }
}
