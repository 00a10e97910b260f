package com.aldano.core.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Screen-level colour names, each resolving to a semantic colour of Color.kt.

val Accent: Color = accent
val AccentColor: Color = accent
val Alert: Color = error
val Background: Color = surface
val BackgroundColor: Color = surface
val BackgroundPrimary: Color = backgroundPrimary
val BackgroundSecondary: Color = backgroundSecondary
val Bg1Accent: Color = primaryLightest
val Black: Color = black
val BodyTextColor: Color = textPrimary
val BorderColor: Color = borderPrimary
val BottomSheetBackground: Color = surface
val ButtonBorder: Color = borderPrimary
val ButtonContainerColor: Color = primary
val ButtonContent: Color = white
val ButtonContentColor: Color = white
val ButtonDisabledContainer: Color = disabledContainer
val ButtonDisabledContainerColor: Color = disabledContainer
val ButtonDisabledContent: Color = textPlaceholder
val ButtonDisabledContentColor: Color = textPlaceholder
val ButtonFilledContent: Color = white
val ButtonPrimaryColor: Color = primary
val ButtonSecondaryColor: Color = backgroundTertiary
val CardBackground: Color = surface
val CardBackgroundColor: Color = surface
val CloseTextColor: Color = textPrimary
val ColorAldanoBg: Color = backgroundSecondary
val ColorAldanoNavyBlue: Color = blue800
val ColorAldanoNavySky: Color = blue500
val ColorAldanoWhite: Color = white
val ColorAlertHigh100: Color = red100
val ColorGreen200: Color = green200
val ColorPrimary40: Color = green400
val ColorRed200: Color = red200
val ColorRed50: Color = red50
val ColorTextTertiary: Color = textTertiary
val DangerColor: Color = error
val DefaultBackground: Color = backgroundPrimary
val DefaultSystemBarColor: Color = backgroundPrimary
val DeleteAllButtonColor: Color = error
val DeleteAllTextColor: Color = error
val DisabledTextColor: Color = textPlaceholder
val DividerColor: Color = dividerPrimary
val ErrorBackground: Color = errorBackground
val ErrorColor: Color = error
val ErrorIconTint: Color = error
val ErrorMessageText: Color = error
val ErrorTextColor: Color = error
val HeaderBackground: Color = surface
val HighlightBackground: Color = selectedBackground
val HighlightColor: Color = primary
val IconBackground: Color = backgroundTertiary
val IconBackgroundColor: Color = backgroundTertiary
val IconCircleBackground: Color = backgroundTertiary
val IconColor: Color = iconPrimary
val IconInactive: Color = textPlaceholder
val IconTint: Color = iconPrimary
val IconTintColor: Color = iconPrimary
val LabelTextColor: Color = textSecondary
val LinkTextColor: Color = info
val LogoutText: Color = error
val MainNavigationBarColor: Color = backgroundPrimary
val OnDangerColor: Color = white
val OnPrimary: Color = white
val OnPrimaryColor: Color = white
val OnSurfaceColor: Color = textPrimary
val Outline: Color = borderPrimary
val OutlineGray: Color = borderPrimary
val OverlayBackgroundColor: Color = scrim
val Primary: Color = primary
val PrimaryColor: Color = primary
val PrimaryContainer: Color = primaryLightest
val PrimaryContentColor: Color = white
val PrimaryTextColor: Color = textPrimary
val SceneNameTextColor: Color = textPrimary
val ScreenBackground: Color = backgroundSecondary
val ScrollbarBaseColor: Color = gray400
val SecondaryTextColor: Color = textSecondary
val SectionTitleColor: Color = textPrimary
val SelectedText: Color = primary
val SettingListBackground: Color = backgroundSecondary
val SheetBackground: Color = surface
val SheetBackgroundColor: Color = surface
val SkeletonColor: Color = backgroundTertiary
val SubTextColor: Color = textSecondary
val SurfaceColor: Color = surface
val SwitchThumb: Color = white
val TextAccent: Color = accentStrong
val TextColor: Color = textPrimary
val TextDefault: Color = textPrimary
val TextLink: Color = info
val TextOnPrimaryColor: Color = white
val TextPrimary: Color = textPrimary
val TextPrimaryColor: Color = textPrimary
val TextSecondary: Color = textSecondary
val TextSecondaryColor: Color = textSecondary
val TitleTextColor: Color = textPrimary
val TooltipBackground: Color = gray900
val TopBarIconTint: Color = iconPrimary
val UnavailableLabelColor: Color = textPlaceholder
val UnselectedText: Color = textPlaceholder
val Warning: Color = yellow600
val White: Color = white
val bgDefault: Color = surface
val bgSurface: Color = surface
val blueGray: Color = gray600
@get:JvmName("cardBackgroundValue")
val cardBackground: Color = surface
val checkColor: Color = primary
val confirmButtonTextColor: Color = white
val hintColor: Color = textPlaceholder
val powerOnBackgroundColor: Color = primaryLightest
val powerOnColor: Color = primary
val progressColor: Color = primary
@get:JvmName("screenBackgroundValue")
val screenBackground: Color = backgroundSecondary
@get:JvmName("secondaryTextColorValue")
val secondaryTextColor: Color = textSecondary
val textButtonColor: Color = primary
val textDarkGray: Color = gray800
val textMain: Color = textPrimary
val textRed: Color = red600

@Composable
fun accentColor(): Color = accent

@Composable
fun accentTextColor(): Color = accentStrong

@Composable
fun actionBarBackgroundColor(): Color = surface

@Composable
fun actionDisabledColor(): Color = textPlaceholder

@Composable
fun actionEnabledColor(): Color = primary

@Composable
fun avatarIconColor(): Color = iconPrimary

