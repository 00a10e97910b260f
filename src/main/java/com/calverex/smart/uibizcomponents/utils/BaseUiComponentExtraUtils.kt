package com.calverex.smart.uibizcomponents.utils

object BaseUiComponentExtraUtils {
    /** The theme id of a component's sub-view: the component's name and the sub-view's key. */
    @JvmStatic
    fun getAssemableThemeId(componentName: String?, key: String?): String {
        return "${componentName}_$key"
    }
}
