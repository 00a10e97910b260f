package com.calverex.smart.scene.edit.plug.api.action.bean

/**
 * What a plug-in's linkage screen is opened for: the linkage type, the actions already chosen (a
 * JSON array, null when none) and whether React Native opened it.
 */
data class ExternalLinkageRouter(
    val type: String?,
    val actions: String? = null,
    val isFromRn: Boolean = false
)
