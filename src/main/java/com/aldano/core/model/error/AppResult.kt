/*
 * Holds either a value or an AppError; Failure fits every AppResult<T>.
 */
package com.aldano.core.model.error

sealed class AppResult<out T> {
 data class Failure(val error: AppError) : AppResult<Nothing>()
 data class Success<T>(val value: T) : AppResult<T>()
}
