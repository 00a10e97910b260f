package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncStationDoorbellDuration
import com.calverex.smart.ipc.panelmore.func.FuncStationDoorbellVolume
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The base station's doorbell page: the doorbell's volume and ring duration, published as their
 * sliders move.
 */
class CameraStationDoorbellPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) {
        listOf(FuncStationDoorbellVolume(it), FuncStationDoorbellDuration(it))
    }

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onClick(key: String?) = model.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false)

    fun onSwitched(key: String?, isOpen: Boolean) = model.onOperate(key, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)

    fun onProgressChanged(key: String?, progress: Int) {
        when (key) {
            FuncStationDoorbellVolume.TAG -> model.publish("station_doorbell_volume", progress)
            FuncStationDoorbellDuration.TAG -> model.publish("station_doorbell_duration", progress)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == FuncListModel.MSG_UPDATE_LIST) {
            view.updateSettingList(model.getListShowData())
        }
        return super.handleMessage(msg)
    }
}
