package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.panelmore.model.CameraChimeModel

/**
 * The visitor message lengths of the doorbell's "leave_message_length" range, the current one
 * checked; a checked length is published and the page closes once the doorbell took it.
 */
class DoorbellMessageLengthPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = CameraChimeModel(context, devId, mHandler)

    init {
        setmModel(model)
        updateList()
    }

    private fun updateList() {
        val camera = model.camera
        val current = camera?.queryValueByDPCode(CODE, Any::class.java)?.toString()
        val range = camera?.querySchemaPropertyByDPCode(CODE, JSONObject::class.java)?.getJSONArray("range")
            ?.toJavaList(String::class.java).orEmpty()
        view.updateSettingList(range.map {
            DelegateUtil.generateCheckItem(CODE + it, it + "s", NormaItem.LOCATE.MIDDLE, it == current) as IDisplayableItem<*>
        })
    }

    fun onChecked(key: String?, isChecked: Boolean) {
        if (key == null || !key.startsWith(CODE)) return
        view.showLoading()
        model.camera.publishDP(CODE, key.substring(CODE.length), object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1101)
            }

            override fun onPublishDpsFail(code: String?, msg: String?) {
                mHandler.sendEmptyMessage(1102)
            }
        })
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1101 -> {
                view.hideLoading()
                updateList()
                view.delayToFinish(mHandler)
            }
            1102 -> {
                view.hideLoading()
                updateList()
            }
            CameraChimeModel.MSG_UPDATE -> updateList()
        }
        return super.handleMessage(msg)
    }

    private companion object {
        const val CODE = "leave_message_length"
    }
}
