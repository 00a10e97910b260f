package com.calverex.smart.scene.model

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import java.io.Serializable

/**
 * A recommended scene: a template with its conditions and actions, its recommendation id and
 * source, how popular it is and how well it fits the home.
 */
class RecommendScene : Serializable {
    var id: Long = 0L
    var recommendId: String? = null
    var recommendSource: String? = null
    var name: String? = null
    var ownerId: String = ""
    var hotCount: String = ""
    var recomCoefficient: Double = 0.0
    var ruleGenre: Int = 0
    var matchType: Int = 0
    var displayColor: String? = null
    var coverIcon: String? = null
    var background: String? = null
    var description: String? = null
    var conditions: List<SceneCondition>? = null
    var actions: List<SceneAction>? = null
    /** Where a tap leads instead of the detail page: "mini", "H5" or "RN", with its address. */
    var jumpType: String? = null
    var jumpUrl: String? = null

    /** The type by ruleGenre; without one, a scene with conditions is an automation. */
    fun sceneType(): SceneType = SceneType.getByValue(ruleGenre)
        ?: if (conditions.isNullOrEmpty()) SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION
}
