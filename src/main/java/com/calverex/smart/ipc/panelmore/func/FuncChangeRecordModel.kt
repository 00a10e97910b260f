/*
 * Shows the recording mode choices for the "record_mode" data point and publishes the one the user
 * picks. Raw enum values are labelled through modeMap, and only the values "1", "2" and "3"
 * produce rows. When the device currently reports "3", an extra clickable timing-setting row is
 * appended. onOperate tells that row apart by its id suffix and sends message code 100 instead of
 * publishing.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R

class FuncChangeRecordModel(val context: Context, iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {

    /**
     * The labels are resolved once, from the constructor's context, when the object is created,
     * not from the context passed to later calls.
     */
    private val modeMap = mapOf(
        "1" to context.getString(R.string.ipc_sdcard_record_mode_event),
        "2" to context.getString(R.string.ipc_sdcard_record_mode_ctns),
        "3" to context.getString(R.string.ipc_record_mode_timing)
    )

    override fun getId(): String {
        return "FuncChangeRecordModel"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_sdcard_record_mode_txt)
    }

    override fun getCurrentValue(): Any? {
        return mIThingSmartCamera?.queryValueByDPCode("record_mode",String::class.java)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()

        list.add(SpaceItem())

        val enumMode = mIThingSmartCamera?.querySchemaPropertyByDPCode("record_mode",EnumSchemaExBean::class.java)
        enumMode?.range?.let {
            for (range in it) {
                // Schema values with no entry in modeMap are skipped, so the list can be shorter
                // than the device's range.
                val modeName = modeMap[range]
                if (modeName != null) {
                    val item = DelegateUtil.generateCheckItem(
                        "$id${range}",
                        modeName,
                        NormaItem.LOCATE.MIDDLE,
                        range == currentValue
                    )
                    list.add(item)
                }
            }
        }
        // The timing-setting row depends on the value the device reports when the list is built,
        // so picking "3" only shows this row once the list is built again.
        if ("3" == currentValue) {
            val timeItem = DelegateUtil.generateCheckClickItem(
                "$id$TAG_RECORD_MODE_TIMING_SETTING",
                context.getString(R.string.ipc_record_mode_timing_setting),
                "",
                NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
            list.add(timeItem)
        }
        return list
    }

    override fun isSupport(): Boolean {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("record_mode") == true
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean,
        handler: Handler
    ) {
        // This check must run before the substring step; otherwise the setting row's suffix would
        // be published as a record mode value.
        if (id.endsWith(TAG_RECORD_MODE_TIMING_SETTING)) {
            handler.sendEmptyMessage(100)
            return
        }
        // For example, id "FuncChangeRecordModel2" publishes "2".
        val value = id.substring(this.id.length, id.length)
        mIThingSmartCamera?.publishDP("record_mode",value,FuncChangeRecordModelPublishCallback(handler))
    }

    companion object {
        const val TAG_RECORD_MODE_TIMING_SETTING = "record_mode_timing_setting"
    }
}
