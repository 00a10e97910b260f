package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncCollisionSensitive
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The collision alert page: the camera's collision sensitivity row.
 */
class CameraCollisionAlertPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) { listOf(FuncCollisionSensitive(it)) }

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onSwitched(id: String?, isOpen: Boolean) = model.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)

    fun onClick(id: String?) = model.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)

    fun onChecked(id: String?, isChecked: Boolean) = model.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == FuncListModel.MSG_UPDATE_LIST) {
            view.updateSettingList(model.getListShowData())
        }
        return super.handleMessage(msg)
    }
}
