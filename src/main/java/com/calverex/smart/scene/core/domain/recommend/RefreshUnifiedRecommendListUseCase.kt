package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject


class RefreshUnifiedRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<RefreshRecommendListParams, Unit>(dispatcher) {
    override suspend fun execute(parameters: RefreshRecommendListParams): Unit {
        recommendRepository.refreshUnifiedRecommendAll(parameters.relationId, parameters.source, parameters.size, parameters.withAdded, parameters.devId)
    }
}
