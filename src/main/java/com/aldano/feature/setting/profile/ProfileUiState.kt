/*
 * Immutable profile screen state where every field has a default, so ProfileUiState() has all
 * texts null and both show flags false.
 */
package com.aldano.feature.setting.profile

data class ProfileUiState(
    val avatar: String? = null,
    val userName: String? = null,
    val timezoneId: String? = null,
    val timezoneCityName: String? = null,
    val showProfileBottomSheet: Boolean = false,
    val showDialog: Boolean = false,
)
