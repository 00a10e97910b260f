package com.calverex.smart.theme.util

import android.content.Context

/**
 * The theme's own preferences.
 */
object SPManager {
    private const val NAME = "thing_theme_preferences"

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context, key: String, defValue: Int): Int {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue)
    }
}
