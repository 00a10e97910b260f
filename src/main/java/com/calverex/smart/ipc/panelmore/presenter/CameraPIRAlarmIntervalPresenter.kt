package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.model.CameraPIRAlarmIntervalModel
import com.calverex.smart.ipc.panelmore.model.ICameraRecordingTimeModel

/**
 * The PIR alarm interval's screen: its list from CameraPIRAlarmIntervalModel; a checked interval
 * is published and the camera's report redraws the list.
 */
class CameraPIRAlarmIntervalPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model: ICameraRecordingTimeModel = CameraPIRAlarmIntervalModel(context, devId, mHandler)

    init {
        setmModel(model)
        view.updateSettingList(model.listShowData)
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        model.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
    }

    fun onClick(id: String?) {
        model.onOperateClickItem(id)
    }

    fun onProgressChanged(id: String?, progress: Int) {
        model.onProgressChanged(id, progress, null)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == CameraPIRAlarmIntervalModel.MSG_RING_CLICK_SELECT) {
            view.updateSettingList(model.listShowData)
        }
        return super.handleMessage(msg)
    }
}
