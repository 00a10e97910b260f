package com.calverex.smart.scene.repository.db

import androidx.annotation.Keep
import com.calverex.smart.scene.model.condition.ConditionExtraInfo

/**
 * A scene condition as stored in the local scene table.
 */
@Keep
data class ConditionEntity(
    val id: String? = null,
    val entityId: String? = null,
    val entityType: Int = 0,
    val entitySubIds: String? = null,
    val expr: List<Any>? = null,
    val condType: Int? = null,
    val entityName: String? = null,
    val exprDisplay: String? = null,
    val iconUrl: String? = null,
    val defaultIconUrl: String? = null,
    val productId: String? = null,
    val productPic: String? = null,
    val deleteDevIcon: String? = null,
    val devDelMark: Boolean = false,
    val extraInfo: ConditionExtraInfo? = null,
    val orderNum: Int = 0
)
