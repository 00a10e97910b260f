package com.calverex.smart.activator.device.discover.inter

import android.app.Activity
import com.calverex.smart.android.ble.api.ScanType

/** Discovery of devices near the phone that wait to be paired. */
interface IThingDiscover {
    fun startScan(response: IResponse)

    fun startScan(response: IResponse, scanTypes: List<ScanType>?)

    fun popResponseView(activity: Activity)

    fun startFilterQRTypeScan(response: IResponse)

    fun stopScan()
}
