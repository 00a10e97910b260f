package com.calverex.smart.home.theme.api

/**
 * Holds the home theme in use, read by the transformers.
 */
class ThemeDataHolder {
    var homeTheme: HomeTheme? = null

    /** The card style of the theme in use (2: a colour skin, 3: a drawable skin). */
    var style: Int = 0
}
