/*
 * Renders the profile screen in split-layout mode as a composable three-callback function.
 * Profile, setting and FAQ clicks are supplied by the caller at each invocation, the account click
 * comes from the constructor, and profile-image clicks do nothing.
 */
package com.aldano

import androidx.compose.runtime.Composable
import com.aldano.feature.main.profile.ProfileRoute

internal class ProfileContentWithCallback(
    private val onAccountClick: () -> Unit,
) : @Composable (() -> Unit, () -> Unit, () -> Unit) -> Unit {
    @Composable
    private fun ProfileContent(
        onProfileClick: () -> Unit,
        onSettingClick: () -> Unit,
        onFaqClick: () -> Unit,
    ) {
        ProfileRoute(
            onProfileImageClick = {},
            onMyProfileClick = onProfileClick,
            onAccountClick = onAccountClick,
            onFaqClick = onFaqClick,
            onSettingClick = onSettingClick,
            useSplitLayout = true,
        )
    }

    /**
     * Callers run this when they use the object as a lambda; it only forwards to the private
     * composable.
     */
    @Composable
    override fun invoke(
        onProfileClick: () -> Unit,
        onSettingClick: () -> Unit,
        onFaqClick: () -> Unit,
    ) {
        ProfileContent(onProfileClick, onSettingClick, onFaqClick)
    }
}
