/*
 * Wraps a NavHostController to drive bottom-tab navigation: it exposes the current destination and
 * matching MainTab, switches tabs with shared options and decides whether the bottom bar shows. A
 * tab switch pops the current entry inclusively while saving its state, then restores the target's
 * saved state without stacking duplicates. rememberMainNavigator keeps one instance per controller
 * across recompositions.
 */
package com.aldano.feature.main.main.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import com.aldano.feature.main.home.navigation.navigateToHome
import com.aldano.feature.main.main.MainTab
import com.aldano.feature.main.profile.navigation.navigateToProfile
import com.aldano.feature.main.scene.navigation.navigateToScene
import com.aldano.feature.main.store.navigation.navigateToStore

class MainNavigator(val navController: NavHostController) {
    val startRoute = MainTab.HOME.route

    val currentDestination: NavDestination?
        @Composable get() = navController.currentBackStackEntryAsState().value?.destination

    // 현재 선택된 메인 탭을 반환합니다. 매칭되는 탭이 없으면 null을 반환합니다.
    val currentTab: MainTab?
        @Composable get() {
            val destination = currentDestination
            // Matching is by route class, so a destination that matches no tab's route type yields
            // null.
            return MainTab.find { tab -> destination?.hasRoute(route = tab.route::class) == true }
        }

    // 특정 탭으로 이동합니다.
    fun navigateToTab(tab: MainTab) {
        // The pop target is the current entry, or the graph's start destination when nothing is on
        // the back stack yet.
        val topLevelNavOptions = createNavOptions(
            navController.currentBackStackEntry?.destination?.id ?: navController.graph.findStartDestination().id,
        )

        when (tab) {
            MainTab.HOME -> navController.navigateToHome(topLevelNavOptions)
            MainTab.RECIPE -> navController.navigateToScene(topLevelNavOptions)
            MainTab.STORE -> navController.navigateToStore(topLevelNavOptions)
            MainTab.PROFILE -> navController.navigateToProfile(topLevelNavOptions)
        }
    }

    @Composable
    fun shouldShowBottomBar(): Boolean {
        val destination = currentDestination
        // Saveable state keeps the last answer across configuration changes; while destination is
        // null, the previous value stays, starting at true.
        var isVisible by rememberSaveable { mutableStateOf(true) }

        if (destination != null) {
            // Any destination that is not a tab route hides the bar, for example a
            // DeviceManagement screen.
            isVisible = MainTab.contains {
                destination.hasRoute(route = it.route::class)
            }
        }

        return isVisible
    }
}

@Composable
fun rememberMainNavigator(
    controller: NavHostController = rememberNavController(),
): MainNavigator {
    // Keyed on controller, so passing a different controller builds a fresh navigator.
    return remember(controller) {
        MainNavigator(
            controller,
        )
    }
}

fun createNavOptions(
    popUpToDestinationId: Int,
): NavOptions {
    return navOptions {
        configureNavOptions(popUpToDestinationId)
    }
}

private fun NavOptionsBuilder.configureNavOptions(
    popUpToDestinationId: Int,
) {
    popUpTo(popUpToDestinationId) {
        configurePopUpTo()
    }
    launchSingleTop = true
    restoreState = true
}

private fun PopUpToBuilder.configurePopUpTo() {
    // Inclusive removes the pop target itself, and saveState stores its back stack so a later
    // restoreState can bring it back.
    inclusive = true
    saveState = true
}
