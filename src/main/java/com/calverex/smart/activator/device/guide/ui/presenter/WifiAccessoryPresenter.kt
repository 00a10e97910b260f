/*
 * Watches for devices added to the current space while a 30-second countdown runs, and opens the
 * search-result page for an added device whose meta marks it as the Wi-Fi access type. startConfig
 * registers the listener and starts the timer. stopConfig, also run from onDestroy, unregisters
 * the listener, stores the remaining time and cancels the timer. The help view appears when a
 * countdown finishes, or earlier on a restarted run as set by surplusTime.
 */
package com.calverex.smart.activator.device.guide.ui.presenter

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import com.calverex.smart.activator.device.guide.ui.contract.WifiAccessoryContract
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 与Wi-Fi关联设备
 */
class WifiAccessoryPresenter(val context: Activity, val mView: WifiAccessoryContract.View)
    : BasePresenter() {

    private val TAG = "WifiAccessoryPresenter"
    private val ACCESS_TYPE = "accessType"
    private val WIFI_ACCESS_TYPE = 1
    private val INTERVAL = (1000 * 1).toLong()
    private val TOTAL_TIME = (30 * 1000).toLong()


    /**
     * 停止关联时记录的关联状态剩余时间
     */
    private var surplusTime: Long = 0

    /**
     * 关联状态的剩余时间
     */
    private var millisTimer: Long = 0

    /**
     * Only onDeviceAdded acts; the other callbacks just log.
     */
    private val relationDeviceStatusChangeListener = object :  IThingHomeStatusListener  {//绑定设备状态监听

                override fun onDeviceAdded(devId: String?) {
                    L.d(TAG, "onDeviceAdded:devId=$devId")
                    // Asserts the id is non-null; a null id throws here.
                    addDevice(devId!!)
                }

                override fun onDeviceRemoved(devId: String?) {
                    L.d(TAG, "onDeviceRemoved:devId=$devId")
                }

                override fun onGroupAdded(groupId: Long) {
                    L.d(TAG, "onGroupAdded:groupId=$groupId")
                }

                override fun onGroupRemoved(groupId: Long) {
                    L.d(TAG, "onGroupRemoved:groupId=$groupId")
                }

                override fun onMeshAdded(meshId: String?) {
                    L.d(TAG, "onMeshAdded:meshId=$meshId")
                }
            }

    private var countDownTimer: CountDownTimer = object : CountDownTimer(TOTAL_TIME, INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {
            millisTimer =  millisUntilFinished
            // Each start runs a full 30 s, so after a stop with 20000 ms left, surplusTime is
            // 20000. The next run shows help once millisUntilFinished drops to 10000 or below,
            // that is, after 20 s.
            if (surplusTime > 0 && millisUntilFinished <= TOTAL_TIME - surplusTime) {
                mView.showHelpVisibility(View.VISIBLE)
            }
            L.d(TAG, "countDownTimer:millisUntilFinished=$millisUntilFinished,surplusTime=$surplusTime")
        }

        override fun onFinish() {
            L.d(TAG, "countDownTimer:finish")
            // Reset so that a stop after finishing records 0, and the next run shows help only at
            // its own finish.
            millisTimer =  0
            surplusTime =  0
            mView.showHelpVisibility(View.VISIBLE)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling and unregistering here stops timer ticks and device callbacks from reaching
        // the view after destroy.
        stopConfig()
    }

    /**
     * 开始配网关联
     */
    fun startConfig() {
        //订阅关联状态变更
        SDKOperateManager.registerRelationDeviceStatusChangeListener(SDKOperateManager.getSpaceId(), relationDeviceStatusChangeListener)
        // CountDownTimer.start restarts from the full TOTAL_TIME each call.
        countDownTimer.start()
    }

    /**
     * 停止配网关联
     */
    fun stopConfig() {
        //取消订阅关联状态变更
        SDKOperateManager.unregisterRelationDeviceStatusChangeListener(SDKOperateManager.getSpaceId(), relationDeviceStatusChangeListener)
        //更新关联状态剩余时间
        surplusTime = millisTimer
        countDownTimer.cancel()
    }


    /**
     * Wi-Fi关联类型的设备跳转到搜索结果页
     *
     * @param devId 设备id
     */
    private fun addDevice(devId: String) {
        val deviceBean = SDKOperateManager.getDeviceBean(devId)
        val get = deviceBean?.meta?.get(ACCESS_TYPE)
        // Compared with equals, so the meta value must be the Int 1. A null bean or a missing
        // entry gives null and skips binding.
        if(get == WIFI_ACCESS_TYPE){
            bindDevice(deviceBean)
        }
    }

    //绑定设备
    private fun bindDevice(devBean: DeviceBean?){
        RouterOperator.goToSearchResult(context,devBean)
    }
}
