/*
 * Wires the store tab into navigation: navigateToStore pushes the TabRoute.Store destination with
 * the caller's options, and addStoreGraph registers that route so the push has a target.
 */
package com.aldano.feature.main.store.navigation

import androidx.compose.foundation.layout.Box
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.aldano.feature.main.main.navigation.TabRoute

fun NavController.navigateToStore(navOptions: NavOptions?) {
    navigate(TabRoute.Store, navOptions)
}

fun NavGraphBuilder.addStoreGraph() {
    // 스토어 탭은 빈 Box만 표시
    composable<TabRoute.Store> { Box { } }
}
