/*
 * Loading until a home id is known, then Content with that home's members.
 */
package com.aldano.feature.main.share

import com.aldano.core.model.ui.SharedMember

sealed interface SharedListUiState {
    data object Loading : SharedListUiState
    data class Content(val members: List<SharedMember>) : SharedListUiState
}
