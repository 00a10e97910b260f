package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

/** A home's scene list filtered by rooms, by device categories, or to the scenes in no room. */
data class NormalSceneSelectParams(
    val relationId: Long,
    val roomIds: List<String?> = emptyList(),
    val categories: List<String?> = emptyList(),
    val noRoom: Boolean = false
)

/** The params of home [relationId]'s list narrowed by the chosen [conditions] (null: every scene). */
fun selectParamsOf(relationId: Long, conditions: DeviceSearchConditionsBean?) = NormalSceneSelectParams(
    relationId,
    conditions?.roomIds.orEmpty(),
    conditions?.categoryIds?.keys?.toList().orEmpty(),
    conditions?.noRoomFilter == true
)
