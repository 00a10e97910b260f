package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ConditionRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.condition.LockDeviceMember

class LoadLockDeviceMemberListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long?, List<LockDeviceMember>>(dispatcher) {
    override suspend fun execute(parameters: Long?): List<LockDeviceMember> {
        return conditionRepository.getLockDeviceMemberAll(parameters)
    }
}
