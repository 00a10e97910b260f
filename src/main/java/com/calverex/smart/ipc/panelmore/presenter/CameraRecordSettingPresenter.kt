package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncChangeRecordModel
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordMuteSwitch
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The memory card's recording settings: the recording mode and recording without sound.
 */
class CameraRecordSettingPresenter(context: Context, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) {
        listOf(FuncChangeRecordModel(context, it), FuncSDCardRecordMuteSwitch(it))
    }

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
