package com.calverex.smart.message.base.activity.remind.usecase.base

/**
 * Runs a repository call and wraps its value or its failure in a [Result].
 */
abstract class UseCase {

    protected suspend fun <T> execute(block: suspend () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: ErrorException) {
        Result.Error(e)
    }

    abstract fun onDestroy()
}
