package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.calverex.smart.scene.model.action.ServiceLeftTime

class LoadMobileStatusUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, ServiceLeftTime?>(dispatcher) {
    override suspend fun execute(parameters: Unit): ServiceLeftTime? {
        return actionRepository.getMobileLeftTimes()
    }
}
