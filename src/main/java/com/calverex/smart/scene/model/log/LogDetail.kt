package com.calverex.smart.scene.model.log

import java.io.Serializable

/**
 * One step inside an action's execution log (for example one device of a group): its name and
 * id, the outcome status with its message, and an icon.
 */
data class LogDetail(
    val detailId: String? = null,
    val detailName: String? = null,
    val status: Int? = null,
    val code: String? = null,
    val msg: String? = null,
    val icon: String? = null
) : Serializable
