package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.func.FuncSelectBellRingSounds
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The ringtone page: the doorbell's ring sounds; the one chosen is published ("doorbell_ring_sound"),
 * a slider publishes its data point.
 */
class RingToneSettingPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) { listOf(FuncSelectBellRingSounds(it)) }

    init {
        setmModel(model)
        updateList()
    }

    fun updateList() = view.updateSettingList(model.getListShowData())

    fun onClick(key: String?) = model.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false)

    fun resetDpValue(dpCode: String, value: Int) = model.publish(dpCode, value)

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10005 -> model.publish("doorbell_ring_sound", msg.obj.toString())
            FuncListModel.MSG_UPDATE_LIST -> updateList()
        }
        return super.handleMessage(msg)
    }
}
