package com.calverex.smart.panel.newota.check

import android.content.Context
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

/**
 * 去传包：打开设备的固件详情页，由它把下载好的包传给设备
 */
class GotoTransferPackageCallback(
    private val context: Context,
    private val devId: String
) : BooleanConfirmAndCancelListener {

    override fun onConfirm(o: Any?): Boolean {
        OtaEntranceUtils.navigateToOtaDetails(context, devId, false)
        return true
    }

    override fun onCancel(o: Any?): Boolean = true
}
