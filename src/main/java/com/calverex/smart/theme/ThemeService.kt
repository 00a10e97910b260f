package com.calverex.smart.theme

import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The theme service that the registry lists for AbsThemeService: keeps the registered callbacks,
 * in the order they came.
 */
class ThemeService : AbsThemeService() {
    private val callbacks = CopyOnWriteArrayList<ThemeCallback>()

    private val activityCallbacks = ConcurrentHashMap<String, ThemeCallback>()

    override fun getThemeCallbacks(): List<ThemeCallback> = callbacks

    override fun getActivityThemeCallbacks(): Map<String, ThemeCallback> = activityCallbacks

    override fun registerThemeCallback(callback: ThemeCallback) {
        callbacks.addIfAbsent(callback)
    }

    override fun unregisterThemeCallback(callback: ThemeCallback) {
        callbacks.remove(callback)
    }
}
