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
 * Package detection, a cloud service of the camera: shown when the cloud says the device has it;
 * switching asks the host (msgWhat, with the wanted state) to change it in the cloud.
 */
class FuncPackageDetection(private val msgWhat: Int, camera: IThingMqttCameraDeviceManager?) : DpFunc(camera) {
    private var support = false
    private var open = false

    fun setSuuport(support: Boolean) {
        this.support = support
    }

    fun setOpen(open: Boolean) {
        this.open = open
    }

    override fun getId(): String = "FuncPackageDetection"

    override fun getNameResId(): Int = R.string.ipc_package_detection

    override fun isSupport(): Boolean = support

    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<Any>> = listOf(
        DelegateUtil.generateSwitchItem(id, context.getString(nameResId), NormaItem.LOCATE.MIDDLE, open)
    )

    override fun onOperate(key: String?, operateType: ICameraFunc.OPERATE_TYPE?, isOpen: Boolean, handler: Handler?) {
        handler?.sendMessage(handler.obtainMessage(msgWhat, isOpen))
    }

    override fun getDescribe(context: Context?): String? = null

    override fun getCurrentValue(): Any = open
}
