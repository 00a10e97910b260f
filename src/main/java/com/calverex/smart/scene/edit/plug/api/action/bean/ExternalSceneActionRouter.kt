package com.calverex.smart.scene.edit.plug.api.action.bean

/**
 * What a plug-in's action screen is opened for: the action type, the index of the action being
 * edited (null when adding one), the caller's parameters and whether React Native opened it.
 */
data class ExternalSceneActionRouter(
    val actionType: String?,
    val index: Int? = null,
    val param: Map<String, Any?>? = null,
    val isFromRn: Boolean = false
)
