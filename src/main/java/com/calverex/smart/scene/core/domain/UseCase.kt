package com.calverex.smart.scene.core.domain

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A scene business step that runs [execute] on the given dispatcher and wraps its outcome in a
 * [Result]: the value as Success, an exception as Error. Cancellation is passed on.
 */
abstract class UseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(parameters: P): Result<R> {
        return try {
            withContext(coroutineDispatcher) {
                Result.Success(execute(parameters))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            L.e("SceneUseCase", "${javaClass.simpleName} failed: ${e.message}", e)
            Result.Error(e)
        }
    }

    @Throws(RuntimeException::class)
    protected abstract suspend fun execute(parameters: P): R
}
