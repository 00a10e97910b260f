package com.calverex.smart.scene.core.domain.edit

/** Which scene's detail to load; isForce reads it from the cloud even when stored in full. */
data class LoadSceneDetailParam(
    val relationId: Long,
    val sceneId: String,
    val isForce: Boolean = false
)
