package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.AbsHomeThemeService

/** The home page's theme service, which styles the scene list's bars; null when none is registered. */
object HomeThemeUtil {
    val styleService: AbsHomeThemeService?
        get() = MicroContext.findServiceByInterface(AbsHomeThemeService::class.java.name)
}
