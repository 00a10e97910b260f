package com.calverex.smart.scene.model.condition

import java.io.Serializable

/** A home member offered by the lock-member condition. */
data class LockDeviceMember(
    val imgUrl: String?,
    val name: String?,
    val memberId: Long,
    var isSelected: Boolean
) : Serializable
