package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.RecommendScene

class LoadDeviceRecommendListUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Triple<Long, String, Int>, List<RecommendScene>>(dispatcher) {
    override suspend fun execute(parameters: Triple<Long, String, Int>): List<RecommendScene> {
        return recommendRepository.getRecommendsByDevice(parameters.first, parameters.second, parameters.third)
    }
}
