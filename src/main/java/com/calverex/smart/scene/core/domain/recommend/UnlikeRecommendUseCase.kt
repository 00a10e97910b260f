package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject


class UnlikeRecommendUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Triple<Long, String, String>, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Triple<Long, String, String>): Boolean {
        return recommendRepository.dislikeRecommend(parameters.first, parameters.second, parameters.third)
    }
}
