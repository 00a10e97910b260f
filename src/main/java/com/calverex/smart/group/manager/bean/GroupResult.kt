/*
 * Pairs a device id with a standardized group-operation error code.
 */
package com.calverex.smart.group.manager.bean

data class GroupResult(
    var errorCode: String? = null,
    var devId: String? = null
)
