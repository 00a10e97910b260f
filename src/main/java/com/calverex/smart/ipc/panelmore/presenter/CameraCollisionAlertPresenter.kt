package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity
import com.calverex.smart.ipc.panelmore.model.CameraCollisionAlertModel

/**
 * The collision alert page: the rows of CameraCollisionAlertModel (the alert switch, and while it
 * is on the sensitivity row); the switch's answer (1679 taken, 1203 refused) redraws the list;
 * the sensitivity row opens its page.
 */
class CameraCollisionAlertPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = CameraCollisionAlertModel(context, mHandler, devId)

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
        if (msg.what == 1679 || msg.what == 1203) {
            view.updateSettingList(model.getListShowData())
        } else if (msg.what == CameraCollisionAlertModel.MSG_COLLISION_SENSITIVE_CLICK) {
            view.gotoActivity(CameraCollisionSensitiveActivity.getCameraCollisionSensitiveActivityIntent(model.getDevId(), mContext))
        }
        return super.handleMessage(msg)
    }
}
