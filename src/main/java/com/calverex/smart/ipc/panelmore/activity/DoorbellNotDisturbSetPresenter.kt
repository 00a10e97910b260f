package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/**
 * The doorbell's do-not-disturb screen: its list from DoorbellNotDisturbSetModel, redrawn when the
 * switch's data point changes (1203); a switch goes to the model.
 */
class DoorbellNotDisturbSetPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = DoorbellNotDisturbSetModel(context, devId, mHandler)

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        model.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1203) {
            view.updateSettingList(model.getListShowData())
        }
        return super.handleMessage(msg)
    }
}
