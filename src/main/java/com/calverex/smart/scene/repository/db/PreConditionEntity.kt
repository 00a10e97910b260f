/*
 * Carries a precondition's id, its type (default "timeCheck") and its expression.
 */
package com.calverex.smart.scene.repository.db

import androidx.annotation.Keep
import com.calverex.smart.scene.model.edit.PreConditionExpr

@Keep
data class PreConditionEntity(
    val id: String? = null,
    val condType: String? = "timeCheck",
    val expr: PreConditionExpr? = null
)
