package com.calverex.smart.scene.edit.plug.api.condition.bean

/**
 * What a plug-in's condition screen is opened for: the condition type, the index of the condition
 * being edited (null when adding one), the caller's parameters and whether React Native opened it.
 */
data class ExternalSceneConditionRouter(
    val conditionType: String?,
    val index: Int? = null,
    val param: Map<String, Any?>? = null,
    val isFromRn: Boolean = false
)
