package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel
import com.calverex.smart.ipc.camera.ui.R

/** The parking collision sensitivity's levels ("ipc_parking_sensitive"). */
class FuncParkingSensitiveCheck(camera: IThingMqttCameraDeviceManager?) :
    FuncEnumCheck(camera, "ipc_parking_sensitive", R.string.parking_collision_event_sensitivity) {
    override fun getId(): String = "FuncParkingSensitiveCheck"
    override fun labels(context: Context): Map<String, String> = DPModel.getLevelDpMultiLanguage(context)
}
