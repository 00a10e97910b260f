package com.calverex.smart.album.presenter

import android.content.Context
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContentContract
import com.calverex.smart.album.utils.AlbumTools

/**
 * Deletes the media shown on the content screen and tells the screen when it is gone.
 */
class AlbumContentPresenter(val context: Context, val view: AlbumContentContract.View) {
    private val albumTools = AlbumTools(context)

    fun deleteFile(mediaBean: MediaBean?) {
        if (mediaBean == null) return
        albumTools.deleteFile(context, mediaBean.mediaUri) { deleted ->
            if (deleted) {
                view.onDeleteMediaFinish(mediaBean)
            }
        }
    }

    fun onDestroy() {
        albumTools.cancelQuery()
    }
}
