/*
 * Registers the auth launcher destination in a navigation graph and sends its screen's route
 * requests through navigateToRoute. It picks slide transitions, skipping the enter animation when
 * arriving from a route containing "Splash", and offers a helper that navigates to the launcher.
 */
package com.aldano.feature.auth.enter.launcher.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.aldano.core.ui.NavAnimation
import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.enter.launcher.launcherScreen
import com.aldano.feature.auth.navigation.navigateToRoute

/**
 * The navController is captured so each route emitted by launcherScreen is handed to
 * navigateToRoute.
 */
internal fun NavGraphBuilder.addLauncherDestination(navController: NavController) {
    composable<AuthRoute.Launcher>(
        enterTransition = { enterTransition() },
        exitTransition = { exitTransition() },
        popEnterTransition = { popEnterTransition() },
        popExitTransition = { popExitTransition() }
    ) {
        launcherScreen(
            onNavigate = { route ->
                navController.navigateToRoute(route)
            }
        )
    }
}

/**
 * True only when the initial entry's route string contains "Splash"; a null route gives false.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.isSplashScreen(): Boolean =
    initialState.destination.route?.contains("Splash") == true

/**
 * Coming from a splash route, the launcher appears with no animation; from any other origin it
 * slides in.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition =
    if (isSplashScreen()) EnterTransition.None else NavAnimation.enterSlideTransition.invoke(this)

private fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition =
    NavAnimation.exitSlideTransition.invoke(this)

/**
 * Back navigation uses the fast slide variants, while forward navigation uses the normal ones.
 */
private fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition =
    NavAnimation.enterSlideFastTransition.invoke(this)

private fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition =
    NavAnimation.exitSlideFastTransition.invoke(this)

fun NavController.navigateToLauncher() {
    navigate(AuthRoute.Launcher) {
        // Entries above a launcher already on the back stack are popped; with inclusive false,
        // that launcher entry itself stays.
        popUpTo(AuthRoute.Launcher) {
            inclusive = false
        }
    }
}
