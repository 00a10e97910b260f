package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * This is only an entry row. It neither reads nor publishes "ipc_parking_sensitive", so its current
 * value is always "".
 */
class FuncParkingSensitive(iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {

    override fun getId(): String {
        return TAG
    }

    override fun getNameResId(): Int {
        return 0
    }

    /**
     * A null context gives an empty label rather than failing.
     */
    override fun getDescribe(context: Context?): String {
        return context?.getString(R.string.parking_collision_event_sensitivity) ?: ""
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        val displayItem = DelegateUtil.generateCheckClickItem(
            id,
            getDescribe(context),
            "",
            NormaItem.LOCATE.MIDDLE,
            CheckClickItem.CHECK_STATUS.NONE,
            true
        )
        list.add(displayItem)
        return list
    }

    /**
     * Shown only when the device supports "ipc_parking_sensitive".
     */
    override fun isSupport(): Boolean {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("ipc_parking_sensitive")
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        // Only CLICK does anything: it sends 1688 to the handler's owner. Other types and a null
        // handler are ignored.
        when(type) {
            ICameraFunc.OPERATE_TYPE.CLICK -> {
                handler?.sendEmptyMessage(1688)
            }
            else -> {}
        }
    }

    companion object {
        const val TAG = "FuncParkingSensitive"
    }
}
