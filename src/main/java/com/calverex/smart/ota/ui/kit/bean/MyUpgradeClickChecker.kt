package com.calverex.smart.ota.ui.kit.bean

import android.content.Context
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * The upgrade tap check of the device list ([from] 1) and the firmware page ([from] 2): an
 * offline device or a firmware that can't be upgraded stops the upgrade with its reason.
 */
class MyUpgradeClickChecker(
    private val context: Context,
    private var devId: String,
    private var firmwareList: List<UpgradeInfoBean>,
    private val from: Int,
) : IUpgradeChecker {

    override fun check(onPass: () -> Unit) {
        val device = DeviceUtils.getDeviceBean(devId)
        if (device == null || device.isOnline != true) {
            ThingToast.show(context, context.getString(R.string.equipment_network_error))
            return
        }
        if (!OtaDataWrapper.checkIfCanUpgrade(firmwareList)) {
            val reason = OtaDataWrapper.getCantUpgradeReason(firmwareList)
            if (reason.isNotEmpty()) ThingToast.show(context, reason)
            return
        }
        onPass()
    }

    override fun refreshData(devId: String, firmwareList: List<UpgradeInfoBean>) {
        this.devId = devId
        this.firmwareList = firmwareList
    }
}
