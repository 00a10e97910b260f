package com.calverex.smart.scene.core.domain

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * A scene business step whose outcome keeps changing: [execute] gives a flow of results, run on
 * the given dispatcher; an exception in it becomes one Error result.
 */
abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    operator fun invoke(parameters: P): Flow<Result<R>> = execute(parameters)
        .catch { e ->
            L.e("SceneUseCase", "${javaClass.simpleName} failed: ${e.message}", e)
            emit(Result.Error(Exception(e)))
        }
        .flowOn(coroutineDispatcher)

    protected abstract fun execute(parameters: P): Flow<Result<R>>
}
