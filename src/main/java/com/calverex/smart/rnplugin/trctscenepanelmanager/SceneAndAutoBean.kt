package com.calverex.smart.rnplugin.trctscenepanelmanager

import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.SceneIcon

/**
 * One scene or automation as the scene panel shows it: name, colours, cover and preview icons.
 */
class SceneAndAutoBean {
    var id: String? = null
    var name: String? = null
    var displayColor: String? = null
    var displayIcon: String? = null
    var sceneIcons: MutableList<SceneIcon>? = null
    var isEnabled: Boolean = false
}
