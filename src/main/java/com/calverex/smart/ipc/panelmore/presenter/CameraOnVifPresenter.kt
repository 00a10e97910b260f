package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity
import com.calverex.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncOnvifAuthenticationChoose
import com.calverex.smart.ipc.panelmore.model.ICameraSettingModel
import com.calverex.smart.ipc.panelmore.model.FuncListModel
import com.calverex.smart.ipc.panelmore.view.ICameraOnVifView

/**
 * The ONVIF page: the camera's ONVIF authentication methods; the one checked is published
 * ("onvif_auth_method"). The password row opens the password change for a result.
 */
class CameraOnVifPresenter(context: Context?, private val view: ICameraOnVifView, private val devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) {
        listOf(
            FuncOnvifAuthenticationChoose(it),
            FuncCommonItem(ICameraSettingModel.MSG_CLICK_ON_VIF_CHANGE_PWD, it, R.string.ipc_settings_onvif_change_pwd, "onvif_change_pwd", null)
        )
    }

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
            ICameraSettingModel.MSG_CLICK_ON_VIF_CHANGE_PWD -> view.gotoActivityWithResult(
                CameraOnvifChangePwdActivity.gotoOnvifChangePwdActivity(mContext, devId, false), CameraOnVifActivity.BACK_COD_CHANGE_PSW
            )
            FuncListModel.MSG_UPDATE_LIST -> refreshData()
        }
        return super.handleMessage(msg)
    }
}
