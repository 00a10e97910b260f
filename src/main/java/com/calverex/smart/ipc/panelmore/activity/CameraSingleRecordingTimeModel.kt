/*
 * Wraps a single FuncSingleRecordingTime function for the single recording duration screen. It
 * turns the function into display items for the list and routes item operations back to it with
 * the shared handler. Both the item list and the function list are owned here and reused across
 * calls.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncSingleRecordingTime
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraSingleRecordingTimeModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    BasePanelMoreModel(ctx, devId, handler) {
    /**
     * 功能列表
     */
    private val mFuncList = ArrayList<ICameraFunc>()

    /**
     * 展示列表
     */
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    init {
        // This is element 0, the one getListShowData checks before building anything.
        mFuncList.add(FuncSingleRecordingTime(mMQTTCamera))
    }

    /**
     * 获取数据
     *
     * @return
     */
    fun getListShowData(): List<IDisplayableItem<*>> {
        // mData is reused, so each call returns the same list object, and that object is cleared
        // by the next call.
        mData.clear()
        // If the first function is not supported, the result is an empty list. Each function in
        // the loop is then checked again on its own.
        if (mFuncList[0].isSupport)
            for (iCameraFunc in mFuncList) {
                if (iCameraFunc.isSupport) {
                    val displayableItems =
                        iCameraFunc.getDisplayableItemClassType(mContext)
                    // Throws if a supported function returns null display items.
                    mData.addAll(displayableItems!!)
                }
            }

        return mData
    }

    /**
     * 处理子项点击事件
     *
     * @param id
     * @param operateType
     * @param value
     */
    fun onOperate(id: String, operateType: ICameraFunc.OPERATE_TYPE, value: Boolean) {
        for (iCameraFunc in mFuncList) {
            // Matches an exact id or any id that begins with the function id. For example, an id
            // "abc_2" matches a function id "abc". The first match handles the operation and the
            // loop stops.
            if (iCameraFunc.id == id || id.startsWith(iCameraFunc.id)) {
                iCameraFunc.onOperate(id, operateType, value, mHandler)
                break
            }
        }
    }

}
