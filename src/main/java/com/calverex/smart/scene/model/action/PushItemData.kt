package com.calverex.smart.scene.model.action

import com.calverex.smart.scene.model.constant.PushType

/**
 * One row of the message-push screen: the push type, whether it is chosen for the scene, the
 * shop page that sells more of it, and for SMS and phone pushes the remaining count, the package
 * text and the contacts.
 */
data class PushItemData(
    val pushType: PushType,
    val checked: Boolean,
    val shopUrl: String = "",
    val remainingTimes: Long = 0L,
    val packageDesc: String = "",
    val contacts: String = ""
)
