/*
 * Holds the preview screen's action items in one shared instance and dispatches a tapped item's
 * click to its listener, passing the photo and its position.
 */
package com.calverex.smart.gallery.preview

import android.app.Activity
import com.calverex.smart.gallery.preview.impl.DownloadPreviewItemClickListener
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewActionItem

/**
 * preview action
 *
 */
class PreviewAction {

    var actionItems: ArrayList<PreviewActionItem>? = null

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
            PreviewAction()
        })
    }

    fun invokeItemClick(context: Activity, itemIndex: Int, photoPosition: Int, photoInfo: PhotoInfo) {
        // Does nothing when no list is stored or itemIndex is at or past the list size.
        if (null != actionItems && itemIndex < actionItems!!.size) {
            // A download listener is swapped for a fresh DownloadPreviewItemClickListener instance
            // instead of the stored object.
            if (actionItems!![itemIndex].clickListener is DownloadPreviewItemClickListener) {
                val listener = DownloadPreviewItemClickListener()
                listener.onActionItemClick(context, photoPosition, photoInfo)
            } else {
                actionItems!![itemIndex].clickListener?.onActionItemClick(context, photoPosition, photoInfo)

            }
        }
    }
}
