package com.calverex.smart.ota.ui.kit.contract

import android.content.Intent
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * The device upgrade list page: its view and presenter.
 */
interface UpgradeDevListContract {
    interface IDevListView {
        fun displayDevList(list: List<UpgradeDevUIBean>)

        fun reloadDevList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>)

        fun remindShowLatestVersion(statusBean: DevOtaStatusUIBean)

        fun removeFailureView()

        fun showEmptyView()

        fun showFailureView()

        fun hasFailureView(): Boolean

        fun exitPage()
    }

    interface IPresenter {
        fun batchUpgrade(deviceList: List<String>)

        fun destroy()

        fun getUpgradeDevList()

        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun handleBackPressed()

        fun handleDevItemClick(devId: String)

        fun handleLatestVersionDev(statusBean: DevOtaStatusUIBean)

        fun startUpgrade(devId: String)
    }
}
