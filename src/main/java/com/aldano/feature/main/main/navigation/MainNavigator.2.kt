package com.aldano.feature.main.main.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import androidx.navigation.compose.rememberNavController

@Composable
fun rememberMainNavigator(
    controller: NavHostController = rememberNavController(),
): MainNavigator {
    // Keyed on controller: the navigator survives recomposition and is rebuilt only for a new
    // controller.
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
    // Pops the target itself too, saving popped state so restoreState can bring it back.
    inclusive = true
    saveState = true
}
