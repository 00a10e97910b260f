/*
 * Model for the collision-sensitivity list, holding one FuncParkingSensitiveCheck built from the
 * base model's camera. It turns that function into display items and sends operations to it with
 * the shared handler.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context

import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncParkingSensitiveCheck
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

/**
 * 碰撞感应灵敏度设置页面
 */
class CameraParkingSensitiveModel(
    ctx: Context?,
    devId: String?,
    handler: SafeHandler?
) :
    BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    init {
        mFuncList.add(FuncParkingSensitiveCheck(mMQTTCamera))
    }

    /**
     * 获取列表展示的数据
     *
     * @return 展示数据 data
     */
    fun getListShowData(): List<IDisplayableItem<*>> {
        // Clears and refills the same mData instance on each call, so lists returned earlier
        // change too.
        mData.clear()

        // Everything hinges on the first function being supported; otherwise an empty list is
        // returned.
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
            // Matches by exact id or id prefix and stops at the first hit, handing that function
            // the shared mHandler.
            if (id == func.id || id.startsWith(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }
}
