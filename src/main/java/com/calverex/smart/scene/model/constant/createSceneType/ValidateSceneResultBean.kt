package com.calverex.smart.scene.model.constant.createSceneType

import com.calverex.smart.scene.model.action.SceneAction
import java.io.Serializable

/**
 * Outcome of validating a local (Zigbee) scene for one operation: the actions that had to be
 * dropped, and each checked action split into successful and failed tasks. Null lists mean there
 * was nothing to align.
 */
data class ValidateSceneResultBean(
    val deletedActions: List<SceneAction>?,
    val resultList: List<ValidateSceneResultItemBean>?,
    val actionType: ValidateSceneActionEnum
) : Serializable {

    val successTasks: List<ValidateSceneResultItemBean>?
        get() = resultList?.filter { it.isSuccess }

    val failTasks: List<ValidateSceneResultItemBean>?
        get() = resultList?.filter { !it.isSuccess }
}
