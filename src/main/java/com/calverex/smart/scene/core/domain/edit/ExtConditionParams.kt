package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition

/** The editor's extra info of a scene: name, periods, colour and icon, show on top, rooms, match. */
class ExtConditionParams(
    var sceneName: String? = null,
    var scenePreConditions: List<PreCondition?>? = null,
    var displayColor: String? = null,
    var sceneIcon: String? = null,
    var showTop: Boolean? = null,
    var bindRoomIds: List<Long> = emptyList(),
    var conditionMatch: ConditionMatch? = null,
)
