// Stand-in for the photo-view library bundled with the chat plug-in under this package (no registry
// serves it): shows the photo and tells taps on it from taps beside it; no zoom.
package com.dordavel.channel.plugin.android.view.external.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view that reports taps on its photo and beside it. */
class PhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val attacher = PhotoViewAttacher(this)

    fun setOnPhotoTapListener(listener: PhotoViewAttacher.OnPhotoTapListener) {
        attacher.onPhotoTapListener = listener
    }
}
