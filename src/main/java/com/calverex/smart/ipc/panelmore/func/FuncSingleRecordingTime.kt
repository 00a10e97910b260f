/*
 * Offers a choice of single recording length for the recording_time data point, limited to one,
 * two or three minutes. The display step maps each schema enum value n to the nth label in a fixed
 * list and encodes the value into the row id. onOperate decodes that id back into the value and
 * publishes it, so both steps rely on getId() staying the row id prefix.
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

class FuncSingleRecordingTime(iThingSmartCamera : IThingMqttCameraDeviceManager?) : DpFunc(iThingSmartCamera) {
    override fun getId(): String {
        return "FuncSingleRecordingTime"
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        // item ids are this func's id followed by the DP value
        val value = id.substring(this.getId().length, id.length)
        mIThingSmartCamera?.publishDP("recording_time", value, genCommonCallBack(handler))
    }

    override fun isSupport(): Boolean {
        return  mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("recording_time")
    }

    override fun getCurrentValue(): String? {
        return mIThingSmartCamera?.queryValueByDPCode("recording_time", String::class.java)
    }

    override fun getDescribe(context: Context): String {
        return context.getString(R.string.ipc_single_recording_time)
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        // Index i holds the label for enum value i+1.
        val list = arrayListOf<String>(context.getString(R.string.ipc_time_1_minute),
            context.getString(R.string.ipc_time_2_minutes),
            context.getString(R.string.ipc_time_3_minutes))
        val functionList = mutableListOf<IDisplayableItem<*>>()
        // A spacer row always comes first, even when the schema gives no range.
        functionList.add(SpaceItem())
        val recordingTimeList = mIThingSmartCamera?.querySchemaPropertyByDPCode("recording_time", EnumSchemaExBean::class.java)?.range
        if(recordingTimeList != null){
            for(time in recordingTimeList){
                val toString = time.toString()
                try{
                    val listSize = list.size
                    // Example: value "3" gives index 2, the three-minute label. Values "0" or "4"
                    // fall outside the list and are skipped, and a non-numeric value throws and is
                    // caught below.
                    val timeInt = time.toInt() - 1
                    if(timeInt < 0 || timeInt >= listSize) continue

                    // The row is checked only when the raw value string equals the current value,
                    // so a null current value checks no row.
                    functionList.add(DelegateUtil.generateCheckItem(id+ toString, list[time.toInt()-1], NormaItem.LOCATE.MIDDLE,toString == currentValue))
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }
        }
        return functionList
    }
}
