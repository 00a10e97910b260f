/*
 * Turns a single FuncAutoLockScreen, bound to the base model's mMQTTCamera, into list rows and
 * sends user operations back to it. getListShowData refills one shared list on each call.
 * onOperate hands the operation, with the base model's mHandler, to the matching function.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.func.FuncAutoLockScreen
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraAutoLockScreenModel(ctx: Context?, devId: String?, handler: SafeHandler?)
    : BasePanelMoreModel(ctx, devId, handler) {
    private val mData: ArrayList<IDisplayableItem<*>> = ArrayList()
    private val mFuncList: ArrayList<ICameraFunc> = ArrayList()

    init {
        mFuncList.add(FuncAutoLockScreen(mMQTTCamera))
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        mData.clear()
        // Rows come only from a supported first function, so an unsupported device gets an empty
        // list.
        if (mFuncList.get(0).isSupport()) {
            mFuncList.forEach {
                if (it.isSupport()) mData.addAll(it.getDisplayableItemClassType(mContext))
            }
        }

        // The same mutable list is returned each time, so a later call clears and refills what
        // earlier callers still hold.
        return mData
    }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // The first function whose id equals or prefixes the given id handles the operation
        mFuncList.forEach {
            // If no function id matches, the operation is dropped without notice.
            if ((id == it.getId()) || id.startsWith(it.getId())) {
                it.onOperate(id, type, status, mHandler)
                return
            }
        }
    }
}
