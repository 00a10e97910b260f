package com.calverex.smart.theme.config.bean

/**
 * Holds the theme config once it is loaded (null before).
 */
object ThemeConfigBeanHolder {
    @Volatile
    private var themeConfigBean: ThemeConfigBean? = null

    @JvmStatic
    fun getThemeConfigBean(): ThemeConfigBean? = themeConfigBean

    @JvmStatic
    fun setThemeConfigBean(bean: ThemeConfigBean?) {
        themeConfigBean = bean
    }
}
