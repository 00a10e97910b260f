package com.calverex.smart.scene.construct.zigbee

import com.calverex.smart.scene.core.domain.device.ValidateSceneLocalParam
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

/**
 * The scene editor's built-in local-scene validator: runs [ValidateSceneUseCase] between the
 * hook's pre- and post-validation calls. A retry (a previous result given) validates again only
 * the actions that failed last time.
 */
class ThingZigbeeLocalSceneValidator(
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val hook: ZigbeeLocalSceneValidatorHook
) : ZigbeeLocalSceneValidator {

    override suspend fun run(
        ruleId: String?,
        name: String?,
        actionType: ValidateSceneActionEnum,
        zigbeeLocalActionList: List<SceneAction>?,
        validateSceneActionList: List<SceneAction>?,
        validateSceneResultBean: ValidateSceneResultBean?
    ): Result<ValidateSceneResultBean> {
        hook.preValidate(null, actionType, name)
        hook.onValidating(this)
        val newActions = validateSceneResultBean?.failTasks?.let { failed ->
            val failedIds = failed.map { it.sceneAction.id }
            zigbeeLocalActionList?.filter { it.id in failedIds }
        } ?: zigbeeLocalActionList
        val result = validateSceneUseCase(ValidateSceneLocalParam(actionType, newActions, validateSceneActionList))
        hook.postValidate(result.data)
        return result
    }
}
