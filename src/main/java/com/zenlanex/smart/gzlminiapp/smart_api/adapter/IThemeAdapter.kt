package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * Theme colors and the dark mode of the app.
 */
interface IThemeAdapter {
    fun get_B1_Color(): Int

    fun get_B1_N1_Color(): Int

    fun get_B1_N3_Color(): Int

    fun get_B1_N7_Color(): Int

    fun get_B4_Color(): Int

    fun get_B4_N1_Color(): Int

    fun get_B4_N7_Color(): Int

    fun isAppCurrentDark(): Boolean

    fun addOnThemeChangeListener(listener: OnThemeChangeListener)

    fun removeOnThemeChangeListener(listener: OnThemeChangeListener)

    fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int): String

    fun getThemeConfigMap(): Map<String, Any>?

    fun isDarkColor(color: Int): Boolean
}
