package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ConditionRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.condition.LocationCity

class LocateCityByCoordinateUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<String, String>, LocationCity?>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, String>): LocationCity? {
        return conditionRepository.getLocalByCoordinate(parameters.first, parameters.second)
    }
}
