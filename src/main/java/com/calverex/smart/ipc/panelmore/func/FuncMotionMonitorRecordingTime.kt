package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/** Recording duration of a motion alarm: a row of the data point "ipc_recording_time" whose click asks the host (1687) to open its page. */
class FuncMotionMonitorRecordingTime(camera: IThingMqttCameraDeviceManager?) : DpFunc(camera) {
    override fun getId(): String = "FuncMotionMonitorRecordingTime"

    override fun getNameResId(): Int = R.string.ipc_motion_recording_time

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("ipc_recording_time") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateCheckClickItem(id, context.getString(nameResId), "",
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        handler?.sendEmptyMessage(1687)
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
