package com.calverex.smart.theme.api

import com.calverex.smart.api.service.MicroService

/**
 * The theme service: keeps the callbacks told about theme and ui-mode changes.
 */
abstract class AbsThemeService : MicroService() {
    abstract fun getThemeCallbacks(): List<ThemeCallback>?

    abstract fun getActivityThemeCallbacks(): Map<String, ThemeCallback>?

    abstract fun registerThemeCallback(callback: ThemeCallback)

    abstract fun unregisterThemeCallback(callback: ThemeCallback)
}
