package com.calverex.smart.theme.config

import androidx.annotation.ColorInt
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.bean.ThemeConfigBean
import com.calverex.smart.theme.config.bean.ThemeConfigBeanHolder
import com.calverex.smart.theme.config.core.ThemeColorTransformer
import com.calverex.smart.theme.config.core.ThemeForegroundColorTransformer
import com.calverex.smart.theme.config.type.ThemeType
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The loaded theme: the light and dark ThemeBeans read from the theme config json, which of them
 * is in use, and the size table. The json is
 * {"light": {"colors": {"B1": "#F8F8F8", "M1": "#FF5A28", ...}, "colorAlpha": {"N1": 0.9, ...},
 * "customColors": {"key": "#RRGGBB"}, "maskAlpha": 0.5}, "dark": {...}}; anything left out takes
 * the transformers' defaults. The size json maps a key ("T4", "P4") to a number of dp or to an
 * object of parts ({"f": 16, "h": 22}), read as "T4.f".
 */
object ThemeConfig {
    private const val TAG = "ThemeConfig"

    @Volatile
    private var lightTheme: ThemeBean = defaultTheme(false)

    @Volatile
    private var darkTheme: ThemeBean = defaultTheme(true)

    @Volatile
    private var useLight = true

    @Volatile
    private var pad = false

    @Volatile
    private var themeJson: String? = null

    private val sizes = ConcurrentHashMap<String, Float>()

    private val colorCache = ConcurrentHashMap<ThemeType, Int>()

    @JvmStatic
    fun loadTheme(configJson: String?, useDefaultTheme: Boolean, forceUseConfigJson: Boolean) {
        val holder = ThemeConfigBeanHolder.getThemeConfigBean()
        if (holder != null && !forceUseConfigJson && configJson == holder.json) {
            setTheme(useDefaultTheme)
            return
        }
        var light = defaultTheme(false)
        var dark = defaultTheme(true)
        if (!configJson.isNullOrEmpty()) {
            try {
                val root = JSONObject(configJson)
                root.optJSONObject("light")?.let { light = parseTheme(it, false) }
                root.optJSONObject("dark")?.let { dark = parseTheme(it, true) }
            } catch (e: Exception) {
                LogUtil.e(TAG, "theme config is not valid json", e)
            }
        }
        lightTheme = light
        darkTheme = dark
        themeJson = configJson
        ThemeConfigBeanHolder.setThemeConfigBean(ThemeConfigBean(light, dark, configJson))
        setTheme(useDefaultTheme)
    }

    /**
     * true for the light theme, false for the dark one.
     */
    @JvmStatic
    fun setTheme(light: Boolean) {
        useLight = light
        colorCache.clear()
    }

    @JvmStatic
    fun isLightTheme(): Boolean = useLight

    @JvmStatic
    fun setPad(isPad: Boolean) {
        pad = isPad
    }

    @JvmStatic
    fun isPad(): Boolean = pad

    @JvmStatic
    fun getThemeJson(): String? = themeJson

    @JvmStatic
    fun getLightThemeBean(): ThemeBean = lightTheme

    @JvmStatic
    fun getDarkThemeBean(): ThemeBean = darkTheme

    @JvmStatic
    fun getCurrentThemeBean(): ThemeBean = if (useLight) lightTheme else darkTheme

    @JvmStatic
    fun loadSizeConfig(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        try {
            val root = JSONObject(json)
            val keys = root.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = root.get(key)
                if (value is JSONObject) {
                    val parts = value.keys()
                    while (parts.hasNext()) {
                        val part = parts.next()
                        sizes["${key.uppercase(Locale.US)}.${part.lowercase(Locale.US)}"] = value.getDouble(part).toFloat()
                    }
                } else if (value is Number) {
                    sizes[key.uppercase(Locale.US)] = value.toFloat()
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "size config is not valid json", e)
        }
    }

    /**
     * The size in dp for a key such as "P4" or "T4.h", or null when the table has none.
     */
    @JvmStatic
    fun getSize(key: String): Float? {
        val dot = key.indexOf('.')
        val normal = if (dot < 0) key.uppercase(Locale.US)
        else key.substring(0, dot).uppercase(Locale.US) + "." + key.substring(dot + 1).lowercase(Locale.US)
        return sizes[normal]
    }

    @ColorInt
    @JvmStatic
    fun getThemeColor(type: ThemeType): Int {
        return colorCache.getOrPut(type) { ThemeColorTransformer.getColor(type, getCurrentThemeBean()) }
    }

    /**
     * The foreground level (N1..N9) drawn on the background slot.
     */
    @ColorInt
    @JvmStatic
    fun getThemeForegroundColor(foreground: ThemeType, background: ThemeType): Int {
        return ThemeForegroundColorTransformer.getColor(foreground, background, getCurrentThemeBean())
    }

    @ColorInt
    @JvmStatic
    fun getThemeForegroundColor(foreground: ThemeType, @ColorInt bgColor: Int): Int {
        return ThemeForegroundColorTransformer.getColor(foreground, bgColor, getCurrentThemeBean())
    }

    @JvmStatic
    fun getThemeForegroundColorRGBAForCSS(foreground: ThemeType, @ColorInt bgColor: Int): String {
        return ThemeForegroundColorTransformer.getColorRGBAForCSS(foreground, bgColor, getCurrentThemeBean(), false)
    }

    @ColorInt
    @JvmStatic
    fun getCustomColor(key: String, @ColorInt defaultColor: Int): Int {
        return ThemeColorTransformer.getColorByKey(key, getCurrentThemeBean(), defaultColor)
    }

    private fun defaultTheme(dark: Boolean): ThemeBean {
        val bean = ThemeBean()
        if (dark) {
            bean.colors.b1 = "#000000"
            bean.maskAlpha = 0.7f
        }
        return bean
    }

    private fun parseTheme(json: JSONObject, dark: Boolean): ThemeBean {
        val bean = defaultTheme(dark)
        json.optJSONObject("colors")?.let { colors ->
            fun color(name: String): String? = colors.optString(name, colors.optString(name.lowercase(Locale.US), "")).ifEmpty { null }
            color("B1")?.let { bean.colors.b1 = it }
            bean.colors.b2 = color("B2")
            bean.colors.b3 = color("B3")
            bean.colors.b4 = color("B4")
            bean.colors.b5 = color("B5")
            bean.colors.m1 = color("M1")
            bean.colors.m2 = color("M2")
            bean.colors.m3 = color("M3")
            bean.colors.m4 = color("M4")
            bean.colors.m5 = color("M5")
        }
        json.optJSONObject("colorAlpha")?.let { alpha ->
            fun level(name: String): Float? {
                val key = if (alpha.has(name)) name else name.lowercase(Locale.US)
                return if (alpha.has(key)) alpha.getDouble(key).toFloat() else null
            }
            bean.colorAlpha.n1 = level("N1")
            bean.colorAlpha.n2 = level("N2")
            bean.colorAlpha.n3 = level("N3")
            bean.colorAlpha.n4 = level("N4")
            bean.colorAlpha.n5 = level("N5")
            bean.colorAlpha.n6 = level("N6")
            bean.colorAlpha.n7 = level("N7")
            bean.colorAlpha.n8 = level("N8")
            bean.colorAlpha.n9 = level("N9")
        }
        json.optJSONObject("customColors")?.let { custom ->
            val keys = custom.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                bean.customColors[key] = custom.getString(key)
            }
        }
        if (json.has("maskAlpha")) {
            bean.maskAlpha = json.getDouble("maskAlpha").toFloat()
        }
        return bean
    }
}
