/*
 * Renders MainBottomBar with fixed arguments: every MainTab entry, HOME selected, the bar always
 * visible and a tab selection handler that does nothing.
 */
package com.aldano.feature.main.main

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.toPersistentList

internal object MainBottomBarContent {
    @Composable
    fun composeBottomBar() {
        MainBottomBar(
            selectedTab = MainTab.HOME,
            tabs = MainTab.entries.toPersistentList(),
            visible = true,
            onTabSelected = {}
        )
    }
}
