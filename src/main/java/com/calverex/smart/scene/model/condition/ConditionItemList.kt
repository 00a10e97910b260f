package com.calverex.smart.scene.model.condition

import java.io.Serializable

/** The conditions a home offers: device conditions, weather conditions and security conditions. */
data class ConditionItemList(
    var devConds: List<ConditionItemDetail>? = null,
    var envConds: List<ConditionItemDetail>? = null,
    var securityConds: List<ConditionItemDetail>? = null
) : Serializable
