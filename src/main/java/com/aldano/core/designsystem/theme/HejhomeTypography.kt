package com.aldano.core.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * Hejhome Design System Typography
 *
 * Naming convention: {category}{weight}
 * - category: h1~h4, body1~2, caption1~3
 * - weight: Medium, Bold
 */
@Immutable
data class HejhomeTypography(
    // Heading 1
    val h1Medium: TextStyle,
    val h1Bold: TextStyle,

    // Heading 2
    val h2Medium: TextStyle,
    val h2Bold: TextStyle,

    // Heading 3
    val h3Medium: TextStyle,
    val h3Bold: TextStyle,

    // Heading 4
    val h4Medium: TextStyle,
    val h4Bold: TextStyle,

    // Body 1
    val body1Medium: TextStyle,
    val body1Bold: TextStyle,

    // Body 2
    val body2Medium: TextStyle,
    val body2Bold: TextStyle,

    // Caption 1
    val caption1Medium: TextStyle,
    val caption1Bold: TextStyle,

    // Caption 2
    val caption2Medium: TextStyle,
    val caption2Bold: TextStyle,

    // Caption 3
    val caption3Medium: TextStyle,
    val caption3Bold: TextStyle,
)
