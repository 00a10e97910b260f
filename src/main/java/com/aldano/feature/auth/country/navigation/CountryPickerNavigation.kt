/*
 * Registers the country picker destination in a navigation graph and adds a helper that navigates
 * to it. Closing the picker pops the back stack, which returns to the previous destination.
 */
package com.aldano.feature.auth.country.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import com.aldano.feature.auth.AuthRoute
import com.aldano.feature.auth.country.screen.CountryPickerRoute

fun NavGraphBuilder.addCountryPickerGraph(navController: NavController) {
    composable<AuthRoute.CountryPicker> {
        CountryPickerRoute(onClose = { navController.popBackStack() })
    }
}

/**
 * A null navOptions applies the controller's default navigation behavior.
 */
fun NavController.navigateToCountryPicker(navOptions: NavOptions? = null) =
    navigate(route = AuthRoute.CountryPicker, navOptions = navOptions)
