/*
 * Holds the inputs for the home screen header and renders them as one lazy list item through
 * HomeHeaderContent. Weather and rooms are read from the UI state at render time. The home bean,
 * the enabled flag and the callbacks are used exactly as they were passed in.
 */
package com.aldano.feature.main.home

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.aldano.core.model.banner.Banner
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HHomeBean

private class HomeItemContent(
    private val state: HomeUiState,
    private val bean: HHomeBean,
    private val isEnabled: Boolean,
    private val onRoomSelected: (Long) -> Unit,
    private val onOpenPanel: (PanelType, Bundle) -> Unit,
    private val onBannerClick: (Banner) -> Unit,
    private val onBannerClose: (Banner) -> Unit,
    private val onLoadingChange: (Boolean) -> Unit,
) {
    /**
     * This can be called only inside a lazy list item, because it extends LazyItemScope. Its
     * arguments are passed by position, so their order must match HomeHeaderContent.
     */
    @Composable
    fun LazyItemScope.HomeItem() {
        HomeHeaderContent(
            state.weather,
            bean,
            isEnabled,
            state.rooms,
            onRoomSelected,
            onOpenPanel,
            onBannerClick,
            onBannerClose,
            onLoadingChange,
        )
    }
}
