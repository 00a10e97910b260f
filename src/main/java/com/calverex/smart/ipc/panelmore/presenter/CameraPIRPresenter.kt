package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Handler
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.devicecontrol.mode.PIRMode
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.DpFunc
import com.calverex.smart.ipc.panelmore.model.FuncListModel

/**
 * The PIR page ("camera_pir"): one check row per PIR level (off, low, middle, high), the camera's
 * current level checked; checking a row publishes that level to "pir_switch".
 */
class CameraPIRPresenter(context: Context?, private val view: IBaseListView, devId: String?) :
    BasePanelMorePresenter(context) {
    private val model = FuncListModel(context, devId, mHandler) { camera ->
        listOf(object : DpFunc(camera) {
            override fun getId(): String = "FuncPIRChoose"
            override fun getNameResId(): Int = R.string.ipc_pir_switch
            override fun getDescribe(context: Context?): String? = null
            override fun getCurrentValue(): Any? = mIThingSmartCamera.pir
            override fun isSupport(): Boolean = mIThingSmartCamera.isSupportPIR
            override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> =
                listOf(
                    PIRMode.CLOSE to R.string.ipc_settings_status_off,
                    PIRMode.LOW to R.string.ipc_settings_status_low,
                    PIRMode.MID to R.string.ipc_settings_status_mid,
                    PIRMode.HIGH to R.string.ipc_settings_status_high
                ).map { (mode, name) ->
                    DelegateUtil.generateCheckItem(id + mode.dpValue, context.getString(name), NormaItem.LOCATE.MIDDLE,
                        mode.dpValue == currentValue?.toString())
                }

            override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE?, status: Boolean, handler: Handler?) {
                mIThingSmartCamera.publishDP("pir_switch", id.substring(getId().length), null)
            }
        })
    }

    init {
        setmModel(model)
        view.updateSettingList(model.getListShowData())
    }

    fun onChecked(id: String?, isChecked: Boolean) = model.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked)

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == FuncListModel.MSG_UPDATE_LIST) {
            view.updateSettingList(model.getListShowData())
        }
        return super.handleMessage(msg)
    }
}
