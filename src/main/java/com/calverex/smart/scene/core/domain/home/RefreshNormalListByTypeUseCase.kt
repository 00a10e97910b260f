/*
 * Use case that asks the scene repository to refresh one page of scenes for a relation id and
 * scene type. It passes the injected IO dispatcher to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.PageNormalSceneReqParams
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshNormalListByTypeUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<PageNormalSceneReqParams, Unit>(dispatcher) {
    override suspend fun execute(parameters: PageNormalSceneReqParams) {
        // Logs the current thread, to check which dispatcher execute runs on.
        L.i("RefreshNormalListByTypeUseCase", "currentThread: ${Thread.currentThread()}")
        // Paging values pass through unchanged, with no check here.
        sceneRepository.refreshSimpleScenesByType(
            parameters.relationId,
            parameters.sceneType,
            parameters.page,
            parameters.pageSize
        )
    }
}
