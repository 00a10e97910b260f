/*
 * Routes the "gallery_preview" target to ImagePreviewActivity and copies the caller's bundle into
 * the launch intent.
 */
package com.calverex.smart.gallery.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("gallery_preview")
class GalleryPreviewApp : ModuleApp() {
    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(context, ImagePreviewActivity::class.java)
        // Nothing is launched when bundle is null; a positive requestCode with an Activity context
        // starts for result, while requestCode 0 or a non-Activity context falls back to a plain
        // startActivity.
        bundle?.run {
            intent.putExtras(this)
            val shouldForResult = requestCode > 0 && context is Activity
            if (shouldForResult) {
                (context as Activity).startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
