/*
 * Wires the share screens into a navigation graph and gives NavController helpers to open them.
 * Screens get callbacks instead of the controller: the device list opens a detail by member id,
 * the detail opens the name editor for that same id, and the editor sends its messages to the
 * caller's onSnackBar.
 */
package com.aldano.feature.main.share.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.aldano.feature.main.main.navigation.ShareRoute
import com.aldano.feature.main.share.SharedDeviceDetailRoute
import com.aldano.feature.main.share.SharedDeviceListScreen
import com.aldano.feature.main.share.SharedMemberNameEditRoute

fun NavController.navigateToShare(navOptions: NavOptions? = null) {
    navigate(ShareRoute.SharedDeviceList, navOptions)
}

/**
 * The member id travels inside the typed route object, so each detail entry on the back stack
 * holds its own id.
 */
fun NavController.navigateToSharedDeviceDetail(memberId: String, navOptions: NavOptions? = null) {
    navigate(ShareRoute.SharedDeviceDetail(memberId), navOptions)
}

fun NavController.navigateToSharedMemberNameEdit(memberId: String, navOptions: NavOptions? = null) {
    navigate(ShareRoute.SharedMemberNameEdit(memberId), navOptions)
}

fun NavGraphBuilder.shareNavGraph(
    navController: NavController,
    onSnackBar: (String) -> Unit,
) {
    composable<ShareRoute.SharedDeviceList> {
        SharedDeviceListScreen(
            onNavigateUp = { navController.navigateUp() },
            onNavigateDetail = { memberId ->
                navController.navigateToSharedDeviceDetail(memberId)
            },
        )
    }
    composable<ShareRoute.SharedDeviceDetail> {
        SharedDeviceDetailRoute(
            onNavigateUp = { navController.navigateUp() },
            onNavigateNameEdit = { memberId ->
                navController.navigateToSharedMemberNameEdit(memberId)
            },
        )
    }
    // Only this destination gets onSnackBar; the list and detail screens have no message callback.
    composable<ShareRoute.SharedMemberNameEdit> {
        SharedMemberNameEditRoute(
            onNavigateUp = { navController.navigateUp() },
            onMessage = onSnackBar,
        )
    }
}
