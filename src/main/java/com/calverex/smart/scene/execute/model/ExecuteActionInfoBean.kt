/*
 * Mutable holder for an executed action's target, status and protocol, all nullable and defaulting
 * to null.
 */
package com.calverex.smart.scene.execute.model

data class ExecuteActionInfoBean(
    var target: String? = null,
    var status: Int? = null,
    var protocol: String? = null
)
