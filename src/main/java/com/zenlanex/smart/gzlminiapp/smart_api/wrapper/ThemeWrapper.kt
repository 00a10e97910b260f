package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener

/**
 * Hands each call to the configured IThemeAdapter and logs it.
 */
internal interface ThemeWrapper : IThemeAdapter {
    override fun get_B1_Color(): Int {
        WrapperLog.d("get_B1_Color")
        return MiniAppConfig.config.themeAdapter.get_B1_Color()
    }

    override fun get_B1_N1_Color(): Int {
        WrapperLog.d("get_B1_N1_Color")
        return MiniAppConfig.config.themeAdapter.get_B1_N1_Color()
    }

    override fun get_B1_N3_Color(): Int {
        WrapperLog.d("get_B1_N3_Color")
        return MiniAppConfig.config.themeAdapter.get_B1_N3_Color()
    }

    override fun get_B1_N7_Color(): Int {
        WrapperLog.d("get_B1_N7_Color")
        return MiniAppConfig.config.themeAdapter.get_B1_N7_Color()
    }

    override fun get_B4_Color(): Int {
        WrapperLog.d("get_B4_Color")
        return MiniAppConfig.config.themeAdapter.get_B4_Color()
    }

    override fun get_B4_N1_Color(): Int {
        WrapperLog.d("get_B4_N1_Color")
        return MiniAppConfig.config.themeAdapter.get_B4_N1_Color()
    }

    override fun get_B4_N7_Color(): Int {
        WrapperLog.d("get_B4_N7_Color")
        return MiniAppConfig.config.themeAdapter.get_B4_N7_Color()
    }

    override fun isAppCurrentDark(): Boolean {
        WrapperLog.d("isAppCurrentDark")
        return MiniAppConfig.config.themeAdapter.isAppCurrentDark()
    }

    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        WrapperLog.d("addOnThemeChangeListener")
        MiniAppConfig.config.themeAdapter.addOnThemeChangeListener(listener)
    }

    override fun removeOnThemeChangeListener(listener: OnThemeChangeListener) {
        WrapperLog.d("removeOnThemeChangeListener")
        MiniAppConfig.config.themeAdapter.removeOnThemeChangeListener(listener)
    }

    override fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int): String {
        WrapperLog.d("getAlphaValueForConfigColorForRGBA")
        return MiniAppConfig.config.themeAdapter.getAlphaValueForConfigColorForRGBA(alphaType, bgColor)
    }

    override fun getThemeConfigMap(): Map<String, Any>? {
        WrapperLog.d("getThemeConfigMap")
        return MiniAppConfig.config.themeAdapter.getThemeConfigMap()
    }

    override fun isDarkColor(color: Int): Boolean {
        WrapperLog.d("isDarkColor")
        return MiniAppConfig.config.themeAdapter.isDarkColor(color)
    }
}
