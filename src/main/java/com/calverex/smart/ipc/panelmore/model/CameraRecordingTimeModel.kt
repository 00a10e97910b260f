package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncSelectRecordingTime

/**
 * The recording duration's choice list (FuncSelectRecordingTime); a checked row publishes its
 * value of "ipc_recording_time", whose report redraws the list.
 */
class CameraRecordingTimeModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler), ICameraRecordingTimeModel {
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val mFuncList: MutableList<ICameraFunc> = mutableListOf(FuncSelectRecordingTime(mMQTTCamera))

    override fun getListShowData(): List<IDisplayableItem<*>> {
        mData.clear()
        for (func in mFuncList) {
            if (func.isSupport) {
                func.getDisplayableItemClassType(mContext)?.let { mData.addAll(it) }
            }
        }
        return mData
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        if (TextUtils.equals(dpCode, "ipc_recording_time")) {
            mHandler.sendEmptyMessage(MSG_RECORDING_TIME_UPDATE)
        }
    }

    override fun onProgressChanged(id: String?, progress: Int, callback: IPublishDpsCallback?) {
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean) {
        if (id != null && id.startsWith(FuncSelectRecordingTime.ID)) {
            mMQTTCamera?.publishDP("ipc_recording_time", id.substring(FuncSelectRecordingTime.ID.length), null)
        }
    }

    override fun onOperateClickItem(id: String?) {
        for (func in mFuncList) {
            if (func.id == id) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler)
            }
        }
    }

    companion object {
        const val MSG_RECORDING_TIME_UPDATE = 1000
    }
}
