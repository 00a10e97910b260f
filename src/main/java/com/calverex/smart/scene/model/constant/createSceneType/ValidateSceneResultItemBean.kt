package com.calverex.smart.scene.model.constant.createSceneType

import com.calverex.smart.scene.model.action.SceneAction
import java.io.Serializable

/**
 * Outcome of aligning one local (Zigbee) action with its device: whether it succeeded and the
 * error code shown for it.
 */
data class ValidateSceneResultItemBean(
    val sceneAction: SceneAction,
    val isSuccess: Boolean,
    val code: Int
) : Serializable
