package com.calverex.smart.album.activity

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

/**
 * The delete dialog's buttons on the album list: confirm deletes the selected media and leaves
 * the selection mode.
 */
class FooterMangerListener(private val activity: AlbumActivity) : BooleanConfirmAndCancelListener {
    override fun onConfirm(o: Any?): Boolean {
        activity.mPresenter?.deleteSelectFiles()
        activity.mAlbumAdapter?.cancel()
        activity.setViewStatus(101)
        return true
    }

    override fun onCancel(o: Any?): Boolean {
        return true
    }
}
