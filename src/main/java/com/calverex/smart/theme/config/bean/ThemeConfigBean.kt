package com.calverex.smart.theme.config.bean

/**
 * The loaded theme config: its light and dark themes and the json they came from.
 */
class ThemeConfigBean(
    val lightTheme: ThemeBean,
    val darkTheme: ThemeBean,
    val json: String?,
)
