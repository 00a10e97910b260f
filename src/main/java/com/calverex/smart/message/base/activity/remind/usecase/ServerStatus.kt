/*
 * Maps server-sent status codes to ServerStatus constants, with NONE as the fallback.
 */
package com.calverex.smart.message.base.activity.remind.usecase

enum class ServerStatus(val value: String) {
    NONE("-1"),
    NOT_PURCHASED("0"),
    BOUGHT("1"),
    EXPIRED("2"),
    USED_UP("3"),
    ;

    companion object {
        /**
         * Linear scan: a null or unknown code yields NONE, as does "-1".
         */
        fun getValue(value: String?): ServerStatus = run {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            NONE
        }
    }

}
