/*
 * Builds the function list for a camera's recording settings screen and keeps the alarm-recording
 * item's visibility in step with a cloud timer status query. The constructor starts that query
 * asynchronously. Its success or failure sets isShowCloudTimer, pushes the value into the
 * FuncRecordAlarmTimer already held in mAllFuncList, and sends message 1203 through the handler.
 * Data point updates for record_mode send the same message, and station SD status events are
 * passed to handleSDCardStatusEvent.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncRecordAlarmTimer
import com.calverex.smart.ipc.panelmore.func.FuncRecordModel
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordLoopSwitch
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordMuteSwitch
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordSwitch
import com.calverex.smart.ipc.panelmore.model.StorageCardModel

/**
 * The constructor takes (ctx, devId, handler) but passes them to StorageCardModel as (ctx,
 * handler, devId), so the order differs from the superclass.
 */
class CameraRecordSettingModel(ctx: Context?, devId: String?, handler: SafeHandler?) :
    StorageCardModel(ctx, handler, devId) {
    companion object {
        // 是否开启报警录影
        const val MSG_ALARM_TIMER = 119

        // 录像模式
        const val MSG_RECORD_MODE = 118
        /**
         * Message id for the maximum storage days item; it is distinct from 118 and 119, so the
         * three function items can be told apart.
         */
        const val MSG_RECORD_MAX = 120
    }

    /**
     * Stays false until the cloud timer reply arrives, so a FuncRecordAlarmTimer built in initData
     * before then is created with false.
     */
    private var isShowCloudTimer = false

    /**
     * Lazy, so the business object is created on the first call to getCloudTimerStatus from the
     * init block.
     */
    private val panelMoreBusiness: PanelMoreBusiness by lazy { PanelMoreBusiness() }

    init {
        requestCloudTimerBusiness()
    }

    /**
     * 刷新报警录像
     */
    private fun refreshRecordAlarmTimer() {
        // If the alarm timer item has not been added yet, nothing is refreshed, and the result is
        // kept only in isShowCloudTimer.
        val alarmTimerItem = mAllFuncList.find { it is FuncRecordAlarmTimer }
        if (alarmTimerItem != null) {
            (alarmTimerItem as FuncRecordAlarmTimer).setSupport(isShowCloudTimer)
            // 1203 is the same message onDeviceDpUpdate sends for record_mode, so a timer reply
            // and a mode change lead to the same handler work.
            mHandler.sendEmptyMessage(1203)
        }

    }

    private fun requestCloudTimerBusiness() {
        panelMoreBusiness.getCloudTimerStatus(devId, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(
                businessResponse: BusinessResponse?, businessResult: JSONObject?, apiName: String?
            ) {
                // A failed query shows the alarm timer item rather than hiding it.
                isShowCloudTimer = true
                refreshRecordAlarmTimer()
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?, businessResult: JSONObject?, apiName: String?
            ) {
                // Reads the "businessResult" key of the reply. {"businessResult":false} hides the
                // item, while a missing key or a null reply falls back to true and shows it.
                isShowCloudTimer = businessResult?.getBoolean("businessResult") ?: true
                refreshRecordAlarmTimer()
            }
        })
    }

    /**
     * Appends, in this order: three SD card record switches, the record mode, the alarm timer and
     * the max storage days item. The alarm timer takes whatever isShowCloudTimer holds at this
     * moment.
     */
    override fun initData() {
        mAllFuncList.add(FuncSDCardRecordSwitch(mMQTTCamera))
        mAllFuncList.add(FuncSDCardRecordLoopSwitch(mMQTTCamera))
        mAllFuncList.add(FuncSDCardRecordMuteSwitch(mMQTTCamera))
        //录像模式
        mAllFuncList.add(FuncRecordModel(MSG_RECORD_MODE, mMQTTCamera))
        //录像模式为报警录影时显示
        mAllFuncList.add(
            FuncRecordAlarmTimer(
                MSG_ALARM_TIMER,
                mMQTTCamera, isShowCloudTimer
            )
        )
        mAllFuncList.add(
            FuncCommonItem(
                MSG_RECORD_MAX, mMQTTCamera,
                R.string.ipc_record_max_storage_days_count,
                "ipc_max_record",
                "camerasetting_storage_record_max"
            )
        )
    }

    /**
     * The let block returns Unit even when the if does not run, so super.isExistSDCard runs only
     * when mMQTTGWCamera is null. A gateway camera without station SD support sends no request at
     * all.
     */
    override fun isExistSDCard() {
        mMQTTGWCamera?.let {
            if (it.isSupportStationSDState) {
                it.requestStationSDState()
            }
        } ?: super.isExistSDCard()
    }

    /**
     * Only the record_mode data point triggers a refresh. Every other id is ignored, and super is
     * not called.
     */
    override fun onDeviceDpUpdate(id: String?) {
        if ("record_mode" == id) {
            mHandler?.sendEmptyMessage(1203)
        }
    }

    override fun onEventMainThread(event: CameraNotifyModel?) {
        super.onEventMainThread(event)
        // Station SD status events, such as the reply to requestStationSDState in isExistSDCard,
        // are handled here after the superclass has seen the event.
        if (CameraNotifyModel.ACTION.STATION_SD_STATUS == event?.action) {
            handleSDCardStatusEvent(event)
        }
    }

}
