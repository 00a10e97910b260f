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

/**
 * Activity zone: the switch of "motion_area_switch" (a switched result is 1677, a failure 1691) and,
 * while it is on, the zone row, whose click is 1683 (the zone picker).
 */
class FuncDesignatedScreenswitch(camera: IThingMqttCameraDeviceManager?) : DpFunc(1677, 1691, camera) {
    override fun getId(): String = "FuncDesignatedScreenswitch"

    override fun getNameResId(): Int = R.string.ipc_motion_area_switch

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("motion_area_switch") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> {
        val open = mIThingSmartCamera.queryValueByDPCode("motion_area_switch", Boolean::class.java) == true
        val list = mutableListOf<IDisplayableItem<Any>>(
            DelegateUtil.generateSwitchItem(id, context.getString(nameResId), NormaItem.LOCATE.MIDDLE, open)
        )
        if (open) {
            list.add(DelegateUtil.generateCheckClickItem(id + AREA, context.getString(R.string.ipc_motion_area_setting), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true))
        }
        return list
    }

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        if (operateType == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler?.sendEmptyMessage(1683)
        } else {
            mIThingSmartCamera?.publishDP("motion_area_switch", isOpen, genCommonCallBack(handler))
        }
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null

    companion object {
        const val AREA = "_area"
    }
}
