/*
 * Defines the three roles of the gateway sub-device scan screen. The view drives scans through the
 * presenter and gets results, errors and retry requests back. The model fetches a gateway's
 * support list through a callback.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.graphics.Rect
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import java.util.ArrayList

interface Contract {

    interface Model{
        fun getDevicePidSupport(gatewayId:String,callback: IThingResultCallback<ArrayList<DeviceSupportBean>>)
    }

    interface Presenter{
        fun startScanGWSubDevice(gatewayId:String)
        fun stopScanGWSubDevice()
    }

    interface View{
        /**
         * A null rect adds no device view, and the activity then only refreshes the count text
         * with totalSize.
         */
        fun showScanResult(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int)
        fun showScanError()
        fun showScanFailureMsg(errMsg: String)
        fun startScanAgain()
    }

}
