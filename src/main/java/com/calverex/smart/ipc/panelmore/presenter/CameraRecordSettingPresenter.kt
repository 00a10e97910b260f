package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.CameraRecordMaxDayActivity
import com.calverex.smart.ipc.panelmore.activity.CameraRecordTimingSettingActivity
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncChangeRecordModel
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordMuteSwitch
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The memory card's recording settings: the recording mode (with its timing setting page),
 * recording without sound and the longest keeping of recordings (its own page).
 */
class CameraRecordSettingPresenter(context: Context, private val view: IBaseListView, private val devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) {
        listOf(
            FuncChangeRecordModel(context, it), FuncSDCardRecordMuteSwitch(it),
            FuncCommonItem(MSG_RECORD_MAX, it, R.string.ipc_record_max_storage_days_count, "ipc_max_record", "camerasetting_storage_record_max")
        )
    }

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onSwitched(id: String?, isOpen: Boolean) = model.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)

    fun onClick(id: String?) = model.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)

    fun onChecked(id: String?, isChecked: Boolean) = model.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)

    private companion object {
        /** The maximum storage days row, as the record settings' first-commit model numbers it. */
        const val MSG_RECORD_MAX = 120
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            FuncListModel.MSG_UPDATE_LIST -> view.updateSettingList(model.getListShowData())
            // The timing setting row of the recording mode.
            100 -> view.gotoActivity(CameraRecordTimingSettingActivity.getCameraRecordTimingSettingIntent(devId, mContext))
            MSG_RECORD_MAX -> view.gotoActivity(CameraRecordMaxDayActivity.gotoCameraRecordMaxDayActivity(devId, mContext))
        }
        return super.handleMessage(msg)
    }
}
