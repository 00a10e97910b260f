/*
 * Lazily loads and caches two assets: the icon font's name-to-code-point map from a JSON file and
 * its typeface from a TTF file. Each cache is a volatile field filled under double-checked locking
 * on the object's monitor. getIconGlyph turns a looked-up code point into a string for drawing
 * with that typeface.
 */
package com.aldano.core.designsystem.component

import android.content.Context
import android.graphics.Typeface

import org.json.JSONObject

internal object IconFontAssets {

    @Volatile
    private var glyphCodes: Map<String, Int>? = null

    @Volatile
    private var typeface: Typeface? = null

    fun getIconGlyph(context: Context, iconName: String?): String? {
        // Null or blank names return null without loading any asset.
        if (iconName.isNullOrBlank()) return null

        // Character.toChars gives a surrogate pair for code points above U+FFFF. Unknown names
        // yield null.
        return getGlyphCodes(context)[iconName]?.let { codepoint ->
            String(Character.toChars(codepoint))
        }
    }

    fun getGlyphCodes(context: Context): Map<String, Int> {
        // Lock-free fast path. The synchronized re-check ensures only one thread loads the map.
        glyphCodes?.let { return it }

        return synchronized(this) {
            glyphCodes ?: loadGlyphCodes(context).also { glyphCodes = it }
        }
    }

    fun getTypeface(context: Context): Typeface {
        typeface?.let { return it }

        return synchronized(this) {
            // If creation throws, the field stays null and a later call tries again.
            typeface ?: Typeface.createFromAsset(context.assets, "iconfont/iconfont.ttf").also {
                typeface = it
            }
        }
    }

    private fun loadGlyphCodes(context: Context): Map<String, Int> {
        return try {
            val json = context.assets.open("iconfont/iconfont.json")
                .bufferedReader(Charsets.UTF_8)
                .use { reader -> reader.readText() }
            val root = JSONObject(json)
            val codes = HashMap<String, Int>(root.length())
            root.keys().forEach { name ->
                // Glyph code points are stored as hex strings
                val code = (root.optString(name) ?: "").toIntOrNull(radix = 16) ?: return@forEach
                codes.put(name, code)
            }
            codes
        } catch (_: Exception) {
            emptyMap()
        }
    }
}
