package com.calverex.smart.uibizcomponents.utils

import android.content.Context
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader

object TemplateUtils {
    /**
     * The template number a component is configured with ("homeNav-2" gives 2), or null when the
     * component has no config.
     */
    @JvmStatic
    fun getTemplateNo(context: Context, componentName: String?): Int? {
        val template = FacadeUiConfigLoader.readCustomConfigUniversal(context)?.get(componentName) ?: return null
        return template.substringAfterLast('-', "").toIntOrNull()
    }
}
