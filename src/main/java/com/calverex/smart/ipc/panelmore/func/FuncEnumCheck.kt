package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem

/**
 * The choice list of one enum data point of the camera (written: not in the first commit): a row
 * per schema value that has a label, the current value checked; a checked row publishes its value,
 * and the publish's answer goes to the handler as 102 (taken) or 103 (refused).
 */
abstract class FuncEnumCheck(
    camera: IThingMqttCameraDeviceManager?,
    private val dpCode: String,
    private val describeRes: Int
) : DpFunc(102, 103, camera) {

    abstract fun labels(context: Context): Map<String, String>

    override fun getNameResId(): Int = 0

    override fun getDescribe(context: Context): String = context.getString(describeRes)

    override fun getCurrentValue(): Any? = mIThingSmartCamera?.queryValueByDPCode(dpCode, String::class.java)

    override fun isSupport(): Boolean = mIThingSmartCamera?.querySupportByDPCode(dpCode) == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val labels = labels(context)
        val list = mutableListOf<IDisplayableItem<*>>(SpaceItem())
        mIThingSmartCamera?.querySchemaPropertyByDPCode(dpCode, EnumSchemaExBean::class.java)?.range?.forEach { v ->
            labels[v]?.let { list.add(DelegateUtil.generateCheckItem(id + v, it, NormaItem.LOCATE.MIDDLE, v == currentValue)) }
        }
        return list
    }

    override fun onOperate(key: String, type: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler) {
        mIThingSmartCamera?.publishDP(dpCode, key.substring(id.length), genCommonCallBack(handler))
    }
}
