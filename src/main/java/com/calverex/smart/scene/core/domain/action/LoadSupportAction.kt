package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.sceneTypeArray
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/** The action executors this app can show and run; a copied scene keeps only these actions. */
class LoadSupportAction @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, List<String>>(dispatcher) {
    override suspend fun execute(parameters: Unit): List<String> =
        deviceTypeActionArray.toList() + sceneTypeArray.toList() + pushTypeArray.toList() +
            listOf("ruleLightTrigger", "deviceGroupDpIssue", "armedState", "delay", "aiAction", "batchControl", "clientCommon")
}
