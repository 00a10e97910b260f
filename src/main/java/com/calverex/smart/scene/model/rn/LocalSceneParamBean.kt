package com.calverex.smart.scene.model.rn

import com.calverex.smart.scene.model.constant.PanelType
import java.io.Serializable

/**
 * A scene created for a device panel (scene switch): the device and which devices it may use.
 */
data class LocalSceneParamBean(
    val devId: String,
    val panelType: PanelType
) : Serializable
