package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.ipc.panelmore.func.FuncOnvifAuthenticationChoose
import com.calverex.smart.ipc.panelmore.model.FuncListModel
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView

/**
 * The ONVIF page: the camera's ONVIF authentication methods; the one checked is published
 * ("onvif_auth_method").
 */
class CameraOnVifPresenter(context: Context?, private val view: ICameraOnVifView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) { listOf(FuncOnvifAuthenticationChoose(it)) }

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onClick(code: String?) = model.onOperate(code, ICameraFunc.OPERATE_TYPE.CLICK, false)

    fun onSwitch(code: String?, isChecked: Boolean) = model.onOperate(code, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked)

    fun refreshData() = view.updateSettingList(model.getListShowData())

    /** After a password change: the list shows the camera's ONVIF state again. */
    fun openOnVif() = refreshData()

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            4097 -> model.publish("onvif_auth_method", msg.obj.toString())
            FuncListModel.MSG_UPDATE_LIST -> refreshData()
        }
        return super.handleMessage(msg)
    }
}
