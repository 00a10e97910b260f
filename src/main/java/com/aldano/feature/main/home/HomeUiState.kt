package com.aldano.feature.main.home

import androidx.compose.runtime.Immutable
import com.aldano.core.model.banner.Banner
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HWeatherBean
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** 홈 화면의 UiState */
@Immutable
data class HomeUiState(
    val currentHomeId: Long = 0,
    val currentHome: HHomeBean? = null,
    val selectedRoomId: Long = 411,
    val isGridView: Boolean = true,
    val showSkeleton: Boolean = false,
    val weather: HWeatherBean? = null,
    val banners: ImmutableList<Banner> = persistentListOf()
)
