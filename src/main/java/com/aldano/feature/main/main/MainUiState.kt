/*
 * Immutable snapshot of the main screen's state, grouping refresh status, home and weather data,
 * view options, network state and the banners and dialogs to present. Every field is a val, so a
 * change means building a new instance.
 */
package com.aldano.feature.main.main

import androidx.compose.runtime.Immutable
import com.aldano.core.model.banner.Banner
import com.aldano.core.model.dialog.Dialog
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HQuickRecipeDialogData
import com.aldano.core.model.ui.HWeatherBean
import com.aldano.core.network.model.NetworkState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Immutable
data class MainUiState(
    val isRefreshing: Boolean = false,
    val lastRefreshSucceeded: Boolean? = null,
    val refreshCompletedAtMs: Long = 0L,
    val refreshOwnerTab: MainRefreshOwnerTab? = null,
    val isLoadingRemoteData: Boolean = true,
    val detailsSynced: Boolean = false,
    val currentHomeId: Long = 0L,
    val currentHome: HHomeBean? = null,
    val homes: List<HHomeBean> = emptyList(),
    val weather: HWeatherBean? = null,
    val isWeatherLoading: Boolean = false,
    val selectedRoomId: Long = 411L,
    val isGridView: Boolean = true,
    val networkState: NetworkState? = null,
    val pendingInvitationHomeIds: Set<Long> = emptySet(),
    val quickRecipeDialog: HQuickRecipeDialogData? = null,
    val banners: ImmutableList<Banner> = persistentListOf(),
    val dialogs: ImmutableList<Dialog> = persistentListOf(),
)
