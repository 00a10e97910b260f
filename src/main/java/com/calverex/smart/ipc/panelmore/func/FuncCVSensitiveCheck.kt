/*
 * Lists the choices for the "ipc_cv_sensitive" data point as check rows labelled low, mid and
 * high, below a spacer row, and publishes the chosen value. Row ids are this func's id followed by
 * the raw enum value. onOperate cuts that suffix back off to get the value it publishes. The row
 * matching the device's current value is checked.
 */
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
import com.calverex.smart.ipc.camera.ui.R

class FuncCVSensitiveCheck(iThingSmartCamera: IThingMqttCameraDeviceManager?)
    : DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return "FuncCVSensitiveCheck"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_movement_event_sensitivity)
    }

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode("ipc_cv_sensitive", String::class.java)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        // The order matters, because enum value n takes the label at index n minus 1.
        val titles = listOf(context.getString(R.string.ipc_settings_status_low),context.getString(R.string.ipc_settings_status_mid),context.getString(R.string.ipc_settings_status_high))
        val list = mutableListOf<IDisplayableItem<*>>()
        list.add(SpaceItem())
        val eunmSensitive =
            mIThingSmartCamera?.querySchemaPropertyByDPCode("ipc_cv_sensitive",EnumSchemaExBean::class.java)
        eunmSensitive?.range?.let {
            for (range in it){
                val rawValue = range.toString()
                try {
                    // For example, "1" maps to low, "2" to mid and "3" to high. "0" or "4" fall
                    // outside the titles and are skipped, and a value that does not parse is
                    // caught and skipped.
                    val index = range.toInt() - 1
                    if (index >= 0 && index < titles.size) {
                        val item = DelegateUtil.generateCheckItem(
                            id + rawValue,
                            titles[range.toInt()-1],
                            NormaItem.LOCATE.MIDDLE,
                            rawValue == this.currentValue
                        )
                        list.add(item)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return list
    }

    override fun isSupport(): Boolean {
        // Comparing with true turns a null manager into false.
        return mIThingSmartCamera?.querySupportByDPCode("ipc_cv_sensitive") == true
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // For example, id "FuncCVSensitiveCheck2" publishes "2".
        val value = id.substring(this.id.length, id.length)
        mIThingSmartCamera?.publishDP("ipc_cv_sensitive", value,FuncCVSensitiveCheckPublishCallback(handler))
    }
}
