package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ConditionRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.condition.DeviceData

class LoadEditDeviceDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<String, Boolean>, DeviceData?>(dispatcher) {
    override suspend fun execute(parameters: Pair<String, Boolean>): DeviceData? {
        // The offered device condition that an edited condition of this sub id refers to.
        return conditionRepository.getDeviceData().value.firstOrNull { it.entitySubId == parameters.first }
            ?: conditionRepository.getDeviceCondition(null, parameters.second).firstOrNull { it.entitySubId == parameters.first }
    }
}
