// Stand-in for the photo-view library bundled with the chat plug-in under this package (no registry
// serves it): shows the photo and tells taps on it from taps beside it; no zoom.
package com.dordavel.channel.plugin.android.view.external.photoview

import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

/**
 * Tells taps on a photo shown in an [ImageView] from taps beside it: a tap on the photo is given
 * as a fraction (0..1) of the photo's width and height.
 */
class PhotoViewAttacher(private val imageView: ImageView) : View.OnTouchListener {
    interface OnPhotoTapListener {
        fun onPhotoTap(view: View?, x: Float, y: Float)

        fun onOutsidePhotoTap()
    }

    var onPhotoTapListener: OnPhotoTapListener? = null

    private val detector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap(e.x, e.y)
            return true
        }
    })

    init {
        imageView.setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)

    private fun onTap(x: Float, y: Float) {
        val listener = onPhotoTapListener ?: return
        val drawable = imageView.drawable
        val rect = drawable?.let {
            RectF(0f, 0f, it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat()).also { r -> imageView.imageMatrix.mapRect(r) }
        }
        if (rect != null && rect.contains(x, y)) {
            listener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height())
        } else {
            listener.onOutsidePhotoTap()
        }
    }
}
