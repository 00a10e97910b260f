/*
 * Builds the parking mode settings rows. The parking video switch is always present when a camera
 * exists, and three more functions appear only while that switch reads true. getListShowData
 * clears and rebuilds both the function list and the display items on each call. onOperate
 * dispatches to that rebuilt list by id, so it relies on a prior build.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.panelmore.func.FuncCVSensitive
import com.calverex.smart.ipc.panelmore.func.FuncParkingSelect
import com.calverex.smart.ipc.panelmore.func.FuncParkingSensitive
import com.calverex.smart.ipc.panelmore.func.FuncParkingVideoSwitch

class CameraParkingModeModel(
        ctx: Context?,
        handler: SafeHandler?,
        devId: String?
) : BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    private fun initAllFuncList() {
        mMQTTCamera?.let {
            val fpvs = FuncParkingVideoSwitch(it)
            mFuncList.add(fpvs)
            // With the switch off, the list holds one function. With it on, it holds four, in this
            // order: select, CV sensitivity, parking sensitivity. That order is also the row order
            // and the search order for onOperate.
            if (fpvs.currentValue) {
                val parkingSelectFunc = FuncParkingSelect(it)
                mFuncList.add(parkingSelectFunc)
                val cvSensitiveFunc = FuncCVSensitive(it)
                mFuncList.add(cvSensitiveFunc)
                val parkingSensitiveFunc = FuncParkingSensitive(it)
                mFuncList.add(parkingSensitiveFunc)
            }

        }
    }

    private fun initList() {
        mFuncList.clear()
        initAllFuncList()

        mData.clear()
        // The spacer row is added even when the camera is null and no functions follow.
        mData.add(SpaceItem())
        for (func in mFuncList) {
            if (func.isSupport) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
    }

    override fun getDevId(): String? {
        // This returns the device bean's id, or null when there is no bean, rather than the devId
        // passed to the constructor.
        return mDeviceBean?.devId
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        initList()
        return mData
    }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // Prefix matching lets ids that extend a function's id reach that function. Only the
            // first match is called.
            if (func.id == id || id.startsWith(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }

    companion object {
        /**
         * This shares the value 1687 with CameraCollisionAlertModel.MSG_COLLISION_SENSITIVE_CLICK.
         */
        const val MSG_PARKING_SELECT_CLICK = 1687
        const val MSG_PARKING_SENSITIVE_CLICK = 1688
        const val MSG_CV_SENSITIVE_CLICK = 1689
    }
}
