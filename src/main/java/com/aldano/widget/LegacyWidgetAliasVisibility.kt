package com.aldano.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Disables unused legacy AppWidget provider aliases on devices below Android 12.
 */
object LegacyWidgetAliasVisibility {

    val widgetProviderClasses = listOf(
        "com.calverex.smart.luncherwidget.provider.DeviceWidgetProvider",
        "com.calverex.smart.scene.widget.SceneAppWidget"
    )

    fun update(context: Context) {
        // From Android 12 on, the aliases are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return
        widgetProviderClasses.forEach { className ->
            val component = ComponentName(context.packageName, className)
            disableAliasIfUnused(context, component)
        }
    }

    fun disableAliasIfUnused(context: Context, cn: ComponentName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return
        // If the widget ids cannot be read, the alias is treated as in use and left enabled.
        val widgetCount = runCatching {
            AppWidgetManager.getInstance(context).getAppWidgetIds(cn).size
        }.getOrDefault(1)
        // Only a provider with no placed widgets is disabled. The setting persists, and the app
        // process keeps running.
        if (widgetCount != 0) return
        // Once disabled, the provider is also skipped on later calls, because its widget count
        // stays zero.
        context.packageManager.setComponentEnabledSetting(
            cn,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
