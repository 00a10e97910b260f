package com.aldano.feature.main.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.aldano.feature.main.R
import com.aldano.feature.main.main.navigation.TabRoute

/**
 * The four bottom-bar tabs, in bar order, each with the route its NavHost destination is
 * registered under.
 */
enum class MainTab(
    @DrawableRes val iconResId: Int,
    @StringRes val contentDescription: Int,
    val route: TabRoute,
) {
    HOME(R.drawable.ic_main_tab_home, R.string.main_tab_home, TabRoute.Home),
    RECIPE(R.drawable.ic_main_tab_recipe, R.string.main_tab_recipe, TabRoute.Scene),
    STORE(R.drawable.ic_main_tab_store, R.string.main_tab_store, TabRoute.Store),
    PROFILE(R.drawable.ic_main_tab_profile, R.string.main_tab_profile, TabRoute.Profile),
    ;

    companion object {
        fun find(predicate: (MainTab) -> Boolean): MainTab? = entries.find(predicate)

        fun contains(predicate: (MainTab) -> Boolean): Boolean = entries.any(predicate)
    }
}
