package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Puts the devices of a local scene into its device group; returns (device id, error) of those that failed. */
class InitDevGroupBuilderUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<List<String>, List<Pair<String, String>>>(dispatcher) {
    override suspend fun execute(parameters: List<String>): List<Pair<String, String>> =
        deviceRepository.addDevInGroup(parameters)
}
