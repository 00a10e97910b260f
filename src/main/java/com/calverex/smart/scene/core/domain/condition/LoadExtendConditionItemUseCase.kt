package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ConditionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import com.calverex.smart.scene.model.condition.ConditionItem

class LoadExtendConditionItemUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<ConditionItem>>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<List<ConditionItem>>> = conditionRepository.getConditionExtendList().map { Result.Success(it) }
}
