package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.model.FuncListModel
import com.calverex.smart.ipc.panelmore.view.ICameraUpdateView

/**
 * The memory card's longest keeping of recordings, in days ("ipc_max_record", 0 for no limit):
 * read from the camera, published as the slider is let go; the page is redrawn when the camera
 * reports it.
 */
class CameraRecordMaxDaysPresenter(context: Context, devId: String?, private val view: ICameraUpdateView) :
    BasePanelMorePresenter(context) {
    private var camera: IThingMqttCameraDeviceManager? = null
    private val model = FuncListModel(context, devId, mHandler) { camera = it; emptyList() }

    init {
        setmModel(model)
    }

    fun isSupportRecordMaxDays(): Boolean = camera?.querySupportByDPCode(DP_CODE) == true

    fun getRecordMaxDaysConfig(): ValueSchemaBean =
        camera?.querySchemaPropertyByDPCode(DP_CODE, ValueSchemaBean::class.java) ?: ValueSchemaBean()

    fun getRecordMaxDaysProgress(): Int = (camera?.queryValueByDPCode(DP_CODE, Any::class.java) as? Number)?.toInt() ?: 0

    fun setRecordMaxDaysProgress(progress: Int) {
        camera?.publishDP(DP_CODE, progress, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {}

            override fun onPublishDpsFail(code: String?, msg: String?) {
                mHandler.post { view.showToast(R.string.fail) }
            }
        })
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == FuncListModel.MSG_UPDATE_LIST) {
            view.updateView()
        }
        return super.handleMessage(msg)
    }

    companion object {
        const val DP_CODE = "ipc_max_record"
    }
}
