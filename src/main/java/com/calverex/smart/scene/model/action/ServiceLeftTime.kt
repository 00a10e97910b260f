package com.calverex.smart.scene.model.action

import java.io.Serializable

/** How many SMS or phone notifications the account has left, and its package text. */
data class ServiceLeftTime(
    var remainingTimes: Long = 0L,
    var packageDesc: String = ""
) : Serializable
