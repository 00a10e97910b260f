package com.calverex.smart.scene.execute.model

import com.calverex.smart.scene.model.action.SceneAction

/** One action of a running scene and its outcome; underDelay marks an action that waits behind a delay. */
data class ActionExecuteResult(
    val action: SceneAction,
    val executeStatus: ActionExecuteStatus,
    val underDelay: Boolean = false
)
