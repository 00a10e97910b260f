/*
 * Stores the firmware version a device reports about itself into the local firmware cache, keyed
 * by device id, together with its type. Failures and empty replies are only logged.
 */
package com.calverex.smart.panel.newota.check

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.sdk.api.IThingDataCallback

class LocalDevInfoCallback(
    private val otaUseCase: IOtaUseCase,
    private val devId: String
) :
    IThingDataCallback<List<UpgradeInfoBean?>?> {
    override fun onSuccess(result: List<UpgradeInfoBean?>?) {
        if (result.isNullOrEmpty()) {
            L.w(
                ApConnectionOtaAutoChecker.TAG,
                "There's no firmware info return."
            )
            return
        }

        // 这里取设备自身满足条件的就 OK 了
        val firmwareInfoBean = result.firstOrNull { it?.type == 0 }
        if (firmwareInfoBean == null) {
            return
        }
        val currentVersion = firmwareInfoBean.currentVersion
        val type = firmwareInfoBean.type
        otaUseCase.getLocalDevFirmwareCache().saveCurrentVersion(devId, currentVersion, type)
        L.i(
            ApConnectionOtaAutoChecker.TAG,
            "Save direct connection dev firmware succeed, result: " + JSON.toJSONString(
                firmwareInfoBean
            )
        )
    }

    /**
     * A failed query leaves any previously saved version in place.
     */
    override fun onError(errorCode: String, errorMessage: String) {
        L.w(
            ApConnectionOtaAutoChecker.TAG,
            "query local dev info failed, code: $errorCode, msg: $errorMessage"
        )
    }
}
