package com.calverex.smart.ota.ui.kit.contract

import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker

/**
 * The firmware page of one device: its view and presenter.
 */
interface OtaUpgradeContract {
    interface IFirmwareUpgradeView {
        /** The upgrade state [status] of firmware [type] (-1 none) over the device's [firmwares]. */
        fun onUpgradeStatusChanged(status: Int, type: Int, firmwares: List<UpgradeInfoBean>)

        fun displayUpgrading(progress: Int, remainTime: Int)

        fun onAutoUpgradeStatusChanged(open: Boolean)

        fun hideAutoUpgradeSwitchTab()

        fun updateUpgradeInfo()

        fun disableUpgradeClick()

        fun displaySwitchDescText(text: String)

        fun displayTopNotification(text: String, closeable: Boolean)

        fun updateConfirmButtonText(text: String)

        fun showUpgradeSuccess()

        fun showOTATimeOutView(type: Int)

        fun exitPage()
    }

    interface IOtaPresenter {
        fun fetchAutoUpgradeSwitchStatus()

        fun modifyAutoUpgradeSwitchStatus(open: Boolean)

        fun requestFirmwareInfo()

        fun startUpgrade()

        fun cancelForWaking()

        fun isSupportAnimationInProgress(): Boolean

        fun checkShowNotification()

        fun handleBackPressed()

        fun destroy()

        fun getCurrentStatus(): Int

        fun isCanUpgrade(): Boolean

        fun isControllable(): Boolean

        fun isForceUpgrade(): Boolean

        fun isUpgrading(): Boolean

        fun getUpgradeClickChecker(): IUpgradeChecker
    }
}
