/*
 * Builds type scales from one table of nine font sizes, each in Medium and Bold, and offers them
 * through a composition local. scale multiplies every size by a line-height factor and hands each
 * size and line height to style, which makes a TextStyle in the default font family. The two
 * public scales differ only in that factor, 1.4 or 1.5. HejhomeTypography stores the eighteen
 * results and adds role names that each read one of them.
 */
package com.aldano.core.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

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
) {
    // Names the screens use, each standing for one of the scale's styles.
    val headline: TextStyle get() = h1Bold
    /**
     * Each role getter returns the very instance in its base field, so several roles share a
     * style, for example title, titleStyle and the h3Bold field. Being body properties, the roles
     * are left out of the data class's equals and copy, and they follow whatever base field a copy
     * sets.
     */
    val headlineMedium: TextStyle get() = h1Medium
    val title: TextStyle get() = h3Bold
    val titleLarge: TextStyle get() = h2Bold
    val titleMedium: TextStyle get() = h3Medium
    val titleSmall: TextStyle get() = h4Medium
    val titleStyle: TextStyle get() = h3Bold
    val sectionTitle: TextStyle get() = h4Bold
    val subtitle: TextStyle get() = body1Bold
    val semiBold: TextStyle get() = body1Bold
    val body: TextStyle get() = body1Medium
    val body1: TextStyle get() = body1Medium
    val body2: TextStyle get() = body2Medium
    val bodyLarge: TextStyle get() = body1Medium
    val bodyMedium: TextStyle get() = body2Medium
    /**
     * bodySmall reads the 13sp caption size, not a body size.
     */
    val bodySmall: TextStyle get() = caption1Medium
    val bodyStyle: TextStyle get() = body2Medium
    val button: TextStyle get() = body1Bold
    val buttonStyle: TextStyle get() = body1Bold
    val actionLabelStyle: TextStyle get() = body2Bold
    val label: TextStyle get() = caption1Medium
    val labelBold: TextStyle get() = caption1Bold
    /**
     * labelLarge, at 14sp, is one step above label and labelMedium, which are both 13sp.
     */
    val labelLarge: TextStyle get() = body2Medium
    val labelMedium: TextStyle get() = caption1Medium
    val labelSmall: TextStyle get() = caption2Medium
    val caption: TextStyle get() = caption2Medium
    val tabLabel: TextStyle get() = body2Bold
    val tabSelected: TextStyle get() = body2Bold
    /**
     * Only the weight differs between tabSelected and tabUnselected, which are both 14sp.
     */
    val tabUnselected: TextStyle get() = body2Medium
    val tooltipTextStyle: TextStyle get() = caption1Medium
}

private fun style(size: TextUnit, weight: FontWeight, lineHeight: TextUnit): TextStyle =
    TextStyle(fontFamily = FontFamily.Default, fontSize = size, fontWeight = weight, lineHeight = lineHeight)

/**
 * Worked case: h1 at factor 1.4 gives 24sp text with a 33.6sp line, and at factor 1.5 a 36sp line.
 */
private fun scale(lineFactor: Float): HejhomeTypography {
    // The Float product is not rounded, so c3 at 11sp gets a 15.4sp line under factor 1.4.
    fun pair(size: Int) = size.sp to (size * lineFactor).sp
    val h1 = pair(24); val h2 = pair(20); val h3 = pair(18); val h4 = pair(16)
    val b1 = pair(15); val b2 = pair(14); val c1 = pair(13); val c2 = pair(12); val c3 = pair(11)
    return HejhomeTypography(
        h1Medium = style(h1.first, FontWeight.Medium, h1.second),
        h1Bold = style(h1.first, FontWeight.Bold, h1.second),
        h2Medium = style(h2.first, FontWeight.Medium, h2.second),
        h2Bold = style(h2.first, FontWeight.Bold, h2.second),
        h3Medium = style(h3.first, FontWeight.Medium, h3.second),
        h3Bold = style(h3.first, FontWeight.Bold, h3.second),
        h4Medium = style(h4.first, FontWeight.Medium, h4.second),
        h4Bold = style(h4.first, FontWeight.Bold, h4.second),
        body1Medium = style(b1.first, FontWeight.Medium, b1.second),
        body1Bold = style(b1.first, FontWeight.Bold, b1.second),
        body2Medium = style(b2.first, FontWeight.Medium, b2.second),
        body2Bold = style(b2.first, FontWeight.Bold, b2.second),
        caption1Medium = style(c1.first, FontWeight.Medium, c1.second),
        caption1Bold = style(c1.first, FontWeight.Bold, c1.second),
        caption2Medium = style(c2.first, FontWeight.Medium, c2.second),
        caption2Bold = style(c2.first, FontWeight.Bold, c2.second),
        caption3Medium = style(c3.first, FontWeight.Medium, c3.second),
        caption3Bold = style(c3.first, FontWeight.Bold, c3.second),
    )
}

/** Korean and Latin text; the default scale. */
val KoreanTypography: HejhomeTypography = scale(1.4f)

/** Japanese text gets a slightly taller line. */
val JapaneseTypography: HejhomeTypography = scale(1.5f)

/**
 * Reading the local returns KoreanTypography unless a provider above sets another scale. Because
 * the local is static, changing the provided value recomposes the whole content under that
 * provider rather than tracking individual readers.
 */
val LocalHejhomeTypography = staticCompositionLocalOf { KoreanTypography }
