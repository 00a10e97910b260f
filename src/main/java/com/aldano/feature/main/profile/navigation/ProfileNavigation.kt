/*
 * Wires the profile tab into navigation. navigateToProfile navigates to the typed TabRoute.Profile
 * destination, and profileGraph registers that same route so it renders ProfileRoute with the
 * callbacks the caller supplies.
 */
package com.aldano.feature.main.profile.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.aldano.feature.main.main.navigation.TabRoute
import com.aldano.feature.main.profile.ProfileRoute

fun NavController.navigateToProfile(navOptions: NavOptions?) =
    navigate(TabRoute.Profile, navOptions)

fun NavGraphBuilder.profileGraph(
    onNavigateSetting: () -> Unit,
    onNavigateProfile: () -> Unit,
    onOpenChannelTalk: () -> Unit,
    onNavigateFaq: () -> Unit,
    additionalContent: (@Composable () -> Unit)?,
) {
    // The destination is matched by type, so it is reached only through TabRoute.Profile. A null
    // additionalContent is passed on unchanged as tabletContent.
    composable<TabRoute.Profile> {
        ProfileRoute(
            onNavigateSetting = onNavigateSetting,
            onNavigateProfile = onNavigateProfile,
            onOpenChannelTalk = onOpenChannelTalk,
            onNavigateFaq = onNavigateFaq,
            tabletContent = additionalContent
        )
    }
}
