/*
 * Immutable screen state for the delete-account confirmation, defaulting to empty and idle.
 */
package com.aldano.feature.setting.accountdelete

data class AccountDeleteConfirmUiState(
    val account: String = "",
    val avatar: String? = null,
    val isLoading: Boolean = false,
)
