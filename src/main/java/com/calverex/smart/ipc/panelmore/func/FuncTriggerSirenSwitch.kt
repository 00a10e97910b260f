package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/** The siren sounds on a motion alarm: a switch row of the data point "motion_trigger_siren". */
class FuncTriggerSirenSwitch(succ: Int, fail: Int, camera: IThingMqttCameraDeviceManager?) : DpFunc(succ, fail, camera) {
    override fun getId(): String = "FuncTriggerSirenSwitch"

    override fun getNameResId(): Int = R.string.ipc_motion_trigger_siren

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("motion_trigger_siren") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateSwitchItem(id, context.getString(nameResId), NormaItem.LOCATE.MIDDLE,
            mIThingSmartCamera.queryValueByDPCode("motion_trigger_siren", Boolean::class.java) == true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        mIThingSmartCamera?.publishDP("motion_trigger_siren", isOpen, genCommonCallBack(handler))
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
