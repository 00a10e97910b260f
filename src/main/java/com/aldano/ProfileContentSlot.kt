package com.aldano

import androidx.compose.runtime.Composable
import com.aldano.feature.main.profile.ProfileRoute

/**
 * Profile pane for the split settings layout. Account clicks use the constructor callback; the
 * other three clicks come from the caller.
 */
internal class ProfileContentSlot(
    private val onAccountClick: () -> Unit,
) : @Composable (() -> Unit, () -> Unit, () -> Unit) -> Unit {
    @Composable
    private fun ProfileContent(
        onProfileClick: () -> Unit,
        onSettingClick: () -> Unit,
        onFaqClick: () -> Unit,
    ) {
        // Profile image taps are ignored here.
        ProfileRoute(
            onProfileImageClick = {},
            onMyProfileClick = onProfileClick,
            onAccountClick = onAccountClick,
            onFaqClick = onFaqClick,
            onSettingClick = onSettingClick,
            useSplitLayout = true,
        )
    }

    @Composable
    override fun invoke(
        onProfileClick: () -> Unit,
        onSettingClick: () -> Unit,
        onFaqClick: () -> Unit,
    ) {
        ProfileContent(onProfileClick, onSettingClick, onFaqClick)
    }
}
