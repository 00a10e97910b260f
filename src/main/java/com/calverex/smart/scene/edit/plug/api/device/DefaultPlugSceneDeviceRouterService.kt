package com.calverex.smart.scene.edit.plug.api.device

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The service that opens the scene editor's device pages (device choice, action and condition
 * detail) for a plug-in; registered under this class's name.
 */
abstract class DefaultPlugSceneDeviceRouterService : MicroService() {

    abstract fun finishDeviceChoose(): PlugSceneResponse<Boolean>

    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceActionDetailRouter
    ): PlugSceneResponse<Boolean>

    abstract fun launchDeviceChooseActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceChooseRouter
    ): PlugSceneResponse<Boolean>

    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        param: DeviceConditionDetailRouter
    ): PlugSceneResponse<Boolean>
}
