package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Foreground alpha levels of theme colors, named as the theme's N levels.
 */
enum class AlphaType {
    N1, N2, N3, N4, N5, N6, N7, N8, N9
}
