package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel
import com.calverex.smart.ipc.camera.ui.R

/** The collision alert's sensitivity levels ("collision_sensitive"). */
class FuncCollisionSensitiveCheck(camera: IThingMqttCameraDeviceManager?) :
    FuncEnumCheck(camera, "collision_sensitive", R.string.ipc_alarm_sensitivity) {
    override fun getId(): String = "FuncCollisionSensitiveCheck"
    override fun labels(context: Context): Map<String, String> = DPModel.getLevelDpMultiLanguage(context)
}
