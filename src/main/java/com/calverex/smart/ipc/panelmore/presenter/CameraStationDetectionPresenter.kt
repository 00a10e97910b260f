package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncStationDetectionAlarmVolume
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The base station's detection alarm page: its alarm volume, published as the slider moves.
 */
class CameraStationDetectionPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) { listOf(FuncStationDetectionAlarmVolume(it)) }

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onClick(key: String?) = model.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false)

    fun onSwitched(key: String?, isOpen: Boolean) = model.onOperate(key, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)

    fun onProgressChanged(key: String?, progress: Int) {
        if (key == FuncStationDetectionAlarmVolume.TAG) model.publish("station_detection_alarm_volume", progress)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == FuncListModel.MSG_UPDATE_LIST) {
            view.updateSettingList(model.getListShowData())
        }
        return super.handleMessage(msg)
    }
}
