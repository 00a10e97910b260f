package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.RecommendRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.ext.ProductUrl

class LoadOemProductUrlUseCase @Inject constructor(
    private val recommendRepository: RecommendRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Triple<Long, String, String>, ProductUrl>(dispatcher) {
    override suspend fun execute(parameters: Triple<Long, String, String>): ProductUrl {
        return recommendRepository.getOemProductUrl(parameters.first, parameters.second, parameters.third)
    }
}
