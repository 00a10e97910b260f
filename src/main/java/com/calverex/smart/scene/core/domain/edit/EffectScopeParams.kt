package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition

/** Where and when a scene takes effect: its effective periods and its status conditions. */
class EffectScopeParams {
    var scenePreConditions: List<PreCondition?>? = null
    var statusConditionMatch: ConditionMatch? = null
    var statusConditions: List<SceneCondition>? = null
}
