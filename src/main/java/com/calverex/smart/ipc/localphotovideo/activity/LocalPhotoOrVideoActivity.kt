/*
 * An album screen that swaps in a LocalPhotoOrVideoPresenter built from the extra album names and
 * absolute paths. Every media query is gated on write-storage permission. The query runs at once
 * when permission is already held. Otherwise it runs after the user grants permission in the
 * result callback.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.Manifest
import android.content.pm.PackageManager
import com.calverex.smart.album.R
import com.calverex.smart.album.activity.AlbumActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter

class LocalPhotoOrVideoActivity : AlbumActivity() {

    override fun initPresenter() {
        mPresenter = LocalPhotoOrVideoPresenter(
            this,
            this,
            mExtraAlbumNames,
            mExtraAbsolutePaths
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 10 is the request code passed in queryMedia; other codes are left to the base handling
        // above.
        if (10 == requestCode) {
            // An empty results array, as from a cancelled request, counts as denied and shows the
            // storage hint.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter?.queryMedia()
            } else {
                CameraToastUtil.showToast(this, R.string.pps_open_storage)
            }
        }
    }

    override fun queryMedia() {
        // With permission already granted the query runs now; otherwise onRequestPermissionsResult
        // runs it once the user grants.
        if (PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mPresenter?.queryMedia()
        } else {
            PermissionUtils.requestPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        }
    }
}
