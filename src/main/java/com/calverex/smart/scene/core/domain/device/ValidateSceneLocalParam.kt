package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum

/**
 * Input of [ValidateSceneUseCase]: the scene operation and the scene's local (Zigbee) actions
 * after and before it.
 */
data class ValidateSceneLocalParam(
    val actionType: ValidateSceneActionEnum,
    val newActions: List<SceneAction>?,
    val oldActions: List<SceneAction>?
)

/**
 * Result codes of aligning a local scene with a device or gateway. 0 and -1 are the values the
 * data point monitor returns for a report and for a timeout.
 */
enum class ValidateSceneLocalCodeEnum(val type: Int) {
    VALIDATE_RESULT_SUCCESS(0),
    VALIDATE_RESULT_TIMEOUT(-1),
    VALIDATE_RESULT_GWTIMEOUT(-2),
    VALIDATE_RESULT_OVERNUMBER(1),
    VALIDATE_RESULT_OVERAREA(2),
    VALIDATE_RESULT_WRITEERROR(3),
    VALIDATE_RESULT_OTHERERROR(4);
}
