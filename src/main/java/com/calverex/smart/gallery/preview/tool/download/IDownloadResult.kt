package com.calverex.smart.gallery.preview.tool.download

/** What becomes of a picture download. */
interface IDownloadResult {
    fun onDownloadSuccess(filePah: String)
    fun onDownloadFailed()
    fun onDownloadProgress(progress: Int)
}
