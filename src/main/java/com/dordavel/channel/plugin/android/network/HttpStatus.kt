package com.dordavel.channel.plugin.android.network

/**
 * The HTTP statuses the plugin tells apart in a failed request.
 */
enum class HttpStatus(val code: Int) {
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    UPGRADE_REQUIRED(426),
    UNPROCESSABLE_ENTITY(422),
    INTERNAL_SERVER_ERROR(500),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun of(code: Int): HttpStatus = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
