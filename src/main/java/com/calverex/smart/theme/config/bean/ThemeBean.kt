package com.calverex.smart.theme.config.bean

/**
 * One theme (light or dark) of the theme config: the configured colours (hex strings; null for
 * the default), the foreground alpha levels, custom colours by key and the mask alpha.
 */
class ThemeBean {
    var colors: Colors = Colors()
    var colorAlpha: ColorAlpha = ColorAlpha()
    var customColors: MutableMap<String, String> = LinkedHashMap()
    var maskAlpha: Float = 0.5f

    class Colors {
        var b1: String? = null
        var b2: String? = null
        var b3: String? = null
        var b4: String? = null
        var b5: String? = null
        var m1: String? = null
        var m2: String? = null
        var m3: String? = null
        var m4: String? = null
        var m5: String? = null
    }

    class ColorAlpha {
        var n1: Float? = null
        var n2: Float? = null
        var n3: Float? = null
        var n4: Float? = null
        var n5: Float? = null
        var n6: Float? = null
        var n7: Float? = null
        var n8: Float? = null
        var n9: Float? = null
    }
}
