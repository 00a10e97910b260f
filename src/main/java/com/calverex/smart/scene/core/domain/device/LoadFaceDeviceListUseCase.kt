package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The face recognition devices of the current home (member conditions). */
class LoadFaceDeviceListUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<DeviceBean>>(dispatcher) {
    override suspend fun execute(parameters: Unit): List<DeviceBean> =
        deviceRepository.getHomeDevices().filter { it.category in FACE_CATEGORIES }
}

internal val FACE_CATEGORIES = setOf("jtmspro", "videolock", "rlsb")
