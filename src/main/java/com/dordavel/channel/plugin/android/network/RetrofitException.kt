package com.dordavel.channel.plugin.android.network

import java.io.IOException

/**
 * A failed request to the chat server: an HTTP error status (httpStatus set) or a network failure
 * (httpStatus null, cause set).
 */
class RetrofitException(
    val httpStatus: HttpStatus?,
    message: String?,
    cause: Throwable? = null,
) : RuntimeException(message, cause) {
    val isNetworkError: Boolean
        get() = httpStatus == null && cause is IOException

    companion object {
        @JvmStatic
        fun httpError(code: Int, body: String?): RetrofitException =
            RetrofitException(HttpStatus.of(code), "HTTP $code ${body.orEmpty()}")

        @JvmStatic
        fun networkError(cause: IOException): RetrofitException =
            RetrofitException(null, cause.message, cause)
    }
}
