package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/** Baby cry detection: a switch row of the data point "cry_detection_switch". */
class FuncCrySoundSwitch(succ: Int, fail: Int, camera: IThingMqttCameraDeviceManager?) : DpFunc(succ, fail, camera) {
    override fun getId(): String = "FuncCrySoundSwitch"

    override fun getNameResId(): Int = R.string.ipc_cry_detection

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("cry_detection_switch") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateSwitchItem(id, context.getString(nameResId), NormaItem.LOCATE.MIDDLE,
            mIThingSmartCamera.queryValueByDPCode("cry_detection_switch", Boolean::class.java) == true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        mIThingSmartCamera?.publishDP("cry_detection_switch", isOpen, genCommonCallBack(handler))
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
