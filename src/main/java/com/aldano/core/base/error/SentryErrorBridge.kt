/*
 * Forwards errors to one replaceable callback. reportError reads the volatile reporter once with a
 * safe call, so reporting before any reporter is set does nothing.
 */
package com.aldano.core.base.error

import com.aldano.core.model.error.AppError

/**
 * AppError와 원본 예외를 등록된 리포터로 전달한다. 리포터가 없으면 아무것도 하지 않는다.
 */
object SentryErrorBridge {
    /**
     * AppError, 원본 예외, 발생 맥락을 받아 처리하는 리포터(null = no-op).
     */
    @Volatile
    var errorReporter: ((AppError, origin: Throwable, context: String) -> Unit)? = null

    fun reportError(appError: AppError, origin: Throwable, context: String) {
        errorReporter?.invoke(appError, origin, context)
    }
}
