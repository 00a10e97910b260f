package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.sdk.api.IResultCallback

/** Motion tracking (the lens follows what moves): a switch row of the PTZ data point "motion_tracking". */
class FuncMotionTracking(succ: Int, fail: Int, camera: IThingMqttCameraDeviceManager?) : DpFunc(succ, fail, camera) {
    override fun getId(): String = "FuncMotionTracking"

    override fun getNameResId(): Int = R.string.ipc_motion_tracking

    override fun isSupport(): Boolean = mIThingSmartCamera?.ptzManager?.querySupportByDPCode("motion_tracking") == true

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateSwitchItem(id, context.getString(nameResId), NormaItem.LOCATE.MIDDLE,
            mIThingSmartCamera.ptzManager?.getCurrentValue("motion_tracking", Boolean::class.java) == true)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        val callback = genCommonCallBack(handler)
        mIThingSmartCamera?.ptzManager?.publishDps("motion_tracking", isOpen, object : IResultCallback {
            override fun onError(code: String?, error: String?) = callback.onPublishDpsFail(code, error)

            override fun onSuccess() = callback.onPublishDpsSuccess()
        })
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any? = null
}
