package com.calverex.smart.activator.device.guide.ui.contract

/**
 * Page of a pairing by the phone's QR scan, as its presenter drives it.
 */
interface IDeviceScanView {
    fun showLoading()

    fun hideLoading()

    /** Shows why binding the scanned device failed. */
    fun showFailureView(errorInfo: String?)
}
