package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncChangeRecordModel
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The memory card's recording mode: the camera's modes, the one checked is published
 * ("record_mode"); 102/103 are the camera's answer.
 */
class CameraRecordModePresenter(context: Context, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) { listOf(FuncChangeRecordModel(context, it)) }

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, isChecked: Boolean) = model.onOperate(id, type, isChecked)

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            102, FuncListModel.MSG_UPDATE_LIST -> {
                view.hideLoading()
                view.updateSettingList(model.getListShowData())
            }
            103 -> {
                view.hideLoading()
                CameraToastUtil.shortToast(mContext, R.string.fail)
            }
        }
        return super.handleMessage(msg)
    }
}
