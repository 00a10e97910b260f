package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.model.CameraIPCPIRModel
import com.calverex.smart.ipc.panelmore.model.ICameraIPCPIRModel

/**
 * The PIR page: the rows of CameraIPCPIRModel; the switch and the sensitivity slider go to the
 * model, and their answers (2020 taken, 2021 refused) redraw the list.
 */
class CameraIPCPIRPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model: ICameraIPCPIRModel = CameraIPCPIRModel(context, mHandler, devId)

    init {
        setmModel(model)
        view.updateSettingList(model.listShowData)
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        if (id != null) model.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }

    fun onProgressChanged(id: String?, value: Int) {
        if (id != null) model.setPIRSensitivity(id, value)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 2020 || msg.what == 2021) {
            view.updateSettingList(model.listShowData)
        }
        return super.handleMessage(msg)
    }
}
