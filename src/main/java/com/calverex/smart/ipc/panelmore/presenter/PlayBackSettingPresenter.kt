package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The recording playback page (fast forward and rewind): a switch or a slider publishes its data point (the row's key). Its rows are not in the
 * tree, so it lists none.
 */
class PlayBackSettingPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) { emptyList() }

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun resetDpValue(dpCode: String, value: Int) = model.publish(dpCode, value)

    fun resetDpValue(dpCode: String, value: Boolean) = model.publish(dpCode, value)

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == FuncListModel.MSG_UPDATE_LIST) {
            view.updateSettingList(model.getListShowData())
        }
        return super.handleMessage(msg)
    }
}
