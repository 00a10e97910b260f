package com.calverex.smart.panel.newota.check

import android.content.Context
import com.calverex.smart.uispecs.component.dialog.CustomDialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.utilscore.ThingFileDownloader

/**
 * 确认取消下载：停止下载并关闭下载弹窗
 */
class CancelDownloadCallback(
    private val downloadTask: ThingFileDownloader.DownloadTask?,
    private val customDialog: CustomDialog?,
    private val checker: ApConnectionOtaAutoChecker,
    private val context: Context
) : FamilyDialogUtils.ConfirmListener {

    override fun onConfirmClick() {
        downloadTask?.cancel()
        checker.mDownloading = false
        customDialog?.let {
            if (it.isShowing && checker.isActivityActive(context)) {
                it.dismiss()
            }
        }
    }
}
