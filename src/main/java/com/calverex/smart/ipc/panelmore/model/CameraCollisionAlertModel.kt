/*
 * Builds the row list for a collision-alert settings screen from camera function objects, and
 * sends user actions back to the matching function. Each getListShowData call rebuilds mFuncList
 * and then mData, so the sensitivity function is included only while the alert switch currently
 * reads true. onOperate searches the mFuncList from the latest build, so getListShowData must run
 * first. Before that, the list is empty and every operation is dropped.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.panelmore.func.FuncCollisionAlertSwitch
import com.calverex.smart.ipc.panelmore.func.FuncCollisionSensitive

class CameraCollisionAlertModel (
    ctx: Context?, handler: SafeHandler?, devId: String?
) : BasePanelMoreModel(
    ctx, devId, handler
) {

    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    private fun initAllFuncList() {
        mMQTTCamera?.let {
            val fcas = FuncCollisionAlertSwitch(mMQTTCamera)
            mFuncList.add(fcas)
            // Whether the sensitivity entry appears depends on the switch value at build time, so
            // after a toggle the list changes only on the next getListShowData call.
            if (fcas.currentValue) {
                mFuncList.add(FuncCollisionSensitive(mMQTTCamera))
            }
        }
    }

    private fun initList() {
        mFuncList.clear()
        initAllFuncList()

        mData.clear()
        // A SpaceItem always heads the list, even when there is no camera and no function rows
        // follow.
        mData.add(SpaceItem())
        for (func in mFuncList) {
            if (func.isSupport) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
    }

    override fun getDevId(): String? {
        return mDeviceBean?.devId
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        initList()
        return mData
    }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // An exact id or any id that begins with a function's id counts as a match. Only the
            // first match in list order gets the call.
            if (func.id == id || id.startsWith(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }

    companion object {
        const val MSG_COLLISION_SENSITIVE_CLICK = 1687
    }
}
