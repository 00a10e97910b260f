/*
 * Builds the rows of the cross line settings screen. A local switch row is always built, and the
 * width and fps rows are added only when the stored switch value is on. getListShowData rebuilds
 * the func list on each call, so the rows follow the current preference. It then flattens the
 * displayable items of each supported func into one shared list. onOperate sends a row action to
 * the matching func, along with the base model's handler, so the outcome arrives as a message
 * carrying one of the codes below.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncCommonLocalSwitchItem
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

class CameraCrossLineSetModel(
    ctx: Context,
    devId: String,
    var sharedPreferencesUtil: SharedPreferencesUtil,
    handler: SafeHandler,
) : BasePanelMoreModel(ctx, devId, handler) {
    /**
     * Holds the switch state as read by the latest initFuncList call.
     */
    private var crossLineOpen = false
    /**
     * This same list instance is returned by getListShowData, so each later call clears and
     * refills it.
     */
    private val mData = mutableListOf<IDisplayableItem<*>>()
    private val mFuncList = mutableListOf<ICameraFunc>()

    init {
        initFuncList()
    }

    private fun initFuncList() {
        mFuncList.clear()
        val crossLineItem = FuncCommonLocalSwitchItem(
            mMQTTCamera,
            R.string.ipc_smart_crossline_frame_shown,
            "ipc_crossline_switch",
            MSG_CROSS_LINE_SHOW,
            null
        )
        // With the default of false, a fresh install shows only the switch row.
        crossLineOpen = sharedPreferencesUtil.getBooleanValue(
            "ipc_camera_motion_cross_line_iva",
            false
        )
        crossLineItem.setOpen(crossLineOpen)
        mFuncList.add(crossLineItem)
        // Width and fps settings are only offered while the cross line is shown
        if (crossLineOpen) {
            mFuncList.add(FuncCommonItem(
                MSG_CROSS_LINE_WIDTH,
                mMQTTCamera,
                R.string.ipc_smart_crossline_frame_width,
                "ipc_crossline_width",
                null
            ))
            mFuncList.add(FuncCommonItem(
                MSG_CROSS_LINE_FPS,
                mMQTTCamera,
                R.string.ipc_smart_crossline_frame_fps,
                "ipc_crossline_fps",
                null
            ))
        }
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        initFuncList()
        mData.clear()
        // A func that reports no support adds no rows.
        for (iCameraFunc in mFuncList.filter { it.isSupport() }) {
            mData.addAll(
                iCameraFunc.getDisplayableItemClassType(
                    mContext
                )
            )
        }
        return mData
    }

    /**
     * Matching uses the func list from the last rebuild, so the width and fps ids match nothing
     * while the switch is off. If no func matches, the call does nothing.
     */
    fun onOperate(id: String?, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // Matches the func whose id equals the given id or is a prefix of it
        val iCameraFunc = mFuncList.find {
            (it.id == id || (id != null && id.startsWith(it.id)))
        }
        iCameraFunc?.onOperate(id, type, status, mHandler)
    }

    companion object {
        /**
         * These handler message codes are given to the items above, one per row type.
         */
        const val MSG_CROSS_LINE_SHOW = 10000
        const val MSG_CROSS_LINE_WIDTH = 10001
        const val MSG_CROSS_LINE_FPS = 10002
    }
}
