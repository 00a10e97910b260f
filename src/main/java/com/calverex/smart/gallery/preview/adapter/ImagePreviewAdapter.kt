/*
 * Supplies ViewPager pages, each one a zoomable Fresco drawee showing one PhotoInfo from a remote
 * URL or a local file path. The constructor fixes a decode size from the screen metrics along with
 * the maximum zoom. instantiateItem inflates and configures a page through getNormalPreview, and
 * destroyItem detaches it. Single taps are forwarded to galleryViewClickListener.
 * removeItemAtPosition edits the list in place and relies on POSITION_NONE, so every page is
 * rebuilt.
 */
package com.calverex.smart.gallery.preview.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeViewSupport
import com.calverex.smart.gallerypick.bean.PhotoInfo
import java.io.File

class ImagePreviewAdapter(
    context: Context,
    photoList: List<PhotoInfo>,
    maxScale: Float
) : PagerAdapter() {

    private var list: List<PhotoInfo>

    /**
     * Fallback decode size, used when reading the display metrics fails.
     */
    private var width = 1000

    private var height = 1000

    private var mContext: Context? = null

    private var maxZoomScale: Float


    interface OnGalleryViewClickListener {
        fun onGalleryViewClick()
    }

    @JvmField
    var galleryViewClickListener: OnGalleryViewClickListener? = null

    init {
        list = photoList
        mContext = context
        this.maxZoomScale = maxScale
        try {
            width = mContext!!.resources.displayMetrics.widthPixels
            // Decode height is half the screen height when that exceeds the width, otherwise the
            // width. For example, 1080x2400 gives 1200, while 1080x1920 gives 960, which falls
            // back to 1080.
            val maxHeight = mContext!!.resources.displayMetrics.heightPixels * 0.5
            height = if (maxHeight > width) maxHeight.toInt() else width
        } catch (e: Exception) {
            L.w(TAG, "ImagePreviewAdapter  $e")
        }
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and recreate all pages, so a
     * removed photo disappears from the pager.
     */
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = getNormalPreview(mContext!!, position)
        container.addView(view)
        return view
    }

    private fun getNormalPreview(context: Context, position: Int): View {
        val rootView: View = View.inflate(context, R.layout.layout_normal_view, null)
        val photoView: ZoomableDraweeViewSupport =
            rootView.findViewById<View>(R.id.zd_photo_view) as ZoomableDraweeViewSupport
        val abstractAnimatedZoomableController = photoView
            .getZoomableController() as AnimatedZoomableControllerSupport
        abstractAnimatedZoomableController.setMaxScaleFactor(maxZoomScale)
        val photoInfo = list[position]
        var photoUri: Uri? = null
        // An empty originalUrl leaves photoUri null. A string containing "http" anywhere is parsed
        // as a URL, and anything else is treated as a file path.
        if (!TextUtils.isEmpty(photoInfo.originalUrl)) {
            photoUri = if (photoInfo.originalUrl!!.contains("http")) {
                Uri.parse(photoInfo.originalUrl)
            } else {
                Uri.fromFile(File(photoInfo.originalUrl!!))
            }
        }
        val hierarchy = photoView.getHierarchy() as GenericDraweeHierarchy
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        // Allows the parent to intercept touches while the image is zoomed.
        photoView.setAllowTouchInterceptionWhileZoomed(true)
        photoView.setIsLongpressEnabled(false)
        // a single tap on the photo is reported to the gallery click listener
        photoView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                galleryViewClickListener?.onGalleryViewClick()
                return true
            }
        })
        // Fresco downsamples the decoded bitmap toward width x height, which keeps memory bounded
        // for large photos.
        val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(photoUri)
            .setResizeOptions(ResizeOptions(width, height))
            .build()
        val dataSource = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .build()
        photoView.setController(dataSource)
        photoView.setOnClickListener {}
        return rootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        var photoView: ZoomableDraweeViewSupport? = null
        // Only a page whose object is itself a ZoomableDraweeViewSupport has its controller
        // cleared; the view is removed from the container in every case.
        if (list.isNotEmpty() && position < list.size) {
            if (any is ZoomableDraweeViewSupport) {
                photoView = any
            }
            photoView?.controller = null
        }
        container.removeView(any as View)
    }

    fun getData(): List<PhotoInfo> {
        return list
    }

    /**
     * The pager is not notified here, so existing pages keep showing the old data until
     * notifyDataSetChanged runs.
     */
    fun setData(list: ArrayList<PhotoInfo>) {
        this.list = list
    }

    fun removeItemAtPosition(position: Int) {
        // Out-of-range positions are ignored. The in-place removal needs the backing list to be an
        // ArrayList, like the one setData takes.
        if (list.isNotEmpty() && position < list.size) {
            (list as ArrayList<PhotoInfo>).removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * The scale is read in getNormalPreview, so only pages built after this call use the new
     * value.
     */
    fun setMaxScale(maxScale: Float) {
        this.maxZoomScale = maxScale
    }

    fun setGalleryViewClickListener(listener: OnGalleryViewClickListener) {
        galleryViewClickListener = listener
    }

    companion object {
        private const val TAG = "ImagePreviewAdapter"
    }
}
