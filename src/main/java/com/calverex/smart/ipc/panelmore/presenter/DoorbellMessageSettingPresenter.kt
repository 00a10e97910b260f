package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageLengthActivity
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity
import com.calverex.smart.ipc.panelmore.model.DoorbellMessageSettingModel

/**
 * The doorbell's message settings: the rows of DoorbellMessageSettingModel; a switch or a slider
 * goes to the row's function, a click opens the row's page, and a change of the doorbell's message data points or a publish's
 * answer redraws the list.
 */
class DoorbellMessageSettingPresenter(context: Context?, private val view: IBaseListView, private val devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = DoorbellMessageSettingModel(context, devId, mHandler)

    init {
        setmModel(model)
        updateList()
    }

    fun updateList() = view.updateSettingList(model.getListShowData())

    fun onClick(id: String?) {
        if (id != null) model.onClick(id)
    }

    fun onSwitched(id: String?, isChecked: Boolean) {
        if (id != null) model.onOperateClickItem(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked)
    }

    fun onSeekChanged(id: String?, progress: Int) {
        if (id != null) model.onSeekChanged(id, progress)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            DoorbellMessageSettingModel.MSG_UPDATE, DoorbellMessageSettingModel.MSG_UPDATE_SUCCESS,
            DoorbellMessageSettingModel.MSG_UPDATE_FAIL -> updateList()
            DoorbellMessageSettingModel.MSG_CLICK_DOORBELL_LENGTH ->
                view.gotoActivity(DoorbellMessageLengthActivity.gotoDoorbellMessageActivityIntent(devId, mContext))
            DoorbellMessageSettingModel.MSG_CLICK_VOICE_MANAGER ->
                UrlRouterUtils.gotoActivityWithDevId(mContext, devId, "ipc_doorbell_voice_manager")
            DoorbellMessageSettingModel.MSG_CLICK_VOICE_MANAGER_SET ->
                view.gotoActivity(DoorbellVoiceSetActivity.gotoDoorbellVoiceSetActivityIntent(devId, mContext))
        }
        return super.handleMessage(msg)
    }
}
