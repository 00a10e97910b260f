/*
 * Builds a settings section for the device's PIR alarm interval data point. The section is a title
 * row followed by one check row for each enum value that the device schema allows and the local
 * table can label. Support, current value and allowed range are read from the camera manager on
 * each call, so the rows show the device state at build time. Each row id is the func id with the
 * DP value appended.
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

class FuncSelectAlarmInterval(iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {
    companion object {
        const val ID = "FuncSelectAlarmInterval"
        // DP enum value -> interval in seconds shown in the list
        val rangeMap = mapOf<String, String>(
                "0" to "0", "4" to "5", "1" to "10", "2" to "30", "3" to "60")
    }

    override fun getId(): String {
        return ID
    }

    override fun getNameResId(): Int {
        return R.string.ipc_settings_alarm_interval
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler) {

    }

    override fun isSupport(): Boolean {
        return  mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("pir_alarm_interval")
    }

    override fun getCurrentValue(): Any? {
        return mIThingSmartCamera?.queryValueByDPCode("pir_alarm_interval", String::class.java)
    }

    override fun getDescribe(context: Context): String? {
        return context.getString(nameResId)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>>? {
        val itemModels = mutableListOf<IDisplayableItem<*>>()
        // A null or empty current value yields an empty list, with no title row either.
        if (currentValue != null && !TextUtils.equals("", "" + currentValue)) {
            try {
                itemModels.add(DelegateUtil.generateTitleItem(id, getDescribe(context)))
                val range = mIThingSmartCamera?.querySchemaPropertyByDPCode("pir_alarm_interval", EnumSchemaExBean::class.java)?.range
                if (range != null) {
                    val checkItemModels = mutableListOf<CheckItem>()
                    for (mode in range!!) {
                        if (rangeMap.containsKey(mode)) {
                            // The checked row is found by comparing raw DP values, so with current
                            // value "4" the 5-second row is checked.
                            checkItemModels.add(DelegateUtil.generateCheckItem(id + mode, rangeMap.get(mode), NormaItem.LOCATE.MIDDLE, TextUtils.equals(mode, currentValue.toString())))
                        }
                    }
                    // Sorting runs before the "s" suffix is added, because toInt on a title like
                    // "5s" would throw. For example, range 0,1,4 gives titles 0,10,5, which sort
                    // to 0,5,10 and then show as 0s,5s,10s.
                    if (checkItemModels.size > 1) {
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
