package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.condition.SceneCondition

/** Posted when an extended (mini-app) condition is completed (type 0), with the condition. */
data class ExtConditionCompletedModel(val type: Int, val data: SceneCondition?)

/** Receives [ExtConditionCompletedModel] from the event bus. */
interface IExtConditionCompletedEvent {
    fun onEvent(model: ExtConditionCompletedModel)
}
