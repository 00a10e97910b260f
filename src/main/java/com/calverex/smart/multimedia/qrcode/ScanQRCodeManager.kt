package com.calverex.smart.multimedia.qrcode

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import java.lang.ref.WeakReference

/**
 * Opens the capture screen (route "scan_qrcode") and hands it the options and listener of the
 * last open request when it is created; restartScan re-arms the open screen.
 */
object ScanQRCodeManager {
    private const val SCAN_ROUTE = "scan_qrcode"

    private var pendingOptions: ScanQRCodeOptions? = null
    private var pendingListener: ScanResultListener? = null
    private var current: WeakReference<BaseCaptureActivity>? = null

    @JvmStatic
    fun openScanWithOption(
        activity: Activity,
        options: ScanQRCodeOptions?,
        bundle: Bundle?,
        scanResultListener: ScanResultListener?
    ) {
        pendingOptions = options
        pendingListener = scanResultListener
        UrlRouter.execute(UrlRouter.makeBuilder(activity, SCAN_ROUTE, bundle ?: Bundle()))
    }

    @JvmStatic
    fun onCreate(activity: BaseCaptureActivity) {
        current = WeakReference(activity)
        activity.resultListener = pendingListener
        activity.setScanOptions(pendingOptions ?: ScanQRCodeOptions())
    }

    /** The request stays with the manager, so a re-created screen gets it again in onCreate. */
    @JvmStatic
    fun onSaveInstanceState(activity: BaseCaptureActivity) {
        if (activity.resultListener != null) pendingListener = activity.resultListener
        if (activity.options != null) pendingOptions = activity.options
    }

    @JvmStatic
    fun restartScan() {
        current?.get()?.restartScan()
    }
}
