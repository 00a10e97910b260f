package com.calverex.smart.ipc.panelmore.func

import android.os.Handler
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback

/**
 * The result of FuncChangeRecordModel's publish: 102 to the handler when the camera took the value, 103 when it
 * did not.
 */
class FuncChangeRecordModelPublishCallback(private val handler: Handler?) : IPublishDpsCallback {
    override fun onPublishDpsSuccess() {
        handler?.sendEmptyMessage(102)
    }

    override fun onPublishDpsFail(code: String?, msg: String?) {
        handler?.sendEmptyMessage(103)
    }
}
