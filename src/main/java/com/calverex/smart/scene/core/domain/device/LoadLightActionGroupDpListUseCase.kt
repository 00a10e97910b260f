package com.calverex.smart.scene.core.domain.device

import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The functions of a group (by its id) that an action can set: those of its first member. */
class LoadLightActionGroupDpListUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<String, List<DeviceActionDetailBean>>(dispatcher) {

    override fun execute(parameters: String): Flow<Result<List<DeviceActionDetailBean>>> = flow {
        val member = DeviceUtil.getGroupDevices(parameters.toLong())?.firstOrNull()
        emit(Result.Success(member?.let { actionFunctions(it.devId, parameters, DeviceType.GROUP_DEVICE) }.orEmpty()))
    }
}
