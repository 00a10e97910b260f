/*
 * Decides whether the home skeleton shows: it stays hidden while refreshing, and otherwise shows
 * until the details are synced.
 */
package com.aldano.feature.main.home.component.skeleton

import com.aldano.feature.main.main.MainUiState

internal fun isSkeletonVisible(uiState: MainUiState): Boolean {
    if (uiState.isRefreshing) {
        return false
    }
    return !uiState.detailsSynced
}
