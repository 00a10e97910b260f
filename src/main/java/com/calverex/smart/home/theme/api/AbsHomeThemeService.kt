package com.calverex.smart.home.theme.api

import android.view.View
import com.calverex.smart.api.service.MicroService

/**
 * The home theme (skin) service: its theme colour, and the theme of a named part of a page
 * applied to that part's view or to the system bars, through an optional transformer.
 */
abstract class AbsHomeThemeService : MicroService() {
    abstract val themeColor: Int

    abstract fun applyTheme(view: View, name: String, transformer: PropertyTransformer<*>? = null)

    abstract fun initSystemBarColor(name: String, transformer: PropertyTransformer<Int>)

    abstract fun initSystemBarColor(name: String, color: Int)
}
