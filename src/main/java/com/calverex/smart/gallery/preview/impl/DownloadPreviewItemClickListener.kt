package com.calverex.smart.gallery.preview.impl

import android.app.Activity
import com.calverex.smart.gallery.preview.tool.download.DownloadPictureUtil
import com.calverex.smart.gallery.preview.tool.download.IDownloadResult
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewActionItem
import com.calverex.smart.utils.FamilyToastUtil

/** The preview's download action: saves the shown picture to the phone's pictures. */
class DownloadPreviewItemClickListener : PreviewActionItem.OnItemClickListener {
    override fun onActionItemClick(context: Activity, position: Int, photoInfo: PhotoInfo) {
        val url = photoInfo.originalUrl ?: return
        DownloadPictureUtil.downloadPicture(context, url, object : IDownloadResult {
            override fun onDownloadSuccess(filePah: String) {
                context.runOnUiThread { FamilyToastUtil.showFamilyToast(context, "download success") }
            }

            override fun onDownloadFailed() {
                context.runOnUiThread { FamilyToastUtil.showFamilyToast(context, "download failed") }
            }

            override fun onDownloadProgress(progress: Int) {}
        })
    }
}
