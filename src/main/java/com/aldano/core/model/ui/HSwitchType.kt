package com.aldano.core.model.ui

/**
 * Kind of on/off switch a device exposes; value is the SDK's switch type number.
 */
enum class HSwitchType(val value: Int) {
    NORMAL(0),
    ;

    companion object {
        /** Unknown numbers are read as a plain switch. */
        fun fromValue(value: Int): HSwitchType = entries.firstOrNull { it.value == value } ?: NORMAL
    }
}
