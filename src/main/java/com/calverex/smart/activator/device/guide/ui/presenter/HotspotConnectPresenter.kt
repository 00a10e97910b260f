/*
 * Scans nearby Wi-Fi networks and reports to the event-upload kit whether any scanned SSID counts
 * as a suitable access point. initScan stops any running scan, then starts a new one, and each
 * successful result replaces the cached list. ignoreBuried reads that cache, so calling it before
 * a result arrives reports the no-result case. Scan errors are only logged and leave the cache
 * unchanged.
 */
package com.calverex.smart.activator.device.guide.ui.presenter

import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.api.IThingDataCallback

class HotspotConnectPresenter {

    companion object {
        private const val TAG = "HotspotConnectPresenter"
    }

    /**
     * Latest scan result; stays null until the first onSuccess.
     */
    private var mScanBeanList: List<WifiScanBean>? = null

    fun initScan() {
        WifiScanHelper.getInstance().stopScan()
        WifiScanHelper.getInstance().startScanWithType(ThingBaseSdk.getApplication().applicationContext,
            4, object : IThingDataCallback<List<WifiScanBean>> {
                override fun onSuccess(data: List<WifiScanBean>) {
                    mScanBeanList = data
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    logi("errorCode $errorCode / errorMsg = $errorMessage",TAG)
                }

            })
    }

    fun ignoreBuried(){
        logd("buried",TAG)
        // null: no scan result yet, true: a suitable AP is nearby
        val buriedConnect = mScanBeanList?.any {
            BindDeviceUtils.isSuitableAP(ThingBaseSdk.getApplication(),it.ssid)
        }
        // Maps the result to a code: null gives 2, true gives 1, false gives 0. An empty scan list
        // also gives 0, because any on an empty list is false.
        ThingActivatorEventPointsUploadKit.getInstance().apPageApInAroundWifi(if (buriedConnect == null) 2 else if(buriedConnect)  1 else 0)
    }
}
