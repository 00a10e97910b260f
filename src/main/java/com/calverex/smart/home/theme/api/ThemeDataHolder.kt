package com.calverex.smart.home.theme.api

/**
 * Holds the home theme in use, read by the transformers.
 */
class ThemeDataHolder {
    var homeTheme: HomeTheme? = null
}
