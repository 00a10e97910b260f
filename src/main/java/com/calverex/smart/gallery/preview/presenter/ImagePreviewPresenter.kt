/*
 * Runs the image preview screen's storage permission check and picture download, and shows a toast
 * with the download outcome. The Context given to the constructor is kept in mView and cast to
 * ImagePreviewActivity wherever an activity is needed, so it must be that activity. Download
 * callbacks move to the UI thread before the toast is shown, while progress updates go only to
 * L.e.
 */
package com.calverex.smart.gallery.preview.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import com.calverex.smart.gallery.preview.tool.download.DownloadPictureUtil
import com.calverex.smart.gallery.preview.tool.download.IDownloadResult
import com.calverex.smart.utils.FamilyToastUtil

class ImagePreviewPresenter constructor(view: Context) : BasePresenter(), ImagePreviewContract.Presenter {

    private var mView: Context? = null

    companion object {
        private const val TAG = "ImagePreviewPresenter"
    }

    init {
        mView = view
    }


    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted to context. Otherwise it
     * returns false at once, and asks for the permission on mView with request code 1 only when
     * Android reports that no rationale is due. The user's answer arrives later in the activity's
     * onRequestPermissionsResult, not here.
     */
    override fun checkSelfPermission(context: Context): Boolean {
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mView as ImagePreviewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(mView as ImagePreviewActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            }
            false
        } else {
            true
        }
    }

    override fun downloadPicture(url: String) {
        // An empty url returns without starting a download or showing any toast.
        if (TextUtils.isEmpty(url)) {
            return
        }

        DownloadPictureUtil.downloadPicture(
            mView as ImagePreviewActivity,
            url,
            object : IDownloadResult {
                override fun onDownloadSuccess(filePah: String) {
                    L.e(TAG, "onDownloadSuccess $filePah")
                    (mView as ImagePreviewActivity).runOnUiThread {
                        FamilyToastUtil.showFamilyToast(mView as ImagePreviewActivity, "download success")
                    }
                }

                override fun onDownloadFailed() {
                    L.e(TAG, "onDownloadFailed")
                    (mView as ImagePreviewActivity).runOnUiThread {
                        FamilyToastUtil.showFamilyToast(mView as ImagePreviewActivity, "download failed")
                    }
                }

                override fun onDownloadProgress(progress: Int) {
                    L.e(TAG, "onDownloadProgress $progress")
                }

            })

    }
}
