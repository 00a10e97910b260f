package com.calverex.smart.scene.execute.model

import com.calverex.smart.scene.model.action.SceneAction

/** A tap-to-run scene as it is run: its id, actions, local-linkage data and whether devices are checked first. */
data class ExecuteScene(
    val id: String?,
    val actions: List<SceneAction>,
    val isNewLocalScene: Boolean,
    val gwId: String?,
    val isValidateDevice: Boolean
)
