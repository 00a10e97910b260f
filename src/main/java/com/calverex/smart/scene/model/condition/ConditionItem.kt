package com.calverex.smart.scene.model.condition

import com.calverex.smart.scene.model.ext.ExtendItem
import java.io.Serializable

/**
 * One entry of the "add condition" list: its icon, name and hint resources, the condition entity
 * type, whether it clashes with the scene's current conditions, and its sub type. A status
 * condition shown in the list carries the condition itself as trigger.
 */
data class ConditionItem(
    val conditionIcon: Int = -1,
    val conditionName: Int = -1,
    val conditionHint: Int = -1,
    val type: Int = -1,
    val isConflict: Boolean = false,
    val subIds: String? = null
) : Serializable {
    var disable: Boolean = false
    var extendItem: ExtendItem? = null
    var trigger: SceneCondition? = null
}
