package com.calverex.smart.scene.model.manage

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType

/**
 * A scene as a row of the manage (sort, batch delete, batch move) lists, with whether it is chosen.
 */
data class NormalSceneChooseItem(
    val sceneType: SceneType,
    val id: String,
    val name: String?,
    val isEnabled: Boolean,
    val conditions: List<SceneCondition>?,
    val actions: List<SceneAction>?,
    val sceneStatusType: SceneStatusType,
    val displayColor: String?,
    val coverIcon: String?,
    val checked: Boolean
)
