package com.calverex.smart.scene.model.action

import java.io.Serializable

/** A light scene that may be linked as an action. */
data class LinkLightScene(
    var sceneId: String? = null,
    var name: String? = null,
    var icon: String? = null
) : Serializable
