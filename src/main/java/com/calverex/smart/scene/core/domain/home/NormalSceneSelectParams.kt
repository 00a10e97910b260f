package com.calverex.smart.scene.core.domain.home

/** A home's scene list filtered by rooms, by device categories, or to the scenes in no room. */
data class NormalSceneSelectParams(
    val relationId: Long,
    val roomIds: List<String?> = emptyList(),
    val categories: List<String?> = emptyList(),
    val noRoom: Boolean = false
)