@Composable
fun avatarPlaceholderColor(): Color = backgroundTertiary

@Composable
fun background(): Color = surface

@Composable
fun backgroundColor(): Color = surface

@Composable
fun badgeColor(): Color = error

@Composable
fun bodyTextColor(): Color = textPrimary

@Composable
fun borderColor(): Color = borderPrimary

@Composable
fun buttonColor(): Color = primary

@Composable
fun buttonContainerColor(): Color = primary

@Composable
fun cancelButtonColor(): Color = backgroundTertiary

@Composable
fun captionTextColor(): Color = textSecondary

@Composable
fun cardBackgroundColor(): Color = surface

@Composable
fun cardContainerColor(): Color = surface

@Composable
fun checkboxBorderColor(): Color = borderPrimary

@Composable
fun checkboxSelectedColor(): Color = primary

@Composable
fun checkmarkColor(): Color = primary

@Composable
fun confirmButtonContainerColor(): Color = primary

@Composable
fun confirmButtonContentColor(): Color = white

@Composable
fun contentColor(): Color = textPrimary

fun defaultTextColor(): Color = textPrimary

@Composable
fun destructiveColor(): Color = error

@Composable
fun dialogBackgroundColor(): Color = surface

@Composable
fun dialogBorderColor(): Color = borderPrimary

@Composable
fun dialogSurfaceColor(): Color = surface

@Composable
fun dialogTextColor(): Color = textPrimary

@Composable
fun dismissButtonContainerColor(): Color = backgroundSecondary

@Composable
fun dividerColor(): Color = dividerPrimary

@Composable
fun errorColor(): Color = error

@Composable
fun errorTextColor(): Color = error

@Composable
fun highlightedItemBackgroundColor(): Color = selectedBackground

@Composable
fun iconColor(): Color = iconPrimary

@Composable
fun iconPrimaryColor(): Color = iconPrimary

@Composable
fun iconSecondaryColor(): Color = textPlaceholder

@Composable
fun iconTint(): Color = iconPrimary

@Composable
fun iconTintColor(): Color = iconPrimary

@Composable
fun indexBarTextColor(): Color = textPrimary

@Composable
fun inputTextColor(): Color = textPrimary

@Composable
fun itemBackgroundColor(): Color = surface

@Composable
fun itemSubtitleColor(): Color = textSecondary

@Composable
fun itemTextColor(): Color = textPrimary

@Composable
fun labelTextColor(): Color = textSecondary

@Composable
fun linkColor(): Color = info

@Composable
fun messageColor(): Color = textSecondary

@Composable
fun neutralColor(): Color = gray500

@Composable
fun notificationDotColor(): Color = error

@Composable
fun onDeleteColor(): Color = white

@Composable
fun onPrimaryColor(): Color = white

@Composable
fun onSecondaryColor(): Color = white

@Composable
fun onSurfaceColor(): Color = textPrimary

@Composable
fun placeholderBackgroundColor(): Color = backgroundTertiary

@Composable
fun placeholderColor(): Color = textPlaceholder

@Composable
fun placeholderIconColor(): Color = textPlaceholder

@Composable
fun popupBackground(): Color = surface

@Composable
fun primaryColor(): Color = primary

@Composable
fun primaryContentColor(): Color = white

@Composable
fun primaryTextColor(): Color = textPrimary

@Composable
fun progressIndicatorColor(): Color = primary

@Composable
fun progressTrackColor(): Color = backgroundTertiary

@Composable
fun radioSelectedColor(): Color = primary

@Composable
fun radioUnselectedColor(): Color = borderPrimary

@Composable
fun rowBackgroundColor(): Color = surface

@Composable
fun screenBackgroundColor(): Color = backgroundSecondary

@Composable
fun secondaryColor(): Color = primaryStrong

@Composable
fun sectionBackgroundColor(): Color = backgroundSecondary

@Composable
fun sectionTitleColor(): Color = textPrimary

@Composable
fun selectedBackgroundColor(): Color = selectedBackground

@Composable
fun skeletonColor(): Color = backgroundTertiary

@Composable
fun snackbarColor(): Color = gray900

@Composable
fun snackbarTextColor(): Color = white

@Composable
fun subTextColor(): Color = textSecondary

@Composable
fun surfaceColor(): Color = surface

@Composable
fun surfaceContainerColor(): Color = backgroundSecondary

@Composable
fun surfaceVariantColor(): Color = backgroundSecondary

@Composable
fun textColor(): Color = textPrimary

@Composable
fun textFieldBorderColor(): Color = borderPrimary

@Composable
fun textFieldContainerColor(): Color = backgroundSecondary

@Composable
fun textPrimaryColor(): Color = textPrimary

@Composable
fun textSecondaryColor(): Color = textSecondary

@Composable
fun titleColor(): Color = textPrimary

@Composable
fun titleTextColor(): Color = textPrimary

@Composable
fun unselectedColor(): Color = textPlaceholder


// Material colour-scheme slots of HejhomeTheme.
val Grey0: Color = white
val Grey10: Color = backgroundSecondary
val Grey15: Color = backgroundTertiary
val Grey30: Color = gray200
val Grey50: Color = gray500
val Grey70: Color = gray700
val Grey90: Color = gray900
val Red50: Color = error
val ErrorContainer: Color = errorBackground
val OnPrimaryContainer: Color = primaryStrong
val InversePrimary: Color = primaryLight
val Secondary: Color = primaryStrong
val SecondaryContainer: Color = primaryLighter
val OnSecondaryContainer: Color = primaryStrong
val Tertiary: Color = info
val TertiaryContainer: Color = infoBackground
val OnTertiaryContainer: Color = blue900
