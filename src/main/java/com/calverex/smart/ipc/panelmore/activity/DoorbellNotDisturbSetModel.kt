/*
 * Builds the doorbell do-not-disturb list: a switch bound to the "ipc_doorbell_disturb" data
 * point, followed by a hint tip only when the switch is supported. getListShowData rebuilds the
 * function list on every call, so it reflects the current support state. onOperate routes item
 * events to the matching function by id. An update to that data point sends message 1203 so the
 * screen can refresh.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem
import com.calverex.smart.ipc.panelmore.func.FuncTip
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

/**
 * ctx is kept as a property so initFuncList can load the hint string.
 */
class DoorbellNotDisturbSetModel(
    private val ctx: Context?, devId: String?, handler: SafeHandler?
) : BasePanelMoreModel(ctx, devId, handler) {
    /**
     * 功能列表
     */
    private val mFuncList: MutableList<ICameraFunc> = ArrayList<ICameraFunc>()


    init {
        initFuncList()
    }

    private fun initFuncList() {
        // Cleared first, so repeated calls from getListShowData do not duplicate entries.
        mFuncList.clear()
        val funcDoorbellNotDisturbSet = FuncCommonSwitchItem(
            mMQTTCamera,
            R.string.ipc_doorbell_do_not_disturb,
            "ipc_doorbell_disturb",
            "camerasetting_doorbell_not_disturb_set"
        )
        mFuncList.add(funcDoorbellNotDisturbSet)
        // The tip is added only when the switch is supported. With a null ctx, the tip text is
        // null.
        if (funcDoorbellNotDisturbSet.isSupport) {
            val funcTip = FuncTip(
                "camerasetting_doorbell_not_disturb_set",
                ctx?.getString(R.string.ipc_doorbell_do_not_disturb_hint)
            )
            mFuncList.add(funcTip)
        }
    }

    /**
     * 展示列表
     */
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList<IDisplayableItem<*>>()
    fun getListShowData(): List<IDisplayableItem<*>> {
        // Rebuilds the functions so a change in support shows up on each refresh.
        initFuncList()
        mData.clear()
        // The spacer is always first, so with nothing supported the list holds just that one item.
        mData.add(SpaceItem())
        val funcList: MutableList<ICameraFunc> = ArrayList<ICameraFunc>()
        for (iCameraFunc in mFuncList) {
            if (iCameraFunc.isSupport) {
                funcList.add(iCameraFunc)
            }
        }
        for (iCameraFunc in funcList) {
            val displayableItems = iCameraFunc.getDisplayableItemClassType(mContext)
            // Each supported function adds its items in list order: the switch, then the tip.
            mData.addAll(displayableItems)
        }
        return mData
    }

    override fun onDeviceDpUpdate(id: String?) {
        // Only the do-not-disturb data point triggers a refresh; other ids are ignored.
        if ("ipc_doorbell_disturb" == id) {
            mHandler?.sendEmptyMessage(1203)
        }
    }

    /**
     * 处理子项点击事件
     *
     * @param id
     * @param operateType
     * @param value
     */
    fun onOperate(id: String?, operateType: ICameraFunc.OPERATE_TYPE, value: Boolean) {
        var cameraFunc: ICameraFunc? = null
        for (iCameraFunc in mFuncList) {
            // Within each function, an exact id match is checked before a prefix match, and the
            // first function matching either way wins. A null id can never match a prefix.
            if (iCameraFunc.id == id) {
                cameraFunc = iCameraFunc
                break
            } else if (id?.startsWith(iCameraFunc.id) == true) {
                cameraFunc = iCameraFunc
                break
            }
        }
        // An id that matches no function is silently ignored.
        if (cameraFunc != null) {
            cameraFunc.onOperate(id, operateType, value, mHandler)
        }
    }

}
