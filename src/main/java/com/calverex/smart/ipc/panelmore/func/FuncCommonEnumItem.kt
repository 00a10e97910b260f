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
 * A row of a data point (dpCode) that opens its own page: its click is msgWhat to the host. The
 * row shows valueText (none when null).
 */
class FuncCommonEnumItem(
    private val msgWhat: Int,
    camera: IThingMqttCameraDeviceManager?,
    private val nameRes: Int,
    private val dpCode: String,
    private val valueText: String?,
    private val funcId: String
) : DpFunc(camera) {
    override fun getId(): String = funcId

    override fun getNameResId(): Int = nameRes

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode(dpCode) == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateCheckClickItem(id, context.getString(nameRes), valueText ?: "",
            NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        handler?.sendEmptyMessage(msgWhat)
    }

    override fun getDescribe(context: Context?): String? = valueText

    override fun getCurrentValue(): Any? = mIThingSmartCamera?.queryValueByDPCode(dpCode, Any::class.java)
}
