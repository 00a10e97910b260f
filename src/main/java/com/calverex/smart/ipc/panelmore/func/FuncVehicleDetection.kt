/*
 * Provides the vehicle detection switch for the ipc_alarm_vehicle data point. It is offered only
 * when the device supports that point and motion detection (motion_switch) is on. The display step
 * builds one switch that shows the stored value, and toggling it publishes the new boolean back to
 * the device.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncVehicleDetection( val pushSuccessAction: Int,
                            val pushFailAction: Int,
                            iThingSmartCamera: IThingMqttCameraDeviceManager
) : DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return "FuncVehicleDetection"
    }

    override fun getNameResId(): Int {
        return R.string.ipc_settings_vehicle_detection
    }

    override fun isSupport(): Boolean {
        // A null or false motion_switch value hides the function.
        return if (mIThingSmartCamera != null
            && mIThingSmartCamera.querySupportByDPCode("ipc_alarm_vehicle")
            && mIThingSmartCamera?.queryValueByDPCode("motion_switch", Boolean::class.java) == true) true
        else false
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // The item id and type are ignored; only the switch state is sent, and the result is
        // reported through the common callback on the given handler.
        mIThingSmartCamera?.publishDP("ipc_alarm_vehicle", status, genCommonCallBack(handler))
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        // Any value other than exactly true, including null, shows the switch as off.
        val isOpen = true == mIThingSmartCamera.queryValueByDPCode("ipc_alarm_vehicle", Boolean::class.java)
        val functionList = mutableListOf<IDisplayableItem<Any>>()
        // The context must be non-null, as it is forced here to resolve the label.
        functionList.add(DelegateUtil.generateSwitchItem(id, context!!.getString(nameResId), NormaItem.LOCATE.MIDDLE, isOpen))
        return functionList
    }
}
