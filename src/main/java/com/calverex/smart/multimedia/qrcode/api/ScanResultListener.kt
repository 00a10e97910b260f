package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity

/**
 * Receives each text the scanner decodes, with the scanning activity.
 */
interface ScanResultListener {
    fun dealDecodeMsg(activity: Activity, scanResult: String?)
}
