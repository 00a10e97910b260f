package com.aldano.core.model.error

fun AppError.Unknown.Companion.unknownFromThrowable(throwable: Throwable): AppError.Unknown {
    return AppError.Unknown(
        throwable::class.java.name,
        throwable.message
    )
}

/**
 * True for errors callers should not surface; Network also signals NetworkErrorBridge first.
 */
fun AppError.shouldSwallow(): Boolean {
    return when (this) {
        AppError.Network -> {
            NetworkErrorBridge.emit()
            true
        }
        AppError.SessionExpired,
        AppError.Cancelled -> true
        else -> false
    }
}

/**
 * Errors worth sending to the crash reporter: unclassified ones and critical server errors.
 */
val AppError.isReportable: Boolean
    get() = this is AppError.Unknown || (this is AppError.Server && critical)
