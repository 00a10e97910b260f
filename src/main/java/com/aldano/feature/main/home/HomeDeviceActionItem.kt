/*
 * Shows the home header as a lazy-grid item with 12 dp top padding, passing the stored click
 * callback through as the header's settings click.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HomeDeviceActionItem(
    private val onClick: () -> Unit,
) {
    @Composable
    fun LazyGridItemScope.actionGridItem() {
        showHomeHeader(
            modifier = Modifier.padding(top = 12.dp),
            onClickSetting = onClick,
        )
    }
}
