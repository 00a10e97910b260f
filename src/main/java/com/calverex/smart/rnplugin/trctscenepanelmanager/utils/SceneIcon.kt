package com.calverex.smart.rnplugin.trctscenepanelmanager.utils

/**
 * One preview icon of a scene row: a condition, the arrow or an action, with its URL and the
 * local drawable used when the URL is missing.
 */
class SceneIcon(
    var type: String? = null,
    var url: String? = null,
    var isRemoved: Boolean = false,
    var defaultIconName: String? = null,
    var removeIconName: String? = null,
    var localResId: Int = 0
)
