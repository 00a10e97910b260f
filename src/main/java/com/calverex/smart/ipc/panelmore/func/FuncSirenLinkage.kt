package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/** Siren linkage (the siren sounds on an alarm; its result comes as a data point report): a switch row of the data point "ipc_auto_siren". */
class FuncSirenLinkage(camera: IThingMqttCameraDeviceManager?) : DpFunc(camera) {
    override fun getId(): String = "FuncSirenLinkage"

    override fun getNameResId(): Int = R.string.ipc_siren_linkage

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("ipc_auto_siren") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateSwitchItem(id, context.getString(nameResId), NormaItem.LOCATE.MIDDLE,
            mIThingSmartCamera.queryValueByDPCode("ipc_auto_siren", Boolean::class.java) == true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        mIThingSmartCamera?.publishDP("ipc_auto_siren", isOpen, genCommonCallBack(handler))
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
