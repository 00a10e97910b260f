/*
 * Handles the firmware list reply for the direct-connection check. When an IOTACheckResult was
 * supplied, it forwards the result there. Otherwise it uses the check status, a local package
 * check and the device's online state to offer a transfer, offer a download or do nothing.
 */
package com.calverex.smart.panel.newota.check

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.panel.newota.utils.Md5Utils
import com.calverex.smart.panel.newota.utils.OTACheckUtils
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 用于自动检测OTA的回调
 */
class AutoCheckCallback(
    private val iResultCallback: IOTACheckResult?,
    private val localDev: DeviceBean,
    private val checker: ApConnectionOtaAutoChecker,
    private val context: Context,
    private val devId: String,
    private val otaUseCase: IOtaUseCase
) : IThingDataCallback<List<UpgradeInfoBean>> {
    override fun onSuccess(result: List<UpgradeInfoBean>?) {
        val otacheck = OTACheckUtils.getOTACheck(result)
        // A supplied result callback takes over completely, and no dialog is shown in that case.
        iResultCallback?.let {
            it.onSuccess(result, otacheck)
            return
        }

        // Any status other than READY ends here silently.
        if (otacheck != null && otacheck == OTACheckStatusEnum.READY) {
            val firmwareInfoBean: FirmwareUpgradeInfoBean? = result?.first() as FirmwareUpgradeInfoBean?
            if (firmwareInfoBean != null &&
                !TextUtils.isEmpty(firmwareInfoBean.version)
            ) {
                // A file at filePath matching the given md5 means the package is already on the
                // phone. Only the transfer prompt applies then, and only while the device is
                // locally online.
                if (Md5Utils.verifyPackageFile(
                        firmwareInfoBean.filePath,
                        firmwareInfoBean.md5
                    )
                ) {
                    L.i(
                        ApConnectionOtaAutoChecker.TAG,
                        "firmware package already downloaded local: ${firmwareInfoBean.filePath}"
                    )

                    if (localDev.isLocalOnline) {
                        checker.gotoTransferPackage(context, devId)
                    }
                } else if (!localDev.isLocalOnline) {
                    // 本地无固件缓存
                    checker.onNewVersion(
                        context,
                        devId,
                        ArrayList(result as Collection<FirmwareUpgradeInfoBean>),
                        otaUseCase
                    )
                }
            } else {
                L.w(
                    ApConnectionOtaAutoChecker.TAG,
                    "There's no local dev firmware ver info saved."
                )
            }

        }
    }

    /**
     * Errors reach only a supplied result callback; otherwise they are dropped.
     */
    override fun onError(errorCode: String, errorMessage: String) {
        iResultCallback?.onError(errorCode, errorMessage)
    }
}
