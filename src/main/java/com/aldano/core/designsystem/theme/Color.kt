/*
 * Defines the app's color palette in two layers. The first is opaque primitives, in eleven-step
 * ramps per hue from 50 (lightest) to 950 (darkest), plus white and black. The second is semantic
 * tokens, each naming a role and pointing at a primitive or at another token. Screens can read a
 * role such as error or surface, so recoloring a role means repointing one alias. Because tokens
 * chain, one edit can move several roles at once.
 */
package com.aldano.core.designsystem.theme

import androidx.compose.ui.graphics.Color

// ===== Color Primitives =====
val green50 = Color(0xFFEEF9F3)
val green100 = Color(0xFFDDF2E7)
val green200 = Color(0xFFBAE5CF)
val green300 = Color(0xFF82D1AD)
val green400 = Color(0xFF4BB98C)
/**
 * The leading FF in each literal is the alpha byte, so every primitive is fully opaque. green500
 * is the hue that primary uses, and green600, one step darker, backs primaryPressed.
 */
val green500 = Color(0xFF00A872)
val green600 = Color(0xFF009368)
val green700 = Color(0xFF007559)
val green800 = Color(0xFF035544)
val green900 = Color(0xFF03352C)
val green950 = Color(0xFF01120F)
val yellow50 = Color(0xFFFFFBF1)
val yellow100 = Color(0xFFFFF8E3)
val yellow200 = Color(0xFFFFF0C8)
val yellow300 = Color(0xFFFFDF8E)
val yellow400 = Color(0xFFFFC846)
val yellow500 = Color(0xFFFAAF29)
val yellow600 = Color(0xFFF4950B)
val yellow700 = Color(0xFFA75E1B)
val yellow800 = Color(0xFF764423)
val yellow900 = Color(0xFF4F2E18)
val yellow950 = Color(0xFF27170C)
val rose50 = Color(0xFFFFF8F8)
val rose100 = Color(0xFFFFE2E2)
val rose200 = Color(0xFFF7C0C4)
val rose300 = Color(0xFFF1A5AD)
val rose400 = Color(0xFFEB8A95)
val rose500 = Color(0xFFD0767B)
val rose600 = Color(0xFFB46161)
val rose700 = Color(0xFF975555)
val rose800 = Color(0xFF7A4848)
val rose900 = Color(0xFF4A2C2C)
val rose950 = Color(0xFF1F1212)
val blue50 = Color(0xFFEEF7FC)
val blue100 = Color(0xFFDDEEF8)
val blue200 = Color(0xFFC5E2F5)
val blue300 = Color(0xFFACD5F2)
val blue400 = Color(0xFF92C3EB)
val blue500 = Color(0xFF78B1E4)
val blue600 = Color(0xFF6CA3D4)
val blue700 = Color(0xFF4979A5)
val blue800 = Color(0xFF2E4E74)
val blue900 = Color(0xFF1D3149)
val blue950 = Color(0xFF0C141D)
val red50 = Color(0xFFFDEDED)
val red100 = Color(0xFFFADBDB)
val red200 = Color(0xFFF2BABA)
val red300 = Color(0xFFEC9C9C)
val red400 = Color(0xFFE67A7A)
val red500 = Color(0xFFDB6161)
val red600 = Color(0xFFBB3A3A)
val red700 = Color(0xFF932F2F)
val red800 = Color(0xFF6D2222)
val red900 = Color(0xFF461616)
val red950 = Color(0xFF230B0B)
val warmGray50 = Color(0xFFF6F3F0)
val warmGray100 = Color(0xFFEDE6E1)
val warmGray200 = Color(0xFFDBCDC2)
val warmGray300 = Color(0xFFC3B2A7)
val warmGray400 = Color(0xFFA29186)
val warmGray500 = Color(0xFF817267)
val warmGray600 = Color(0xFF685B52)
val warmGray700 = Color(0xFF4F433D)
val warmGray800 = Color(0xFF3B322E)
val warmGray900 = Color(0xFF28221F)
val warmGray950 = Color(0xFF14110F)
val gray50 = Color(0xFFF7F4F1)
val gray100 = Color(0xFFEFE8E1)
val gray200 = Color(0xFFCEC7BE)
val gray300 = Color(0xFFBCB6AE)
val gray400 = Color(0xFF989691)
val gray500 = Color(0xFF84827E)
val gray600 = Color(0xFF797672)
val gray700 = Color(0xFF504D49)
val gray800 = Color(0xFF312F2C)
val gray900 = Color(0xFF1C1B18)
val gray950 = Color(0xFF10100E)
/**
 * These are the only colors outside a ramp: white ends up as textInverse, backgroundPrimary and
 * surface, and black is the base of the scrim.
 */
val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)

// ===== Semantic Colors =====
val textPrimary = gray950
/**
 * Top-level vals initialize in declaration order, so an alias must stay below anything it reads.
 */
val textSecondary = gray800
val textTertiary = gray700
val textPlaceholder = gray600
val textInverse = white
/**
 * Resolves through textInverse to white, so repointing textInverse also changes this and surface.
 */
val backgroundPrimary = textInverse
val borderPrimary = gray300
val iconPrimary = textTertiary
val primary = green500
val primaryPressed = green600
val primaryLightest = green50
val primaryLighter = green100
val primaryLight = green200
val primarySoft = green400
val backgroundSecondary = gray50
val backgroundTertiary = gray100
val borderSecondary = gray200
val dividerPrimary = borderPrimary
/**
 * Chains to backgroundTertiary and then gray100, and disabledContainer reads this value in turn.
 */
val disabledBackground = backgroundTertiary
val error = red600
val errorPressed = red700
val info = blue700
val accent = rose400
val scrimBase = black
val infoPressed = blue800
val accentStrong = rose800
val primaryStrong = green800
val warningStrong = yellow800
val surface = backgroundPrimary
val surfaceVariant = backgroundSecondary
val textStrong = gray900
val iconOnSurface = iconPrimary
val selectedBackground = primaryLightest
val selectedBorder = primaryLighter
val infoBackground = blue50
val errorBackground = red50
val disabledContainer = disabledBackground
/**
 * copy keeps black's RGB and sets alpha to 0.24 on a 0 to 1 scale, giving an overlay that is 24
 * percent opaque.
 */
val scrim = scrimBase.copy(alpha = 0.24f)
