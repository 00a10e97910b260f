package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The devices of a group that an action on the group may also be given. */
class LoadDevOptionalListUnderGroupUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long, List<DeviceBean>>(dispatcher) {
    override suspend fun execute(parameters: Long): List<DeviceBean> =
        deviceRepository.getGroupDevices(parameters)
}
