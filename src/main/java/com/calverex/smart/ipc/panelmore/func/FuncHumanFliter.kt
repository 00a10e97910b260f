package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/** Human filter (only people raise a motion alarm): a switch row of the data point "humanoid_filter". */
class FuncHumanFliter(succ: Int, fail: Int, camera: IThingMqttCameraDeviceManager?) : DpFunc(succ, fail, camera) {
    override fun getId(): String = "FuncHumanFliter"

    override fun getNameResId(): Int = R.string.ipc_human_filter

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("humanoid_filter") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateSwitchItem(id, context.getString(nameResId), NormaItem.LOCATE.MIDDLE,
            mIThingSmartCamera.queryValueByDPCode("humanoid_filter", Boolean::class.java) == true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        mIThingSmartCamera?.publishDP("humanoid_filter", isOpen, genCommonCallBack(handler))
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
