package com.calverex.smart.scene.model.constant

/**
 * Notification actions, by their action executor.
 */
enum class PushType(val type: String) {
    PUSH_TYPE_MESSAGE("appPushTrigger"),
    PUSH_TYPE_SMS("smsSend"),
    PUSH_TYPE_MOBILE("mobileVoiceSend");
}
