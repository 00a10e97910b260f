package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum

/**
 * Input of [ValidateSceneWithoutGatewayUseCase]: the scene operation, the actions to write into
 * and clear from the devices, and the scene's button id and local id on them.
 */
data class ValidateSceneWithoutGatewayParam(
    val actionType: ValidateSceneActionEnum,
    val addActions: List<SceneAction>?,
    val deleteActions: List<SceneAction>?,
    val btnId: Int,
    val localId: String
)

/** The string resource of each device's outcome, by device id, for the succeeded and the failed ones. */
data class ValidateSceneWithoutGatewayResult(
    val sucDevIdMap: Map<String, Int>,
    val failDevIdMap: Map<String, Int>,
    val actionType: ValidateSceneActionEnum
)

/** Outcome codes of writing a scene into a device; the positive ones are what a device answers. */
enum class ValidateSceneWithoutGatewayCodeEnum(val type: Int) {
    VALIDATE_RESULT_SUCCESS(0),
    VALIDATE_RESULT_FAIL(1),
    VALIDATE_RESULT_DP_SIZE_OVER_LIMIT(2),
    VALIDATE_RESULT_DP_LENGTH_OVER_LIMIT(3),
    VALIDATE_RESULT_DP_NUM_OVER_LIMIT(4),
    VALIDATE_RESULT_TIME_OUT(-1),
    VALIDATE_RESULT_DEVICE_OFFLINE(-2);
}
