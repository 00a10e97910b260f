package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.action.SceneAction

/** Posted when a light scenario-library action is created (type 0) or edited (type 1). */
data class LightScenarioLibModel(val type: Int, val actionArray: List<SceneAction>?)
