/*
 * Adds the home tab destination to a navigation graph and provides NavController helpers that
 * navigate to the home, device management and weather detail routes. addHomeGraph connects
 * HomeRoute's callbacks. Device management and weather detail requests go through the
 * NavController extensions below. Webview and shared device list requests are passed straight
 * through from the caller. Each helper packs its arguments into a typed TabRoute and forwards an
 * optional NavOptions to navigate.
 */
package com.aldano.feature.main.home.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.aldano.feature.main.home.HomeRoute
import com.aldano.feature.main.main.MainTabViewModel
import com.aldano.feature.main.main.navigation.TabRoute

fun NavGraphBuilder.addHomeGraph(
    viewModel: MainTabViewModel,
    navController: NavController,
    onNavigateSharedDeviceList: () -> Unit,
    onNavigateWebview: (url: String, title: String) -> Unit
) {
    // The MainTabViewModel comes in as a parameter rather than being created here, so HomeRoute
    // uses the instance the caller holds.
    composable<TabRoute.Home> {
        HomeRoute(
            viewModel = viewModel,
            onNavigateDeviceManagement = { homeId, roomId, initialSelectedItemKey ->
                navController.navigateToDeviceManagement(
                    homeId = homeId,
                    roomId = roomId,
                    initialSelectedItemKey = initialSelectedItemKey,
                )
            },
            onNavigateWeatherDetail = { homeId ->
                navController.navigateToWeatherDetail(
                    homeId = homeId,
                )
            },
            onOpenWebView = onNavigateWebview,
            onNavigateSharedDeviceList = onNavigateSharedDeviceList,
        )
    }
}

fun NavController.navigateToHome(
    navOptions: NavOptions?
) = navigate(TabRoute.Home, navOptions)

/**
 * initialSelectedItemKey defaults to null, so callers that skip it open device management with no
 * preselected item.
 */
fun NavController.navigateToDeviceManagement(
    homeId: Long,
    roomId: Long,
    initialSelectedItemKey: String? = null,
    navOptions: NavOptions? = null
) = navigate(
    route = TabRoute.DeviceManagement(
        homeId = homeId,
        roomId = roomId,
        initialSelectedItemKey = initialSelectedItemKey,
    ),
    navOptions = navOptions,
)

fun NavController.navigateToWeatherDetail(
    homeId: Long,
    navOptions: NavOptions? = null
) = navigate(TabRoute.WeatherDetail(homeId), navOptions)
