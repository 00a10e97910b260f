package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ConditionRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.condition.WeatherData

class LoadEditWeatherDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<String, Boolean>, WeatherData?>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, Boolean>): WeatherData? {
        // The offered weather condition that an edited condition of this sub id refers to.
        return conditionRepository.getWeatherData().value.firstOrNull { it.entitySubId == parameters.first }
            ?: conditionRepository.getWeatherCondition(null, parameters.second).firstOrNull { it.entitySubId == parameters.first }
    }
}
