/*
 * Runs the same no-argument callback whether the call succeeds or fails, ignoring the error code
 * and message.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.sdk.api.IResultCallback

class AddDevCardToHomePageCallback(
    private val callback: () -> Unit,
): IResultCallback {

    override fun onError(code: String?, error: String?) {
        callback.invoke()
    }

    override fun onSuccess() {
        callback.invoke()
    }
}
