package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The devices of the current home that an action can command (a writable data point). */
class LoadActionDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<DeviceBean>>(dispatcher) {
    override suspend fun execute(parameters: Unit): List<DeviceBean> =
        deviceRepository.getHomeDevices().filter { deviceRepository.hasWritableDp(it) }
}
