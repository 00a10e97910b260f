package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.ipc.camera.ui.R

/** The parking recording's methods ("ipc_parking_record_mode"): "1" event, "2" continuous. */
class FuncParkingRecordMode(camera: IThingMqttCameraDeviceManager?) :
    FuncEnumCheck(camera, "ipc_parking_record_mode", R.string.ipc_recording_method) {
    override fun getId(): String = "FuncParkingRecordMode"
    override fun labels(context: Context): Map<String, String> = mapOf(
        "1" to context.getString(R.string.ipc_sdcard_record_mode_event),
        "2" to context.getString(R.string.ipc_sdcard_record_mode_ctns)
    )
}
