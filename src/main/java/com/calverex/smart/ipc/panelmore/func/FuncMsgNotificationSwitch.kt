package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback

/**
 * The camera's message notification switch ("ipc_msg_notification"); the publish's answer goes to the handler as 1679
 * (taken) or 1203 and 1680 (refused).
 */
class FuncMsgNotificationSwitch(iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {

    override fun getId(): String = "FuncMsgNotificationSwitch"

    override fun getNameResId(): Int = 0

    override fun getDescribe(context: Context?): String = context?.getString(R.string.thing_message_notice_enable) ?: ""

    override fun getCurrentValue(): Boolean =
        mIThingSmartCamera?.queryValueByDPCode(CODE, java.lang.Boolean::class.java) == true

    override fun isSupport(): Boolean = mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode(CODE)

    override fun getDisplayableItemClassType(context: Context?): List<IDisplayableItem<*>> =
        listOf(DelegateUtil.generateSwitchItem(id, getDescribe(context), NormaItem.LOCATE.SINGLE, currentValue))

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
        mIThingSmartCamera.publishDP(CODE, status, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                handler?.sendEmptyMessage(1679)
            }

            override fun onPublishDpsFail(code: String?, msg: String?) {
                handler?.sendEmptyMessage(1203)
                handler?.sendEmptyMessage(1680)
            }
        })
    }

    companion object {
        private const val CODE = "ipc_msg_notification"
    }
}
