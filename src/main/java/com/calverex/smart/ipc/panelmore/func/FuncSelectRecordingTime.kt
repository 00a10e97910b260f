/*
 * Builds the recording-duration settings section for the ipc_recording_time data point. The
 * section is a title row plus a checkable row for each schema enum value that the table below maps
 * to seconds. The flow is: read the current value, query the enum range, filter it through the
 * map, sort numerically, then append the seconds suffix. The row whose DP value equals the current
 * value is the checked one.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncSelectRecordingTime(iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {
    companion object {
        const val ID = "FuncSelectRecordingTime"
        // DP enum value -> recording time in seconds shown in the list
        val rangeMap = mapOf<String, String>(
                "7" to "10", "0" to "15", "1" to "20", "2" to "30",
                "3" to "45", "4" to "60", "5" to "90", "6" to "120")
    }

    override fun getId(): String {
        return ID
    }

    override fun getNameResId(): Int {
        return R.string.ipc_recording_duration_set
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler) {
        if(TextUtils.equals(id, ID)){

        }

    }

    override fun isSupport(): Boolean {
        return  mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("ipc_recording_time")
    }

    override fun getCurrentValue(): Any? {
        return mIThingSmartCamera?.queryValueByDPCode("ipc_recording_time", String::class.java)
    }

    override fun getDescribe(context: Context): String? {
        return context.getString(nameResId)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>>? {
        val itemModels = mutableListOf<IDisplayableItem<*>>()
        // Rows are built only when a non-empty current value exists; otherwise an empty list is
        // returned.
        if (currentValue != null && !TextUtils.equals("", "" + currentValue)) {
            try {
                itemModels.add(DelegateUtil.generateTitleItem(id, getDescribe(context)))
                val range = mIThingSmartCamera?.querySchemaPropertyByDPCode("ipc_recording_time", EnumSchemaExBean::class.java)?.range
                if (range != null) {
                    val checkItemModels = mutableListOf<CheckItem>()
                    for (mode in range!!) {
                        if (rangeMap.containsKey(mode)) {
                            // Checked state compares DP values, not labels, so with current value
                            // "0" the 15-second row is checked.
                            checkItemModels.add(DelegateUtil.generateCheckItem(id + mode, rangeMap.get(mode), NormaItem.LOCATE.MIDDLE, TextUtils.equals(mode, currentValue.toString())))
                        }
                    }
                    if (checkItemModels.size > 1) {
                        // Numeric sort matters here: range 0,6,7 gives 15,120,10, which is ordered
                        // as 10,15,120, whereas a string sort would give 10,120,15.
                        checkItemModels.sortBy { it.title.toInt() }
                    }
                    for (normaItemModel in checkItemModels) {
                        normaItemModel.setTitle(normaItemModel.getTitle() + "s")
                    }
                    itemModels.addAll(checkItemModels)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return itemModels
    }
}
