package com.calverex.smart.uibizcomponents.iconfonts

import android.content.Context
import android.graphics.Typeface

/** Typefaces of the app's icon fonts, read from the assets ("<style>.ttf") once each. */
class TypefaceManager private constructor(private val context: Context) {

    private val cache = mutableMapOf<String, Typeface>()

    fun getTypeface(style: String?): Typeface? {
        if (style.isNullOrEmpty()) return null
        return cache[style] ?: runCatching {
            Typeface.createFromAsset(context.assets, "$style.ttf")
        }.getOrNull()?.also { cache[style] = it }
    }

    fun clearCache() {
        cache.clear()
    }

    companion object {
        @Volatile
        private var instance: TypefaceManager? = null

        @JvmStatic
        fun instance(context: Context?): TypefaceManager {
            return instance ?: synchronized(this) {
                instance ?: TypefaceManager(requireNotNull(context).applicationContext).also { instance = it }
            }
        }
    }
}
