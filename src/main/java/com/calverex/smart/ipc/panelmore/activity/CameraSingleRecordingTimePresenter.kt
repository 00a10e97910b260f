package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter

/**
 * The single recording time's screen: its list from CameraSingleRecordingTimeModel; a checked
 * time is published as the camera's "recording_time" and the list redrawn.
 */
class CameraSingleRecordingTimePresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = CameraSingleRecordingTimeModel(context, devId, mHandler)

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        if (id == null) return
        model.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)
        view.updateSettingList(model.getListShowData())
    }
}
