package com.calverex.smart.scene.model.ext

import java.io.Serializable

/** The cover icons and colours (hex, without '#') a scene may be given. */
data class SceneStyle(
    var coverIconList: List<String>? = null,
    var coverColors: List<String?>? = null
) : Serializable
