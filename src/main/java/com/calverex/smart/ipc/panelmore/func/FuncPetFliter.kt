package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/** Pet detection: a switch row of the data point "pet_detection". */
class FuncPetFliter(succ: Int, fail: Int, camera: IThingMqttCameraDeviceManager?) : DpFunc(succ, fail, camera) {
    override fun getId(): String = "FuncPetFliter"

    override fun getNameResId(): Int = R.string.ipc_pet_detection

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("pet_detection") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateSwitchItem(id, context.getString(nameResId), NormaItem.LOCATE.MIDDLE,
            mIThingSmartCamera.queryValueByDPCode("pet_detection", Boolean::class.java) == true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        mIThingSmartCamera?.publishDP("pet_detection", isOpen, genCommonCallBack(handler))
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
