package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.IrPanelExtBean

/**
 * The scene editor's device pages: choosing a device for a condition or an action, and the detail
 * pages of a device action or a device condition.
 */
abstract class SceneDeviceService : MicroService() {

    abstract fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeId: String? = null,
        operateSchema: OperateSceneSchemeEnum? = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRN: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    )

    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String? = null,
        deviceType: DeviceType? = null,
        index: Int? = null,
        action: SceneAction? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRN: Boolean = false,
        bizType: Int = 128,
        zigbeeId: String? = null
    )

    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        editIndex: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRN: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = null
    )

    /** Binds a Sig Mesh button of [devId] to a local scene by pass-through. */
    abstract fun passThroughByLocal(
        activity: Activity,
        localId: String,
        id: Int,
        btnId: String,
        devId: String,
        action: Int,
        callback: IResultCallback<Unit>
    )

    /** The infrared panel of [devId], or null for a device that has none. */
    abstract fun getInfraredUi(context: Context, devId: String): IrPanelExtBean?

    /** Closes the device choice page that is open. */
    abstract fun finishDeviceChoose()
}
