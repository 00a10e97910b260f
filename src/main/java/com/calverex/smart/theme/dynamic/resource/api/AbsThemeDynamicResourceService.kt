package com.calverex.smart.theme.dynamic.resource.api

import com.calverex.smart.api.service.MicroService

/**
 * Loads the theme config for screens (pads) whose resources are set at run time.
 */
abstract class AbsThemeDynamicResourceService : MicroService() {
    abstract fun loadThemeConfig(configJson: String?, useDefaultTheme: Boolean, forceUseConfigJson: Boolean)
}
