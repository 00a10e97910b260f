/*
 * Builds the privacy zone settings rows for the CameraPrivacyZoneContract model. When a camera is
 * present, the rows come from two functions, the zone switch and the polygon setting, in that
 * order. Each getListShowData call clears and rebuilds the functions and items. onOperate sends an
 * action to the first function whose id equals or prefixes the given id, so it depends on a prior
 * build.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.calverex.smart.ipc.panelmore.func.FuncPrivacyPolygonSetting
import com.calverex.smart.ipc.panelmore.func.FuncPrivacyZoneSwitch

class CameraPrivacyZoneModel(
        ctx: Context,
        handler: SafeHandler,
        devId: String
) : BasePanelMoreModel(ctx, devId, handler), CameraPrivacyZoneContract.Model {

    private val mFuncList: MutableList<ICameraFunc> = mutableListOf()

    private val mData: MutableList<IDisplayableItem<*>> = mutableListOf()

    private fun initAllFuncList() {
        // With no camera, this returns early and leaves mFuncList empty. Only the spacer row is
        // then shown, and onOperate finds no target.
        val camera = mMQTTCamera ?: run {
            return
        }
        mFuncList.add(FuncPrivacyZoneSwitch(camera))
        mFuncList.add(FuncPrivacyPolygonSetting(mMQTTCamera))
    }

    private fun initList() {
        mFuncList.clear()
        initAllFuncList()
        mData.clear()
        // The spacer row always comes first, ahead of any function items.
        mData.add(SpaceItem())
        for (func in mFuncList) {
            if (func.isSupport) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
    }

    override fun getDevId(): String? {
        return mDeviceBean.devId
    }

    override fun getListShowData(): List<IDisplayableItem<*>>? {
        initList()
        return mData
    }

    override fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE?, status: Boolean) {
        for (func in mFuncList) {
            // A null id skips the prefix test, so it can match only through equality.
            if (func.id == id || (id?.startsWith(func.id) == true)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }

    companion object {
        const val MSG_UPDATE_LIST = 1678
        const val MSG_OPERATE_SUCC = 1679
        const val MSG_OPERATE_FAIL = 1680
        /**
         * This shares the value 1688 with CameraParkingModeModel.MSG_PARKING_SENSITIVE_CLICK.
         */
        const val MSG_PRIVACY_POLYGON_SETTING_CLICK = 1688
    }
}
