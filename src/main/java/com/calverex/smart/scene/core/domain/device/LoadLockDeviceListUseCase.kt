package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The door locks of the current home (lock member conditions). */
class LoadLockDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<DeviceBean>>(dispatcher) {
    override suspend fun execute(parameters: Unit): List<DeviceBean> =
        deviceRepository.getHomeDevices().filter { it.category in LOCK_CATEGORIES }
}

internal val LOCK_CATEGORIES = setOf("ms", "jtmspro", "jtmsbh", "videolock")
