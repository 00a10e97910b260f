package com.aldano.feature.main.postsignup

/** The two consents asked after sign-up; marketing push is only possible with data access. */
data class PostSignupUiState(
    val isDataAccessEnabled: Boolean = false,
    val isMarketingPushEnabled: Boolean = false,
    val isToggleLoading: Boolean = false,
)

/** What one consent card shows. */
internal data class PermissionCardState(
    val title: String,
    val description: String,
    val isEnabled: Boolean,
    val isChecked: Boolean,
    val isSwitchEnabled: Boolean,
)

/** One-off events of the post-signup screen. */
sealed interface PostSignupEvent {
    data object NavigateMain : PostSignupEvent

    data class ShowMessage(val message: String) : PostSignupEvent
}
