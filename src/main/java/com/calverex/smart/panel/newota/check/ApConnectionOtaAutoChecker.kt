/*
 * Decides, for a device reached over its own hotspot, whether to offer a firmware download or a
 * package transfer. autoCheck first refreshes the cached current version when the device is
 * locally online. It then asks the OTA logic plugin for the firmware list and hands the reply to
 * AutoCheckCallback, which calls back into onNewVersion or gotoTransferPackage. onNewVersion
 * builds a bottom dialog whose start button runs a download task saving into the OTA package
 * directory. Its close button reads mDownloading to choose between dismissing at once and asking
 * for confirmation. Both plugin queries return early when OtaUseCaseManager has no use case.
 */
package com.calverex.smart.panel.newota.check

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.ota.R
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.panel.newota.view.DynamicProgressBar
import com.calverex.smart.panel.newota.utils.Md5Utils
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOTACheckResult
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.listener.ThingDevListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager
import com.calverex.smart.uispecs.component.dialog.CustomDialog
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader

/**
 * 直连（AP-HS）设备是否有升级的实现
 */
class ApConnectionOtaAutoChecker : IOtaChecker {

    companion object {
        const val TAG = "firmware_ota_ApConnectionOtaAutoChecker"
    }

    /**
     * Created lazily by checkOnlineStatus through the device plugin and kept for later calls. It
     * stays null when the plugin service is unavailable.
     */
    private var thingDevice: IThingDevice? = null

    /**
     * Decides whether the close button dismisses the download dialog directly or asks the user
     * first. Nothing in this class assigns it; because it is internal, other classes in the module
     * that hold this checker can set it.
     */
    internal var mDownloading: Boolean = false

    override fun onDestroy() {
        //do nothing
    }

    /**
     * 直连（AP-HS）设备是否有升级的实现
     * @param context Context
     * @param devId String
     * @param iResultCallback IOTACheckResult?
     * @param isNightTheme Boolean
     */
    override fun autoCheck(context: Context, devId: String, iResultCallback: IOTACheckResult?, isNightTheme: Boolean) {
        //1. 查询本地设备
        val localDev = DeviceUtils.getDeviceBean(devId)
        // Without a cached device bean nothing is queried and the result callback is never
        // invoked.
        localDev ?: return

        val isOnline = localDev.isLocalOnline
        // Only a locally online device is asked for its running version; an offline one keeps
        // whatever version was cached before.
        if (isOnline) {
            //如果设备在线，就更新本地设备版本
            queryAndSaveLocalDevInfo(devId)
        }

        val otaUseCase = OtaUseCaseManager.getInstance().otaUseCase
        // With no use case the check ends silently. The version refresh above has already been
        // attempted by then, and it also returns early without a use case.
        if (otaUseCase == null) {
            return
        }

        //2. 查询云端设备版本列表
        val otaLogicPlugin = otaUseCase.obtainOtaLogicPlugin(devId)
        // AutoCheckCallback receives this checker so it can open the download or transfer dialog
        // itself when no result callback was supplied.
        otaLogicPlugin.getFirmwareList(
            AutoCheckCallback(
                iResultCallback,
                localDev,
                this,
                context,
                devId,
                otaUseCase
            )
        )
    }

    /**
     * The device instance is created only on the first call, but the listener is registered again
     * on every call.
     */
    private fun checkOnlineStatus(devId: String) {
        if (thingDevice == null) {
            thingDevice = getThingDevice(devId)
        }
        thingDevice?.registerDevListener(thingDevListener)
    }

    private val thingDevListener: ThingDevListener = object : ThingDevListener {
        override fun onStatusChanged(devId: String, online: Boolean) {
            // Each report of the device being online refreshes the cached version; an offline
            // report does nothing.
            if (online) {//如果设备在线，就更新本地设备版本
                queryAndSaveLocalDevInfo(devId)
            }
        }
    }

    private fun queryAndSaveLocalDevInfo(devId: String) {
        val otaUseCase = OtaUseCaseManager.getInstance().otaUseCase
        if (otaUseCase == null) {
            return
        }
        val otaLogicPlugin = otaUseCase.obtainOtaLogicPlugin(devId)
        // The reply only updates the local firmware cache; nothing is returned to the caller of
        // this method.
        otaLogicPlugin.getLocalDevFirmwareInfo(
            LocalDevInfoCallback(
                otaUseCase,
                devId
            )
        )
    }

