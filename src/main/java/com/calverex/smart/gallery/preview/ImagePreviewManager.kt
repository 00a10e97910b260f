/*
 * Packs a photo list and preview settings into a Bundle and routes it to the "gallery_preview"
 * module, which GalleryPreviewApp turns into an ImagePreviewActivity launch. Action items do not
 * go in the bundle; they travel separately through the shared PreviewAction singleton.
 */
package com.calverex.smart.gallery.preview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.smart.gallerypick.bean.PreviewConfigBean

class ImagePreviewManager {

    companion object {
        /**
         * Single process-wide instance, created on first access under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
            ImagePreviewManager()
        })
    }

    /**
     * preview pictures
     *
     * @param index      position shown first
     * @param configBean checkout [PreviewConfigBean]
     */
    fun loadPhotoWithUri(context: Context, index: Int, configBean: PreviewConfigBean, photoInfos: ArrayList<PhotoInfo>) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("picture_content", photoInfos)
        // A null list leaves in place whatever items an earlier call stored.
        if (configBean.actionItems != null) {
            PreviewAction.instance.actionItems = configBean.actionItems
        }
        bundle.putInt("position", index)
        bundle.putBoolean("isDragClose", configBean.panToDismiss)
        bundle.putFloat("maxZoomScale", configBean.maxZoomScale)
        bundle.putBoolean("isShowIndicator", configBean.showIndexIndicator)
        bundle.putBoolean("isDisplayTitle", configBean.displayActionTitle)
        bundle.putBoolean("isContainAction", configBean.containActionItem)

        // A non-Activity context produces no navigation at all.
        if (context is Activity) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    "gallery_preview",
                    bundle
                )
            )
        }
    }
}
