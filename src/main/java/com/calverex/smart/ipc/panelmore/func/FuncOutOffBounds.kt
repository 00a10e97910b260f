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

/** Out-of-bounds alarm areas: a row of the data point "out_bounds_mro_set" whose click asks the host (1689) to open its page. */
class FuncOutOffBounds(camera: IThingMqttCameraDeviceManager?) : DpFunc(camera) {
    override fun getId(): String = "FuncOutOffBounds"

    override fun getNameResId(): Int = R.string.ipc_out_off_bounds

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode("out_bounds_mro_set") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateCheckClickItem(id, context.getString(nameResId), "",
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        handler?.sendEmptyMessage(1689)
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
