/*
 * A design-time preview of ProfileContent with a sample user and the badge turned on, using the
 * default phone layout and admin values.
 */
package com.aldano.feature.main.profile

import androidx.compose.runtime.Composable

@SimplePreview
@Composable
private fun ProfileScreenPreview() {
    ProfileContent(
        user = sampleProfileUserPreview,
        hasNewMessage = true,
        onOpenPanel = {},
        onNavigateSetting = {},
        onNavigateProfile = {},
        onOpenChannelTalk = {},
        onNavigateFaq = {},
    )
}

private val sampleProfileUserPreview = previewUser(
    nickName = "홍길동",
    headPic = "",
)
