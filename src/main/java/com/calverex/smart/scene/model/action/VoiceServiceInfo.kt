package com.calverex.smart.scene.model.action

import java.io.Serializable

/** The phone-call notification of a scene: calls left, package text, numbers called. */
data class VoiceServiceInfo(
    var remainingTimes: Int = 0,
    var packageDesc: String? = null,
    var contacts: String? = null
) : Serializable
