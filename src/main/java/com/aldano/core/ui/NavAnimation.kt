/*
 * Holds shared screen transition lambdas whose receiver is the animated content scope over a
 * navigation back stack entry. Normal slides move left over 400 ms, fast slides move right over
 * 220 ms with FastOutSlowIn easing, and fades take 200 ms.
 */
package com.aldano.core.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

object NavAnimation {

    // 우→좌 (일반 in / out)
    val enterSlideTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(400)) }

    /**
     * Moves left like the matching enter slide, so the old screen leaves as the new one arrives.
     */
    val exitSlideTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(400)) }

    // 좌→우 빠르게
    val enterSlideFastTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(220, easing = FastOutSlowInEasing)) }

    /**
     * Same direction, duration and easing as the fast enter, so both screens move together.
     */
    val exitSlideFastTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(220, easing = FastOutSlowInEasing)) }

    // Fade
    val enterFadeTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { fadeIn(tween(200)) }

    /**
     * Same 200 ms as the fade-in, so outgoing and incoming screens cross-fade over one span.
     */
    val exitFadeTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { fadeOut(tween(200)) }
}
