package com.calverex.smart.ipc.panelmore.presenter

import android.app.Activity
import android.content.Context
import android.os.Message
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The picture flip's choice: the modes the camera's flip data point offers ("ipc_flip_set", or the
 * app player's "ipc_player_flip" when the page is opened with "isAppPlayer"), the current one
 * checked; a checked mode is published and the camera's report redraws the list.
 */
class CameraReversalPresenter(context: Context, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val dpCode =
        if ((context as? Activity)?.intent?.getBooleanExtra("isAppPlayer", false) == true) "ipc_player_flip" else "ipc_flip_set"
    private var camera: IThingMqttCameraDeviceManager? = null
    private val model = FuncListModel(context, devId, mHandler) { camera = it; emptyList() }

    private val labels = mapOf(
        CameraFlipMode.CLOSE to R.string.ipc_settings_status_off,
        CameraFlipMode.HORIZONTAL to R.string.ipc_settings_flip_horizontal,
        CameraFlipMode.VERTICAL to R.string.ipc_settings_flip_vertical,
        CameraFlipMode.ROTATE90 to R.string.ipc_settings_flip_rotate_90,
        CameraFlipMode.ROTATE180 to R.string.ipc_settings_flip_rotate,
        CameraFlipMode.ROTATE270 to R.string.ipc_settings_flip_rotate_270,
    )

    init {
        setmModel(model)
        view.updateSettingList(listShowData())
    }

    private fun listShowData(): List<IDisplayableItem<*>> {
        val cam = camera ?: return emptyList()
        val range = cam.querySchemaPropertyByDPCode(dpCode, EnumSchemaExBean::class.java)?.range ?: return emptyList()
        val current = cam.queryValueByDPCode(dpCode, String::class.java)
        val list = mutableListOf<IDisplayableItem<*>>(SpaceItem())
        for (value in range) {
            val label = CameraFlipMode.values().firstOrNull { it.dpValue == value }?.let { labels[it] } ?: continue
            list.add(DelegateUtil.generateCheckItem(ID + value, mContext.getString(label), NormaItem.LOCATE.MIDDLE, value == current))
        }
        return list
    }

    fun onChecked(id: String?, isChecked: Boolean) {
        if (id != null && id.startsWith(ID)) {
            camera?.publishDP(dpCode, id.substring(ID.length), null)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == FuncListModel.MSG_UPDATE_LIST) {
            view.updateSettingList(listShowData())
        }
        return super.handleMessage(msg)
    }

    private companion object {
        const val ID = "CameraReversal"
    }
}
