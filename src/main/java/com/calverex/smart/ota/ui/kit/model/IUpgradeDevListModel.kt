package com.calverex.smart.ota.ui.kit.model

import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker

/**
 * The data of the device upgrade list: the home's devices with new firmware and their upgrades.
 */
interface IUpgradeDevListModel {
    fun batchOta(devList: MutableList<String>)

    fun continueUpdate(devId: String, keepContinue: Boolean)

    fun destroy()

    fun destroyOtaClient(devId: String)

    fun fetchDevListTobeUpgraded()

    fun getCurrentDevStatus(devId: String): Int

    fun getUpgradeClickChecker(devId: String): IUpgradeChecker?

    fun removeLatestVersionFirmware(statusBean: DevOtaStatusUIBean)

    fun startOta(devId: String)
}
