/*
 * Stores the size style name a widget uses for a given app, page and original style name in the
 * key-value store, under a key made by joining a fixed prefix with those three values.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager

object GZLMiniWidgetSizeCacheUtils {
    private const val KEY_WIDGET_SIZE_CACHE_KEY = "KEY_WIDGET_SIZE_CACHE_KEY"
    fun getWidgetSizeName(
        appId: String?,
        pagePath: String?,
        orginWidgetSizeStyleName: String?
    ): String {
        // A null argument becomes the text null in the key.
        return GZLMMKVManager.getString("${KEY_WIDGET_SIZE_CACHE_KEY}${appId}${pagePath}${orginWidgetSizeStyleName}")
    }

    fun updateWidgetSizeName(
        appId: String?,
        pagePath: String?,
        orginWidgetSizeStyleName: String?,
        widgetSizeStyleName: String?
    ) {
        GZLMMKVManager.set(
            "${KEY_WIDGET_SIZE_CACHE_KEY}${appId}${pagePath}${orginWidgetSizeStyleName}",
            widgetSizeStyleName
        )
    }
}
