/*
 * Builds the message-push settings rows as a chain of dependent switches. The push and PIR
 * switches appear only when notifications are on, and the motion-detection check appears only when
 * PIR is also on. Each getListShowData call rebuilds the functions and their display items.
 * onOperate dispatches to the function list from the latest build, so a build must happen before
 * any operation reaches a function.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem
import com.calverex.smart.ipc.panelmore.func.FuncMsgMotionDetectionCheck
import com.calverex.smart.ipc.panelmore.func.FuncMsgNotificationSwitch
import com.calverex.smart.ipc.panelmore.func.FuncMsgPirSwitch
import com.calverex.smart.ipc.panelmore.func.FuncMsgPushSwitch

class CameraMsgPushModel(
        ctx: Context?,
        handler: SafeHandler?,
        devId: String?
) : BasePanelMoreModel(ctx, devId, handler) {

    private val mFuncList: MutableList<ICameraFunc> = ArrayList()

    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    private fun initAllFuncList() {
        if (mMQTTCamera != null) {
            mFuncList.clear()
            val fmns = FuncMsgNotificationSwitch(mMQTTCamera)
            mFuncList.add(fmns)
            // The nested checks give three shapes: with notifications off, the list has one
            // function; with notifications on and PIR off, three; with both on, four, ordered
            // notification, push, PIR, motion detection.
            if (fmns.currentValue == true) {
                mFuncList.add(FuncMsgPushSwitch(mMQTTCamera))
                val fmps = FuncMsgPirSwitch(mMQTTCamera)
                mFuncList.add(fmps)
                if (fmps.currentValue == true) {
                    mFuncList.add(FuncMsgMotionDetectionCheck(mMQTTCamera))
                }
            }

        }
    }

    private fun initList() {
        initAllFuncList()
        mData.clear()
        // A SpaceItem leads the rows. A function whose isSupport is false adds no rows, but it
        // stays in mFuncList and can still receive onOperate.
        mData.add(SpaceItem())
        for (func in mFuncList) {
            if (func.isSupport) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
    }

    fun getListShowData(): List<IDisplayableItem<*>> {
        initList()
        return mData
    }

    fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        for (func in mFuncList) {
            // Matching is by exact id or by prefix, and the loop stops at the first function in
            // list order that matches.
            if (func.id == id || id.startsWith(func.id)) {
                func.onOperate(id, type, status, mHandler)
                break
            }
        }
    }

    companion object {
        const val MSG_UPDATE_LIST = 1678
        const val MSG_OPERATE_SUCC = 1679
        const val MSG_OPERATE_FAIL = 1680
    }
}
