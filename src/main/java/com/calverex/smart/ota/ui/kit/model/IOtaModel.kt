package com.calverex.smart.ota.ui.kit.model

import com.calverex.smart.ota.ui.kit.bean.OtaMethod

/**
 * The data of one device's firmware page: its firmware modules, their upgrade and progress, and
 * the device's auto-upgrade switch. Results come back to the presenter as messages.
 */
interface IOtaModel {
    fun fetchFirmwareInfo()

    fun startUpgrade()

    fun continueUpgrade(keepContinue: Boolean)

    fun queryUpgradingProgress(type: Int)

    fun cancelWaitingToWakeUp(type: Int)

    fun getAutoUpgradeState()

    fun switchAutoUpgradeState(open: Boolean)

    fun setLocalDirectDevOtaFinish(version: String?, type: Int)

    fun getOtaMethod(): OtaMethod?

    fun destroy()
}
