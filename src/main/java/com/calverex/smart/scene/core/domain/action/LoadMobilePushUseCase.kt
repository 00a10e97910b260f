package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject


class LoadMobilePushUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String?, Triple<Int, String, String>?>(dispatcher) {
    override suspend fun execute(parameters: String?): Triple<Int, String, String>? {
        if (parameters.isNullOrEmpty()) return null
        val info = actionRepository.getMobileInfo(parameters) ?: return null
        return Triple(info.remainingTimes, info.packageDesc ?: "", info.contacts ?: "")
    }
}
