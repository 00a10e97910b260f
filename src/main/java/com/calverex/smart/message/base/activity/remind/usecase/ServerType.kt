/*
 * Names the notification services and their server identifiers.
 */
package com.calverex.smart.message.base.activity.remind.usecase

enum class ServerType(val value: String) {
    NONE(""),
    PHONE("phone_notify_serve"),
    SMS("sms_notification");

    companion object {
        /**
         * A null or unmatched identifier falls through the scan to NONE, and return exits getValue
         * from inside forEach.
         */
        fun getValue(value: String?): ServerType = run {
            values().forEach {
                if (it.value.equals(value)) {
                    return it
                }
            }
            NONE
        }
    }

}
