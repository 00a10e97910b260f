package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.activity.SelectRingToneActivity
import com.calverex.smart.ipc.panelmore.model.CameraChimeModel

/**
 * The ringtone page: the doorbell's ring sound ("doorbell_ring_sound"), whose row opens its choice
 * page; a slider publishes its data point.
 */
class RingToneSettingPresenter(context: Context?, private val view: IBaseListView, private val devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = CameraChimeModel(context, devId, mHandler)

    init {
        setmModel(model)
        updateList()
    }

    fun updateList() {
        val camera = model.camera
        view.updateSettingList(if (camera?.isSupportDoorBellRingSounds != true) emptyList() else listOf(
            DelegateUtil.generateCheckClickItem(CODE, mContext.getString(R.string.ipc_settings_ring_tune_select),
                mContext.getString(R.string.ipc_doorbell_bell_title, camera.doorBellRingSounds.toString()),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true)))
    }

    fun onClick(key: String?) {
        if (key == CODE) view.gotoActivity(SelectRingToneActivity.gotoSelectRingToneActivityIntent(devId, mContext))
    }

    fun resetDpValue(dpCode: String, value: Int) = model.camera?.publishDP(dpCode, value, null)

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == CameraChimeModel.MSG_UPDATE) updateList()
        return super.handleMessage(msg)
    }

    private companion object {
        const val CODE = "doorbell_ring_sound"
    }
}
