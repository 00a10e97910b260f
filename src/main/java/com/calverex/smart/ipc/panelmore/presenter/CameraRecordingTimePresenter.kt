package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.model.CameraRecordingTimeModel
import com.calverex.smart.ipc.panelmore.model.ICameraRecordingTimeModel

/**
 * The recording duration's screen: its list from CameraRecordingTimeModel; a checked duration is
 * published and the camera's report redraws the list.
 */
class CameraRecordingTimePresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model: ICameraRecordingTimeModel = CameraRecordingTimeModel(context, devId, mHandler)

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

    fun onSwitch(id: String?, isOpen: Boolean) {
        model.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == CameraRecordingTimeModel.MSG_RECORDING_TIME_UPDATE) {
            view.updateSettingList(model.listShowData)
        }
        return super.handleMessage(msg)
    }
}
