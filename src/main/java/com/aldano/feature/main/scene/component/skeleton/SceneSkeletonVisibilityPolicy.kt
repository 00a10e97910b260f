/*
 * Shows the skeleton while details are not synced, unless a refresh owned by the scene tab is
 * running.
 */
package com.aldano.feature.main.scene.component.skeleton

import com.aldano.feature.main.main.MainRefreshOwnerTab
import com.aldano.feature.main.main.MainUiState

internal fun shouldShowSkeleton(uiState: MainUiState): Boolean =
    !uiState.detailsSynced &&
        !(uiState.isRefreshing && uiState.refreshOwnerTab == MainRefreshOwnerTab.SCENE)
