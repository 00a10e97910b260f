package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.activity.CameraCVSensitiveActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity
import com.calverex.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity
import com.calverex.smart.ipc.panelmore.model.CameraParkingModeModel

/**
 * The collision alert page: the rows of CameraParkingModeModel (the alert switch, and while it
 * is on the sensitivity row); the switch's answer (1679 taken, 1203 refused) redraws the list.
 * The recording method, collision sensitivity and movement sensitivity rows open their pages.
 */
class CameraParkingModePresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = CameraParkingModeModel(context, mHandler, devId)

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        if (id != null) model.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }

    fun onClick(id: String?) {
        if (id != null) model.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        if (id != null) model.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    override fun handleMessage(msg: Message): Boolean {
        val devId = model.getDevId()
        when (msg.what) {
            1679, 1203 -> view.updateSettingList(model.getListShowData())
            CameraParkingModeModel.MSG_PARKING_SELECT_CLICK ->
                view.gotoActivity(CameraParkingRecordModeActivity.getCameraParkingRecordModeActivityIntent(devId, mContext))
            CameraParkingModeModel.MSG_PARKING_SENSITIVE_CLICK ->
                view.gotoActivity(CameraParkingSensitiveActivity.getCameraParkingSensitiveActivityIntent(devId, mContext))
            CameraParkingModeModel.MSG_CV_SENSITIVE_CLICK ->
                view.gotoActivity(CameraCVSensitiveActivity.getCameraCVSensitiveActivityIntent(devId, mContext))
        }
        return super.handleMessage(msg)
    }
}
