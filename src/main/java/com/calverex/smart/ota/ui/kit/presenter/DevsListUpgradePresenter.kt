/*
 * Presents the home's list of upgradeable devices. The presenter asks the model to fetch the list,
 * and results come back as Messages on the mHandler passed into the model, where handleMessage
 * routes them to the view. devUpdateList holds the newest list from either a fetch result or a
 * status update, and handleBackPressed reads it to decide whether leaving shows a tip dialog
 * instead. Status updates refresh the view and may show a toast or dialogs, and dialog choices go
 * back to the model through continueUpdate.
 */
package com.calverex.smart.ota.ui.kit.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.calverex.smart.ota.ui.kit.model.DevUpgradeListModel
import com.calverex.smart.ota.ui.kit.model.IUpgradeDevListModel
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine

/**
 * Presenter for the list of devices to be upgraded.
 *
 * @param context Native Context.
 * @param homeId The ID of the home whose devices are listed.
 * @param mView The view which implements IDevListView Interface.
 */
class DevsListUpgradePresenter(
    val context: Context,
    private val homeId: String,
    private val mView: UpgradeDevListContract.IDevListView
) :
    BasePresenter(), UpgradeDevListContract.IPresenter {
    // default IUpgradeDevListModel for IPresenter.
    private val mModel: IUpgradeDevListModel = DevUpgradeListModel(
        homeId, context, mHandler
    )

    // devId and its current success callback times; only the first success shows a toast.
    private var mSuccessCallbackTimesMap = mutableMapOf<String, Int>()

    // Current device list.
    private var devUpdateList = mutableListOf<UpgradeDevUIBean>()

    /**
     * Back handling used when some listed device blocks leaving. It shows a tip dialog and does
     * not close the page.
     */
    private inline val dealBleOtaBackPressed: () -> Unit
        get() = {
            OtaDialogUtils.showTipDialog(
                context,
                context.getString(R.string.thing_ota_ble_back_tip),
                context.getString(R.string.cancel_tip)
            )
        }

    /**
     * Default back handling, which closes the page through the view.
     */
    private inline val dealCommonOtaBackPressed: () -> Unit
        get() = {
            mView.exitPage()
        }

    /**
     * Decides whether one entry blocks leaving. It returns false when DeviceUtils has no bean for
     * devId, when the device is Wi-Fi/BLE, or when communicationId equals devId and
     * protocolAttribute is positive. Otherwise it returns true only if otaStatus is 2 and one of
     * isSigMesh, isSingleBle, isBeacon or isBlueMesh holds. For example, a single-BLE device whose
     * communicationId differs from its devId and whose otaStatus is 2 gives true.
     */
    private inline val forbiddenReturn: (UpgradeDevUIBean) -> Boolean
        get() = forbiddenReturn@{ upgradeDevBean ->
            val device = DeviceUtils.getDeviceBean(upgradeDevBean.devId) ?: return@forbiddenReturn false
            if (DeviceUtils.isWifiBleDevice(upgradeDevBean.devId)) return@forbiddenReturn false
            return@forbiddenReturn if (TextUtils.equals(
                    device.communicationId, device.devId
                ) && device.protocolAttribute > 0
            ) false
            else upgradeDevBean.otaStatus == 2 && (device.isSigMesh || device.isSingleBle || device.isBeacon || device.isBlueMesh)
        }

    private inline val handleUpgradeListStatus: (DevOtaStatusUIBean, List<UpgradeDevUIBean>) -> Unit
        get() = handleUpgradeListStatus@{ statusBean, updatedList ->
            val devName = statusBean.devName
            L.d(
                TAG, "handleUpgradeListStatus, 【$devName】status: ${statusBean.status}" +
                        ", errorCode: ${statusBean.errorCode}"
            )
            // The cache is replaced before the view reloads, so a later back press judges the
            // updated statuses.
            devUpdateList.clear()
            devUpdateList.addAll(updatedList)
            mView.reloadDevList(statusBean, updatedList)
            when (statusBean.status) {
                101 -> {
                    // Only a status 101 with an errorCode other than "5000" and a non-null devName
                    // is counted per devId.
                    if (TextUtils.equals(statusBean.errorCode, "5000")
                        .not() && devName != null
                    ) {
                        val devId = statusBean.devId
                        mSuccessCallbackTimesMap[devId] =
                            (mSuccessCallbackTimesMap[devId] ?: 0) + 1
                        L.i(
                            TAG,
                            "Current device has call success ${mSuccessCallbackTimesMap[devId]} times."
                        )
                        // Trace for one devId. The first callback sets the count to 1 and toasts.
                        // The second sets it to 2, removes the entry and returns silently. A third
                        // starts again at 1 and toasts.
                        if (mSuccessCallbackTimesMap[devId]!! > 1) {
                            mSuccessCallbackTimesMap.remove(devId)
                            // Device has success more than once. Just return directly.
                            return@handleUpgradeListStatus
                        }
                        ThingToast.show(
                            context,
                            context.getString(R.string.thing_device_upgrade_list_ota_success, devName)
                        )
                    }
                }

                4 -> {
                    // For status 4 the errorCode picks the reaction. Codes other than the three
                    // listed here do nothing.
                    when (statusBean.errorCode) {
                        "5000" -> mView.remindShowLatestVersion(statusBean)
                        "5002" -> {
                            val msg =
                                context.getString(R.string.thing_device_upgrade_ble_device_update_max)
                            val confirm = context.getString(R.string.ota_I_know)
                            OtaDialogUtils.showTipDialog(context, msg, confirm)
                        }

                        "5005" -> {
                            val msg = context.getString(R.string.ota_wifi_signal_weak_tips)
                            val confirm = context.getString(R.string.ota_still_update)
                            val cancel = context.getString(R.string.ota_I_know)
                            // The user's choice is passed to the model as true for confirm and
                            // false for cancel, for the same devId. Both handlers return true.
                            OtaDialogUtils.showConfirmAndCancelDialog(
                                context,
                                msg,
                                confirm,
                                cancel,
                                object : BooleanConfirmAndCancelListener {
                                    override fun onConfirm(data: Any?): Boolean {
                                        mModel.continueUpdate(statusBean.devId, true)
                                        return true
                                    }

                                    override fun onCancel(data: Any?): Boolean {
                                        mModel.continueUpdate(statusBean.devId, false)
                                        return true
                                    }
                                })
                        }
                    }
                }

                else -> {
                    // DO NOTHING
                }
            }
        }

    override fun batchUpgrade(deviceList: List<String>) {
    }

    override fun destroy() {
        // Only the model is released. The cached list and the counter map are left as they are.
        mModel.destroy()
    }

    /**
     * 拉取待升级设备列表
     */
    override fun getUpgradeDevList() {
        // This loading view is hidden in handleMessage when a message with what 16 or 17 arrives.
        ProgressUtils.showLoadViewInPage(context)
        mModel.fetchDevListTobeUpgraded()
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1002 && data != null) {
            data.getIntExtra("ota_upgrade_state", 1)
        }
    }

    override fun handleBackPressed() {
        // The first entry for which forbiddenReturn is true shows the tip and stops the loop. An
        // empty list closes the page.
        for (devBean in devUpdateList) {
            if (forbiddenReturn(devBean)) {
                dealBleOtaBackPressed.invoke()
                return
            }
        }
        dealCommonOtaBackPressed.invoke()
    }

    override fun handleDevItemClick(devId: String) {
        val env = Wgine.getEnv()
        // The environment check applies only to devices DeviceUtils reports as under the online
        // env. If the app env is not ONLINE, a tip is shown and no navigation happens.
        if (DeviceUtils.isDevUnderOnlineEnv(devId) && env != ApiConfig.EnvConfig.ONLINE) {
            // check current env. and tip user to switch env.
            val msg = context.getString(R.string.env_wrong_tip)
            val confirm = context.getString(R.string.ota_I_know)
            OtaDialogUtils.showTipDialog(context, msg, confirm)
            return
        }
        navigateToOtaDetails(devId)
    }

    /**
     * Removes the latest version firmware of the given device from the model.
     */
    override fun handleLatestVersionDev(statusBean: DevOtaStatusUIBean) {
        mModel.removeLatestVersionFirmware(statusBean)
    }

    override fun handleMessage(msg: Message): Boolean {
        // msg.obj is cast to Result before what is examined, so every message reaching this method
        // must carry a Result.
        val result = msg.obj as Result
        when (msg.what) {
            16 -> {
                // This is an unchecked cast, and the model must put a List of UpgradeDevUIBean in
                // the result.
                val devList = result.obj as List<UpgradeDevUIBean>
                ProgressUtils.hideLoadingViewInPage()
                if (mView.hasFailureView()) {
                    mView.removeFailureView()
                }
                // An empty result shows the empty view without clearing devUpdateList, so the
                // previous entries still govern back handling.
                if (devList.isEmpty()) {
                    mView.showEmptyView()
                } else {
                    devUpdateList.clear()
                    devUpdateList.addAll(devList)
                    mView.displayDevList(devList)
                }
            }

            17 -> {
                ProgressUtils.hideLoadingViewInPage()
                // The failure view is added only if it is not already showing.
                if (!mView.hasFailureView()) {
                    mView.showFailureView()
                }
            }

            18 -> {
                // The first element of the pair is the status bean and the second is the full
                // updated list.
                val resultPair = result.obj as Pair<DevOtaStatusUIBean, List<UpgradeDevUIBean>>
                handleUpgradeListStatus.invoke(resultPair.first, resultPair.second)
            }

            19 -> {
                L.i(TAG, "all devices upgraded succeed in this home.")
                // devUpdateList is not cleared here either.
                mView.showEmptyView()
            }
        }
        // Handled messages are still passed on to the base presenter, and its return value is
        // used.
        return super.handleMessage(msg)
    }

    override fun startUpgrade(devId: String) {
        L.d(TAG, "startUpgrade, devId: $devId.")
        // If the model returns no checker for this devId, nothing is started. Otherwise startOta
        // runs only inside the check callback.
        mModel.getUpgradeClickChecker(devId)?.check {
            // After check, start to upgrade.
            L.i(TAG, "startUpgrade >> after check, begin to upgrade.")
            mModel.startOta(devId)
        }
    }

    private fun navigateToOtaDetails(devId: String) {
        // Opens the "update_firmware" route with the devId and from_dev_list set to true.
        val builder = UrlBuilder(context, "update_firmware")
        val extra = Bundle().apply {
            putString("devId", devId)
            putBoolean("from_dev_list", true)
        }
        builder.putExtras(extra)
        UrlRouter.execute(builder)
    }

    companion object {
        /**
         * Log tag shared by this presenter's debug and info logs.
         */
        const val TAG = "firmware_ota_DevsListUpgradePresenter"
    }
}
