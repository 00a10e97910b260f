package com.dordavel.channel.plugin.android.util

import android.content.Context
import android.view.ContextThemeWrapper

object ContextUtils {
    /**
     * A new context over the given one carrying a copy of its theme, so themed lookups do not
     * change the caller's theme.
     */
    @JvmStatic
    fun copyThemedContextFrom(context: Context): Context =
        ContextThemeWrapper(context, 0).apply { theme.setTo(context.theme) }
}
