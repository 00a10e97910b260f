package com.calverex.smart.scene.model.action

import java.io.Serializable

/** The SMS notification of a scene: messages left, package text, numbers written to. */
data class SMSServiceInfo(
    var remainingTimes: Int = 0,
    var packageDesc: String? = null,
    var contacts: String? = null
) : Serializable