    // 提示用户下载升级包
    @SuppressLint("SetTextI18n")
    internal fun onNewVersion(
        context: Context,
        devId: String,
        firmwares: List<FirmwareUpgradeInfoBean>?,
        otaUseCase: IOtaUseCase
    ) {
        // Only entries with upgradeStatus 1 are offered. A null, empty or fully filtered list
        // shows no dialog.
        val newVersionFirmwares = filterNewVersionFirmwares(firmwares)
        newVersionFirmwares ?: return
        if (newVersionFirmwares.isEmpty()) return

        val view = View.inflate(context, R.layout.ota_dialog_firmware_download_layout, null)

        val tvTitle = view.findViewById<TextView>(R.id.ota_download_title)
        val tvSubtitle = view.findViewById<TextView>(R.id.ota_download_subtitle)
        val tvDesc = view.findViewById<TextView>(R.id.ota_download_desc)
        val tvDownloadInfo = view.findViewById<TextView>(R.id.ota_download_status_info)
        val tvStartDownload = view.findViewById<TextView>(R.id.ota_download_start)
        val dynamicProgressBar: DynamicProgressBar =
            view.findViewById<View>(R.id.ota_download_pb_progress) as DynamicProgressBar
        val ivClose = view.findViewById<ImageView>(R.id.ota_download_close)

        // Only the first remaining entry is shown and downloaded, even if several have status 1.
        val firmwareUpgradeInfoBean: FirmwareUpgradeInfoBean = newVersionFirmwares[0]
        // For example, version 1.2.0 gives the new-version string followed by ": V1.2.0".
        tvTitle.text = context.getString(R.string.ota_has_new_version) + ": V" + firmwareUpgradeInfoBean.version
        tvSubtitle.text = OtaDataWrapper.getFormatFileSize(firmwareUpgradeInfoBean.fileSize)

        tvDesc.text = context.getString(
            R.string.thing_direct_connection_ota_download_desc,
            DeviceUtils.getHotSpotName(devId)
        )

        //弹出的用户下载层
        val customDialog : CustomDialog? = FamilyDialog.Builder.create()
            .ContentBuild(ContentCustomManager(context, view))
            .CancelBuild(false)
            .hasSpace(true)
            .isFromBottom(true)
            .build()
            .show(context)

        //下载 Downloader
        val url = firmwareUpgradeInfoBean.url
        // The task is built as soon as the dialog appears but starts only when the start button is
        // pressed. Its listener is handed the start button, progress bar, status text, dialog, use
        // case and device id.
        val downloadTask: ThingFileDownloader.DownloadTask? = createDownloader(
            context,
            url,
            DownloadTaskListener(
                context,
                this,
                tvStartDownload,
                dynamicProgressBar,
                tvDownloadInfo,
                customDialog,
                otaUseCase,
                devId
            )
        )

        //点击关闭(X)后提示用户时候确认关闭
        ivClose.setOnClickListener {
            // When no download is running, the dialog closes only if it is still showing and the
            // context is a live Activity; with a non-Activity context it stays open.
            if (!mDownloading) {
                customDialog?.let { dialog ->
                    if (dialog.isShowing && isActivityActive(context)) {
                        dialog.dismiss()
                    }
                }
            } else {
                // During a download the user must confirm first; CancelDownloadCallback receives
                // the task, the dialog and this checker to act on the answer.
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    context,
                    "",
                    context.getString(R.string.thing_direct_connection_cancel_download_tip),
                    CancelDownloadCallback(downloadTask, customDialog, this, context)
                )
            }
        }

        //开始下载
        tvStartDownload.setOnClickListener {
            // A null task makes the button do nothing; repeated presses call start again on the
            // same task.
            if(downloadTask == null) {
                return@setOnClickListener
            }
            downloadTask.start()
        }
    }

    /**
     * 提示用户去传包页面传包
     * @param context Context
     * @param devId String
     */
    internal fun gotoTransferPackage(context: Context, devId: String) {
        val hotspotName = DeviceUtils.getHotSpotName(devId)
        // The prompt text names the hotspot, so without one no dialog is shown.
        if (TextUtils.isEmpty(hotspotName)) {
            L.w(TAG, "Can not find hotspot name of ap device.")
            return
        }

        val content = context.getString(
            R.string.thing_direct_connection_download_finish_tip,
            hotspotName
        )
        val title: String? = ""
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            title,
            content,
            context.getString(R.string.thing_direct_connection_go_transport),
            context.getString(R.string.cancel),
            false,
            GotoTransferPackageCallback(context, devId)
        )
    }

    private fun createDownloader(
        context: Context,
        url: String,
        downloaderListener: Downloader.OnDownloaderListener
    ): ThingFileDownloader.DownloadTask {
        // The task from init is configured in place. The value returned by create is not used, and
        // the same task object is returned.
        val downloadTask = ThingFileDownloader.init(context)
        downloadTask.setUrl(url)
            .savePath(Md5Utils.getOtaPackageDir(), getFileName(url))
            .setListener(downloaderListener)
            .create()
        return downloadTask
    }

    /**
     * For "a/b/fw.bin" the last slash is at index 3, giving "fw.bin". A path with no slash gives
     * null, and a path ending in a slash gives an empty name.
     */
    private fun getFileName(path: String): String? {
        // 取最后一个 '/' 之后的部分作为文件名
        val lastSlashIndex = path.lastIndexOf("/")
        return if (lastSlashIndex != -1) {
            path.substring(lastSlashIndex + 1, path.length)
        } else {
            null
        }
    }

    private fun getThingDevice(devId: String?): IThingDevice? {
        // Returns null when the device plugin service is not registered.
        val plugin = PluginManager.service(
            IThingDevicePlugin::class.java
        ) ?: return null
        return plugin.newDeviceInstance(devId)
    }

    private fun filterNewVersionFirmwares(firmwares: List<FirmwareUpgradeInfoBean>?): List<FirmwareUpgradeInfoBean>? {
        // Null is returned only for a missing or empty input. A non-empty input with no matching
        // entry yields an empty list, which onNewVersion also treats as nothing to offer.
        return if (firmwares.isNullOrEmpty()) {
            null
        } else {
            firmwares.filter {
                it.upgradeStatus == 1
            }
        }
    }

    internal fun isActivityActive(context: Context): Boolean {
        // Only an Activity that is neither finishing nor destroyed counts as active. Any other
        // Context, such as the application context, returns false.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return false
            }
            return true
        }
        return false
    }

}
