/*
 * Suspends until every back stack entry has no route or an auth or splash route, then returns that
 * stack.
 */
package com.aldano

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.first

internal suspend fun NavHostController.awaitBackStackSettled(): List<NavBackStackEntry> {
    return currentBackStack.first { backStack ->
        backStack.all { entry ->
            val route = entry.destination.route
            // An empty stack passes all, so it is accepted at once.
            route == null || route.isAuthRoute() || route.isSplashRoute()
        }
    }
}
