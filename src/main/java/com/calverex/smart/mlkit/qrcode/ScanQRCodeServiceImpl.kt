/*
 * Exposes the scan service by delegating every call to ScanQRCodeManager, so this class keeps no
 * scan state of its own. openScanQRCode is the options-less form of openScanWithOption.
 * restartScan lets a caller resume scanning after a result has been handled.
 */
package com.calverex.smart.mlkit.qrcode

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService")
class ScanQRCodeServiceImpl : ScanQRCodeService() {

    private val TAG = "ScanQRCodeServiceImpl"

    override fun openScanQRCode(activity: Activity, bundle: Bundle?, scanResultListener: ScanResultListener?) {
        openScanWithOption(activity, null, bundle, scanResultListener)
    }

    override fun openScanWithOption(activity: Activity, options: ScanQRCodeOptions?, bundle: Bundle?, scanResultListener: ScanResultListener?) {
        // The manager always receives a non-null listener. This wrapper forwards each decoded
        // string, or drops it when the caller passed no listener.
        ScanQRCodeManager.openScanWithOption(activity, options, bundle, object : ScanResultListener {
            override fun dealDecodeMsg(activity: Activity, scanResult: String?) {
                scanResultListener?.dealDecodeMsg(activity, scanResult)
            }
        })
    }

    override fun restartScan() {
        ScanQRCodeManager.restartScan()
    }
}
