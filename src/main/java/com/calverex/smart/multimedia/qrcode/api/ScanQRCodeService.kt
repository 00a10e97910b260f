package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions

/**
 * The scanner service: opens the capture screen and hands decoded texts to the listener.
 */
abstract class ScanQRCodeService : MicroService() {
    abstract fun openScanQRCode(activity: Activity, bundle: Bundle?, scanResultListener: ScanResultListener?)

    abstract fun openScanWithOption(
        activity: Activity,
        options: ScanQRCodeOptions?,
        bundle: Bundle?,
        scanResultListener: ScanResultListener?
    )

    abstract fun restartScan()
}
