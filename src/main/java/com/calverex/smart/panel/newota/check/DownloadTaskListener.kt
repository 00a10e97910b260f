package com.calverex.smart.panel.newota.check

import android.content.Context
import android.view.View
import android.widget.TextView
import com.calverex.ota.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean
import com.calverex.smart.panel.newota.view.DynamicProgressBar
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.uispecs.component.dialog.CustomDialog
import com.calverex.utilscore.filedownloader.Downloader

/**
 * 直连设备固件包的下载进度：显示进度，下载完成后记下包的位置并提示去传包
 */
class DownloadTaskListener(
    private val context: Context,
    private val checker: ApConnectionOtaAutoChecker,
    private val tvStartDownload: TextView,
    private val progressBar: DynamicProgressBar,
    private val tvDownloadInfo: TextView,
    private val customDialog: CustomDialog?,
    private val otaUseCase: IOtaUseCase,
    private val devId: String
) : Downloader.OnDownloaderListener {

    override fun onDownloadProgress(progress: Int) {
        checker.mDownloading = true
        tvStartDownload.isEnabled = false
        progressBar.visibility = View.VISIBLE
        progressBar.setCurrentProgress(progress)
        tvDownloadInfo.text = context.getString(R.string.thing_direct_connection_downloading, progress)
    }

    override fun onDownloadError(errorCode: Int, errorMsg: String?) {
        L.w(ApConnectionOtaAutoChecker.TAG, "download failed, code: $errorCode, msg: $errorMsg")
        checker.mDownloading = false
        tvStartDownload.isEnabled = true
        progressBar.stopAnim()
        tvDownloadInfo.text = context.getString(R.string.thing_direct_connection_download_failed)
    }

    override fun onDownloadFinish(pathName: String?) {
        checker.mDownloading = false
        val cache = otaUseCase.getLocalDevFirmwareCache()
        val info = cache.getFirmwareInfo(devId) ?: FirmwareUpgradeInfoBean()
        info.filePath = pathName
        cache.setFirmwareInfo(devId, info)
        customDialog?.let {
            if (it.isShowing && checker.isActivityActive(context)) {
                it.dismiss()
            }
        }
        checker.gotoTransferPackage(context, devId)
    }
}
