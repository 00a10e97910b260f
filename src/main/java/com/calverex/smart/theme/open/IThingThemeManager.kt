package com.calverex.smart.theme.open

/**
 * The theme's colours, by role, for bundles that reach the theme through the optimus registry.
 */
interface IThingThemeManager {
    fun getAlertBgColor(): Int

    fun getAlertMaskColor(): Int

    fun getAuxiLibiaryColor(): Int

    fun getBackgroundColor(): Int

    fun getBottomTabBarBgColor(): Int

    fun getCardBgColor(): Int

    fun getDisableColor(): Int

    fun getGuideColor(): Int

    fun getGuideTextColor(): Int

    fun getHeadLineColor(): Int

    fun getListCellBgColor(): Int

    fun getNavigatorBgColor(): Int

    fun getNavigatorTextColor(): Int

    fun getSubHeadColor(): Int

    fun getTabBarSelectedColor(): Int

    fun getThemeColor(): Int

    fun getThemeTextColor(): Int

    fun getTipsColor(): Int

    fun getTipsTextColor(): Int

    fun getWarningColor(): Int

    fun getWarningTextColor(): Int
}
