package com.aldano

import androidx.compose.runtime.Composable
import com.aldano.feature.main.profile.ProfileRoute

/**
 * Profile pane for the split settings layout. Support-chat clicks use the constructor callback;
 * the other three clicks come from the caller.
 */
internal class ProfileContentSlot(
    private val onOpenChannelTalk: () -> Unit,
) : @Composable (() -> Unit, () -> Unit, () -> Unit) -> Unit {
    @Composable
    private fun ProfileContent(
        onProfileClick: () -> Unit,
        onSettingClick: () -> Unit,
        onFaqClick: () -> Unit,
    ) {
        ProfileRoute(
            onNavigateSetting = onSettingClick,
            onNavigateProfile = onProfileClick,
            onOpenChannelTalk = onOpenChannelTalk,
            onNavigateFaq = onFaqClick,
            isWideLayout = true,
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
