package com.calverex.smart.scene.edit.plug.api.action.bean

/**
 * What a plug-in's linkage screen is opened for: the linkage type, the index of the action being
 * edited (null when adding one) and whether React Native opened it.
 */
data class ExternalLinkageRouter(
    val type: String?,
    val index: Int? = null,
    val isFromRn: Boolean = false
)
