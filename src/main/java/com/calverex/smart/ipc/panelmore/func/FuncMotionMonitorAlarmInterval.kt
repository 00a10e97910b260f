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

/** Interval between two PIR alarms: a row of the data point "pir_alarm_interval" whose click asks the host (1688) to open its page. */
class FuncMotionMonitorAlarmInterval(camera: IThingMqttCameraDeviceManager?) : DpFunc(camera) {
    override fun getId(): String = "FuncMotionMonitorAlarmInterval"

    override fun getNameResId(): Int = R.string.ipc_pir_alarm_interval

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("pir_alarm_interval") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateCheckClickItem(id, context.getString(nameResId), "",
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        handler?.sendEmptyMessage(1688)
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
