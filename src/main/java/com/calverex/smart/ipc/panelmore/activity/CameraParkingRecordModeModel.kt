/*
 * Model for the recording-method list that wraps a single FuncParkingRecordMode built from the
 * base model's camera. It turns that function into display items and routes user operations back
 * to it along with the shared handler.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncParkingRecordMode
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

/**
 * 录制方式设置页面
 */
class CameraParkingRecordModeModel(
    ctx: Context?,
    devId: String?,
    handler: SafeHandler?
) :
    BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    init {
        mFuncList.add(FuncParkingRecordMode(mMQTTCamera))
    }

    /**
     * 获取列表展示的数据
     *
     * @return 展示数据 data
     */
    fun getListShowData(): List<IDisplayableItem<*>> {
        // mData is reused, so each call clears and refills the same list; a list returned earlier
        // changes with it.
        mData.clear()

        // If the first function is unsupported, the result is empty whatever the others report.
        if (mFuncList[0].isSupport) {
            for (func in mFuncList) {
                if (func.isSupport) {
                    val items: List<IDisplayableItem<*>> =
                        func.getDisplayableItemClassType(
                            mContext
                        )
                    mData.addAll(items)
                }
            }
        }
        return mData
    }


    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // The first function whose id equals or prefixes the operated id handles it, so an id
            // like X_1 goes to a function with id X; later matches are skipped.
            if (id == func.id || id.startsWith(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
