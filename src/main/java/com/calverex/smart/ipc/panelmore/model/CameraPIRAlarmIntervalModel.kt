/*
 * Backs a PIR alarm interval screen with a single interval-selection function, created once when
 * the model is constructed. getListShowData turns that function into display items on every call.
 * An update of the "pir_alarm_interval" data point asks the handler to refresh. A selection id
 * that carries the chosen value is turned into a publish of that data point.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncSelectAlarmInterval

class CameraPIRAlarmIntervalModel constructor(
    ctx: Context?, devId: String?, handler: SafeHandler?
) : BasePanelMoreModel(
    ctx, devId, handler
), ICameraRecordingTimeModel {
    private val mData: MutableList<IDisplayableItem<*>?> = ArrayList()
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    /**
     * The function list is built only here, unlike mData, which is rebuilt on each getListShowData
     * call. mMQTTCamera is passed as it is, even when it is null.
     */
    init {
        initAllFuncList()
    }

    private fun initAllFuncList() {
        mFuncList.add(FuncSelectAlarmInterval(mMQTTCamera))
    }

    private fun initList() {
        mData.clear()
        for (func in mFuncList) {
            if (func.isSupport) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
    }

    override fun getListShowData(): List<IDisplayableItem<*>>? {
        initList()
        // The cast only changes the declared element type. No null elements are filtered out.
        return mData as List<IDisplayableItem<*>>?
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        if (TextUtils.equals(dpCode, "pir_alarm_interval")) {
            // Every update of this data point code posts MSG_RING_CLICK_SELECT, and all other
            // codes are ignored.
            mHandler.sendEmptyMessage(MSG_RING_CLICK_SELECT)
        }
    }

    /**
     * This method does nothing, and the callback is never invoked.
     */
    override fun onProgressChanged(id: String?, progress: Int, callback: IPublishDpsCallback) {
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean) {
        if (id != null && id.startsWith("FuncSelectAlarmInterval")) {
            // the interval value follows the "FuncSelectAlarmInterval" prefix (23 chars)
            val substring = TextUtils.substring(id, 23, id.length)
            // Example: the id "FuncSelectAlarmInterval30" publishes "30" as a string. The null
            // callback means the result of the publish is not reported back here.
            mMQTTCamera?.publishDP("pir_alarm_interval", substring, null)
        }
    }

    override fun onOperateClickItem(id: String?) {
        for (func in mFuncList) {
            // Unlike onOperate in the other models, this uses exact equality only, with no break.
            // Every function with an equal id gets a CLICK with status false.
            if (func.id == id) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler)
            }
        }
    }

    companion object {
        const val MSG_RING_CLICK_SELECT = 1000
    }
}
