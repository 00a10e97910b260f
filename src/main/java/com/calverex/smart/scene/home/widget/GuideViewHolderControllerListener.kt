/*
 * Fresco controller listener for guide images that starts playback once a final animated image is
 * set, ignores intermediate images and prints the stack trace of a load failure.
 */
package com.calverex.smart.scene.home.widget

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class GuideViewHolderControllerListener : BaseControllerListener<ImageInfo>() {
    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
    }

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
        if (imageInfo != null && anim != null) {
            anim.start()
        }
    }

    override fun onFailure(id: String, throwable: Throwable) {
        throwable.printStackTrace()
    }
}
