package com.calverex.smart.scene.edit.plug.api.zigvalidate

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result

/**
 * Aligns a scene's local (Zigbee) actions with their devices before the scene is created, edited
 * or deleted. [zigbeeLocalActionList] are the scene's local actions after the operation,
 * [validateSceneActionList] those before it; a previous result is given when a validation is
 * retried.
 */
interface ZigbeeLocalSceneValidator {
    suspend fun run(
        ruleId: String?,
        name: String?,
        actionType: ValidateSceneActionEnum,
        zigbeeLocalActionList: List<SceneAction>?,
        validateSceneActionList: List<SceneAction>?,
        validateSceneResultBean: ValidateSceneResultBean? = null
    ): Result<ValidateSceneResultBean>
}
