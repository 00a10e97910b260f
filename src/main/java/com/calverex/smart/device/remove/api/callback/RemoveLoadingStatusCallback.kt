package com.calverex.smart.device.remove.api.callback

/** Shows and hides the caller's loading state while a removal runs. */
interface RemoveLoadingStatusCallback {
    fun showLoading()

    fun hideLoading()
}
