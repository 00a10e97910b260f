package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem

/**
 * The model of a settings page that is a plain list of the camera's functions: the rows of the
 * supported ones, a row's operation handed to the function that owns it, a value published to a
 * data point, and MSG_UPDATE_LIST whenever one of the camera's data points changes.
 */
class FuncListModel(
    ctx: Context?, devId: String?, handler: SafeHandler?,
    funcs: (IThingMqttCameraDeviceManager) -> List<ICameraFunc>
) : BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList: List<ICameraFunc> = mMQTTCamera?.let(funcs) ?: emptyList()

    fun getListShowData(): List<IDisplayableItem<*>> =
        mFuncList.filter { it.isSupport }.flatMap { it.getDisplayableItemClassType(mContext) }

    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        if (id == null) return
        mFuncList.firstOrNull { id == it.id || id.startsWith(it.id) }?.onOperate(id, type, status, mHandler)
    }

    fun onSeek(id: String?, value: Int) {
        if (id == null) return
        mFuncList.firstOrNull { id == it.id || id.startsWith(it.id) }?.onOperate(id, ICameraFunc.OPERATE_TYPE.SEEK, value, mHandler)
    }

    fun publish(dpCode: String, value: Any) {
        mMQTTCamera?.publishDP(dpCode, value, null)
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
    }

    companion object {
        const val MSG_UPDATE_LIST = 1203
    }
}
