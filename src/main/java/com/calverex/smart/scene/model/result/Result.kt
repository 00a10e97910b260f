package com.calverex.smart.scene.model.result

/**
 * Outcome of a scene request: its data, or the error that stopped it; Loading and Init before
 * one arrives. A paged list request also records which type and page it answers.
 */
sealed class Result<out R> {

    var sceneType: Int? = null
    var page: Int? = null
    var pageSize: Int? = null

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(
        val exception: Exception,
        val errorCode: String? = null,
        val errorMessage: String? = null
    ) : Result<Nothing>()

    object Loading : Result<Nothing>()

    object Init : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception, errorCode=$errorCode]"
            Loading -> "Loading"
            Init -> "Init"
        }
    }

    companion object {
        fun <T> success(data: T): Result<T> = Success(data)

        fun error(errorCode: String?, errorMessage: String?): Result<Nothing> =
            Error(Exception(errorMessage ?: errorCode), errorCode, errorMessage)
    }
}

/**
 * True for a success that carries data.
 */
val Result<*>.succeeded: Boolean
    get() = this is Result.Success && data != null

/**
 * The data of a success, or [fallback] for anything else.
 */
fun <T> Result<T>.successOr(fallback: T): T {
    return (this as? Result.Success<T>)?.data ?: fallback
}

/**
 * The data of a success, or null.
 */
val <T> Result<T>.data: T?
    get() = (this as? Result.Success<T>)?.data
