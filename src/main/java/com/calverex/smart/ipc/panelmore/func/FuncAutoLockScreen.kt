/*
 * Builds the settings list for the camera's auto lock screen data point "ipc_auto_lock_screen" and
 * writes the user's choice back to the device. The list has a title row, then one check row for
 * each enum value in the device schema, labelled as a readable duration. Each check row's id is
 * this func's id followed by the raw enum value. onOperate strips that prefix to recover the value
 * and publishes it with a callback that wraps the caller's handler. The row whose raw value equals
 * the current DP value is marked checked.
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
import com.calverex.smart.ipc.camera.ui.R

class FuncAutoLockScreen(iThingSmartCamera: IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {

    override fun getId(): String {
        return "FuncAutoLockScreen"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context): String {
        return ""
    }

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode("ipc_auto_lock_screen", String::class.java)
    }

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()

        // The title row reuses the bare func id, so its id never collides with a check row id,
        // which always has a value appended.
        val titleItem = DelegateUtil.generateTitleItem(id, context.getString(R.string.ipc_auto_lock_screen_tips))
        list.add(titleItem)

        val eunmLockScreen =
            mIThingSmartCamera?.querySchemaPropertyByDPCode("ipc_auto_lock_screen",EnumSchemaExBean::class.java)
        // When the schema or its range is null, the list holds only the title row.
        eunmLockScreen?.range?.let {
            for (range in it) {
                // The string form is used both as the id suffix and for the comparison with the
                // current value, so both must match the device's enum text exactly.
                val rawValue = range.toString()
                // If parsing the value as an integer or building the item throws, only that one
                // entry is dropped and the loop continues.
                try {
                    val item = DelegateUtil.generateCheckItem(
                        id + rawValue,
                        formatTime(context,range.toInt()),
                        NormaItem.LOCATE.MIDDLE,
                        rawValue == this.currentValue
                    )
                    list.add(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return list
    }

    override fun isSupport(): Boolean {
        // Returns false without a device manager, because && short-circuits before the support
        // query.
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("ipc_auto_lock_screen")
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // For example, id "FuncAutoLockScreen300" gives "300"; an id shorter than this.id makes
        // substring throw.
        val value = id.substring(this.id.length, id.length)
        mIThingSmartCamera?.publishDP("ipc_auto_lock_screen", value, FuncAutoLockScreenPublishCallback(handler))
    }

    /**
     * For example, 3725 gives 1 hour, 2 minutes and 5 seconds, so it shows hour, minute and second
     * units; 3600 shows only the hour part; 90 shows 1 minute 30 seconds; zero or any negative
     * input ends in the never-lock text.
     */
    private fun formatTime(context: Context,seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60

        return when {
            // 规则1：如果至少1小时，显示小时+分钟+秒
            hours > 0 -> {
                // Zero parts are left out, so a whole number of hours shows no minute or second
                // text.
                val minutesStr = if (minutes > 0) "${minutes}${context.getString(R.string.ipc_auto_lock_screen_time_unit_minute)}" else ""
                val secsStr = if (secs > 0) "${secs}${context.getString(R.string.ipc_auto_lock_screen_time_unit_second)}" else ""
                "${hours}${context.getString(R.string.ipc_auto_lock_screen_time_unit_hour)}${minutesStr}${secsStr}"
            }
            // 规则2：如果不足1小时，不显示小时，显示分钟+秒
            minutes > 0 -> {
                val secsStr = if (secs > 0) "${secs}${context.getString(R.string.ipc_auto_lock_screen_time_unit_second)}" else ""
                "${minutes}${context.getString(R.string.ipc_auto_lock_screen_time_unit_minute)}${secsStr}"
            }
            // 只有秒的情况
            secs > 0 -> {
                "${secs}${context.getString(R.string.ipc_auto_lock_screen_time_unit_second)}"
            }
            // 都为0的情况，返回永不锁屏的文案
            else -> context.getString(R.string.ipc_auto_lock_screen_never)
        }
    }


}
