package com.calverex.smart.scene.device.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.IrPanelExtBean
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene module's device service: opens the device pages of the scene editor. */
@ThingService("com.calverex.smart.scene.business.service.SceneDeviceService")
class SceneDeviceServiceImpl : SceneDeviceService() {

    override fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int,
        resultLauncher: ActivityResultLauncher<Intent>?,
        zigbeeId: String?,
        operateSchema: OperateSceneSchemeEnum?,
        isFromRN: Boolean,
        conditionGenre: Int
    ) {
        DeviceChooseActivity.launchDeviceChoose(
            context, conditionType, resultLauncher, zigbeeId,
            operateSchema ?: OperateSceneSchemeEnum.SCHEMA_NORMAL, isFromRN, conditionGenre, 128, null
        )
    }

    override fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String?,
        deviceType: DeviceType?,
        index: Int?,
        action: SceneAction?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        isFromRN: Boolean,
        bizType: Int,
        zigbeeId: String?
    ) {
        // An index edits the scene's action at it; without one a new action is chosen.
        if (index == null) {
            ActionDatapointListActivity.launchActionDatapointList(
                context, deviceId, deviceType ?: DeviceType.COMMON_DEVICE, index, action, resultLauncher, isFromRN, bizType, zigbeeId
            )
        } else {
            EditActionDatapointListActivity.launchActionDatapointList(
                context, deviceId, deviceType ?: DeviceType.COMMON_DEVICE, index, action, resultLauncher, isFromRN, bizType, zigbeeId
            )
        }
    }

    override fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String?,
        editIndex: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        isFromRN: Boolean,
        conditionGenre: Int,
        bizType: Int?
    ) {
        DeviceConditionDetailActivity.launchDeviceConditionDetail(
            context, deviceId, editIndex, resultLauncher, isFromRN, conditionGenre, bizType, null
        )
    }

    override fun passThroughByLocal(
        activity: Activity,
        localId: String,
        id: Int,
        btnId: String,
        devId: String,
        action: Int,
        callback: IResultCallback<Unit>
    ) {
        // No Sig Mesh link on this machine.
        callback.onError("MESH_NOT_CONNECTED", "no mesh link to $devId")
    }

    override fun getInfraredUi(context: Context, devId: String): IrPanelExtBean? = null

    override fun finishDeviceChoose() {
        DeviceChooseActivity.finishForResult()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        fun getUpdateEditActionUseCase(): UpdateEditActionUseCase
        fun getDeviceRepository(): DeviceRepository
    }
}
