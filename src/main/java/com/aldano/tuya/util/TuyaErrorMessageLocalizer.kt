/*
 * Looks up a string resource by error code and falls back to the server text.
 */
package com.aldano.tuya.util

import com.aldano.core.tuya.R

/**
 * Replaces server-provided error messages with localized text based on error code.
 */
internal object TuyaErrorMessageLocalizer {

    private val errorMessages = mapOf(
        "USER_ROOM_NAME_OUT_LENGTH" to R.string.error_room_name_out_length,
    )

    fun localizeError(errorCode: String?, serverMessage: String?, getString: (Int) -> String?): String? {
        val resId = errorCode?.let { errorMessages[it] } ?: return serverMessage
        // An unknown code, a null resource string or an empty one all return serverMessage
        // unchanged.
        return getString(resId)?.takeIf { it.isNotEmpty() } ?: serverMessage
    }
}
