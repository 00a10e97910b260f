package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/**
 * The screen of the movement sensitivity (written: not in the first commit): its list from CameraCVSensitiveModel; a
 * checked level is published, and the publish's answer (102 taken, 103 refused) redraws the list.
 */
class CameraCVSensitivePresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = CameraCVSensitiveModel(context, devId, mHandler)

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        if (id != null) model.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 102 || msg.what == 103) view.updateSettingList(model.getListShowData())
        return super.handleMessage(msg)
    }
}
