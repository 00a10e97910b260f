package com.calverex.smart.home.theme.api

/**
 * Home skin theme, parsed from the pack config's `skin_theme` JSON or built from the app's
 * background drawables.
 */
class HomeTheme {
    var startTime: String? = null
    var endTime: String? = null
    var backgroundImageMaskColor: String? = null
    var darkBackgroundImageMaskColor: String? = null
    var backgroundImages: List<String>? = null
    var tabAlpha: Float = 1.0f
    var alpha: Float = 1.0f
}
