/*
 * Feeds a RecyclerView of pages with photo and video items built from a list of MediaBean,
 * choosing a holder type for each item. Photos are shown in a zoomable image view, and videos are
 * shown in AlbumVideoView. Holders keep only a weak reference back to the adapter. Through it,
 * taps and playback events change the shared immersion flag, which the adapter reports to one
 * owner listener along with video progress and data changes. The owner drives the live pages by
 * posting payload codes through partial binds: a scroll stops video, a restart resumes it, and
 * seek codes forward the owner's seek bar state to the video holder.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.view.AlbumVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

open class AlbumContentAdapter(
    private val mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list owned by the adapter. updateData copies the caller's items into it, and
     * mediaList returns this same list typed as read-only, so readers see later changes.
     */
    private val mMediaList: MutableList<MediaBean> = ArrayList()

    /**
     * Immersion state shared by every holder. Only switchImmersionMode changes it, so each real
     * flip passes the change check there and reaches the listener.
     */
    var isImmersed = false
        private set

    private var mOnAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null

    val onAlbumContentAdapterListener: OnAlbumContentAdapterListener?
        get() = mOnAlbumContentAdapterListener

    val mediaList: List<MediaBean>
        get() = mMediaList

    fun setOnAlbumContentAdapterListener(listener: OnAlbumContentAdapterListener) {
        mOnAlbumContentAdapterListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IMediaViewHolder) {
            holder.onBindViewHolder(mMediaList[position])
        }
    }

    /**
     * switch the immersion mode
     *
     * @see .switchImmersionMode
     */
    fun switchImmersionMode() {
        // Toggles the flag and always animates. For example, a current false becomes true, and the
        // listener receives (true, true).
        this.switchImmersionMode(!isImmersed, true)
    }

    /**
     * switch the immersion mode
     *
     * @param isImmersed set the current immersion mode
     */
    fun switchImmersionMode(isImmersed: Boolean, isAnimate: Boolean) {
        // Requests equal to the current state are dropped, so the listener fires only on a real
        // change. Repeated forced true calls from video playback stay silent after the first.
        if (this.isImmersed != isImmersed) {
            this.isImmersed = isImmersed
            onAlbumContentAdapterListener?.onSwitchImmersionMode(isImmersed, isAnimate)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload list means a partial update. Only payloads[0] is read, any further
        // payloads in the same list are ignored, and the item is not rebound.
        if (payloads.size > 0) {
            when (payloads[0]) {
                PAYLOAD_PAGE_SCROLLED -> {
                    if (holder is IMediaViewHolder) {
                        holder.onViewPagerScrolled()
                    }
                }
                PAYLOAD_PAGE_RESTART -> {
                    if (holder is VideoViewHolder) {
                        holder.onActivityRestart()
                    }
                }
                // The progress is pulled from the listener at bind time rather than carried in the
                // payload. With no listener set, the video is not moved.
                PAYLOAD_SEEK_PROGRESS_CHANGED -> {
                    if (holder is VideoViewHolder) {
                        onAlbumContentAdapterListener?.apply {
                            holder.onProgressChanged(getSeekBarProgress())
                        }
                    }
                }
                PAYLOAD_SEEK_START -> {
                    if (holder is VideoViewHolder) {
                        holder.onStartTrackingTouch()
                    }
                }
                PAYLOAD_SEEK_STOP -> {
                    if (holder is VideoViewHolder) {
                        holder.onStopTrackingTouch()
                    }
                }
                else -> {

                }
            }
        } else {
            // An empty payload list falls back to a full bind of the item.
            this.onBindViewHolder(holder, position)
        }
    }

    /**
     * callbacks from the adapter and its view holders to the owner of the adapter
     */
    interface OnAlbumContentAdapterListener {
        fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean)

        fun onVideoProgressChanged(progress: Int, max: Int)

        fun isSelected(mediaBean: MediaBean): Boolean

        fun onNotifyDataSetChanged()

        fun getSeekBarProgress(): Int
    }

    /**
     * data may changed, notify Adapter the data has changed
     */
    private fun notifyDataChanged() {
        notifyDataSetChanged()
        onAlbumContentAdapterListener?.onNotifyDataSetChanged()
    }

    /**
     * Bounds-checked lookup. For example, with 3 items, positions -1 and 3 both return null
     * instead of throwing.
     */
    fun getItemBean(position: Int): MediaBean? {
        return if (position in 0 until mMediaList.size) {
            mMediaList[position]
        } else {
            null
        }

    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    /**
     * Matches by MediaBean equality. It returns -1 when the bean is absent and the first index
     * when duplicates exist.
     */
    fun getItemIndex(mediaBean: MediaBean): Int {
        return mMediaList.indexOf(mediaBean)
    }

    // 2 is the video view type, 1 the photo view type
    override fun getItemViewType(position: Int): Int {
        // The type code must match the cases in onCreateViewHolder, where any code other than 2
        // gets a photo holder. Unlike getItemBean, this lookup has no bounds check.
        return if (mMediaList[position].isVideo) 2 else 1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                // Holders receive a weak reference rather than the adapter itself. Once the
                // reference is cleared, the tap and player callbacks below do nothing.
                VideoViewHolder(
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.camera_album_recycle_item_video, parent, false),
                    WeakReference(this)
                )
            }
            else -> {
                PhotoViewHolder(
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.camera_album_recycle_item_photo, parent, false),
                    WeakReference(this)
                )
            }
        }
    }

    /**
     * remove the MediaBean and notify Adapter the data has changed, call this method manually
     */
    fun removeItem(mediaBean: MediaBean) {
        // Removes the first equal bean. If the bean is absent, nothing is removed, but the
        // RecyclerView and the listener are still notified.
        mMediaList.remove(mediaBean)
        notifyDataChanged()
    }

    fun updateData(mediaList: List<MediaBean>?) {
        // A null list leaves the current items untouched and sends no notification. An empty list
        // clears every item and does notify.
        if (mediaList == null) return
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataChanged()
    }

    /**
     * @param mAlbumContentAdapter hold this to control Full Screen
     */
    open class PhotoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        /**
         * Each bind builds a new image request, drawee controller and zoomable controller capped
         * at 3x scale. These replace whatever the reused view held before.
         */
        override fun onBindViewHolder(bean: MediaBean) {
            val request = ImageRequestBuilder
                .newBuilderWithSource(bean.mediaUri)
                .build()
            val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build()
            val defaultZoomableController: AnimatedZoomableControllerSupport =
                AnimatedZoomableControllerSupport.newInstance()
            defaultZoomableController.maxScaleFactor = 3.0f
            val mImageView =
                itemView.findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)
            mImageView.setZoomableController(defaultZoomableController)
            mImageView.controller = controller
            mImageView.setAllowTouchInterceptionWhileZoomed(false)
            val tapListener = DoubleTapGestureListener(mImageView)
            // a single tap switches the immersion mode, double taps zoom the image
            mImageView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // The tap is consumed even when the adapter reference is gone. In that case
                    // immersion simply does not change.
                    mAlbumContentAdapter?.get()?.switchImmersionMode()
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return tapListener.onDoubleTap(e)
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return tapListener.onDoubleTapEvent(e)
                }
            })
        }

        override fun onViewPagerScrolled() {
            // nothing to stop for a photo
        }
    }

    /**
     * @param mAlbumContentAdapter hold this to control Full Screen and Video State
     * notify OnAlbumVideoViewListener the progress is changed
     * @see .onProgressChanged
     */
    open class VideoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {

        private var videoView: AlbumVideoView? = null

        /**
         * Acts on the view cached by the last bind. Before any bind, videoView is null and nothing
         * happens.
         */
        open fun onActivityRestart() {
            videoView?.onActivityRestart()
        }


        override fun onBindViewHolder(bean: MediaBean) {
            // The view is looked up again on every bind and cached for the payload-driven methods
            // below.
            videoView = itemView.findViewById(R.id.view_album_video)
            videoView?.setData(bean)
            videoView?.setOnClickListener {
                mAlbumContentAdapter?.get()?.let {
                    it.switchImmersionMode()
                    // After the toggle, the view is given the adapter's resulting state so its own
                    // controls follow the shared flag.
                    videoView?.onImmersionModeChanged(it.isImmersed, true)
                }
            }
            videoView?.setOnAlbumVideoViewListener(object :
                AlbumVideoView.OnAlbumVideoViewListener {
                override fun onStartVideoWhenStopTrackingTouch() {
                    // After the seek bar is released and playback starts, immersion is forced on
                    // 2000 ms later. The adapter ignores this if immersion is already on.
                    videoView?.postDelayed({
                        mAlbumContentAdapter?.get()?.switchImmersionMode(true, true)
                    }, 2000)
                }

                override fun onPlayStateChanged(isPlaying: Boolean) {
                    // Any play state change, whether starting or pausing, enters immersion without
                    // animation and tells the view directly. This is needed because the adapter's
                    // listener call does not reach the view.
                    mAlbumContentAdapter?.get()?.switchImmersionMode(true, false)
                    videoView?.onImmersionModeChanged(true, false)
                }

                override fun onProgressChanged(progress: Int, max: Int) {
                    mAlbumContentAdapter?.get()?.run {
                        onAlbumContentAdapterListener?.let {
                            // Progress is forwarded only when the owner reports the bean captured
                            // at this bind as selected, so only that page's video drives
                            // onVideoProgressChanged.
                            if (it.isSelected(bean)) {
                                mAlbumContentAdapter?.get()
                                    ?.onAlbumContentAdapterListener?.
                                onVideoProgressChanged(progress, max)
                            }
                        }
                    }
                }

            })

        }

        /**
         * Reached through PAYLOAD_PAGE_SCROLLED, so a page scroll stops any playing video in a
         * bound holder.
         */
        override fun onViewPagerScrolled() {
            videoView?.stopVideo()
        }

        open fun onProgressChanged(progress: Int) {
            videoView?.onProgressChanged(progress)
        }

        open fun onStartTrackingTouch() {
            videoView?.onStartTrackingTouch()
        }

        open fun onStopTrackingTouch() {
            videoView?.onStopTrackingTouch()
        }
    }

    /**
     * Common contract for both holders, so the payload dispatch can call onViewPagerScrolled
     * without knowing the media type.
     */
    interface IMediaViewHolder {
        var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
        fun onBindViewHolder(bean: MediaBean)
        fun onViewPagerScrolled()
    }

    companion object {
        /**
         * Codes read from payloads[0] in the partial onBindViewHolder. Any other value is ignored
         * there.
         */
        const val PAYLOAD_PAGE_SCROLLED = 100
        const val PAYLOAD_PAGE_RESTART = 101
        const val PAYLOAD_SEEK_PROGRESS_CHANGED = 102
        const val PAYLOAD_SEEK_START = 103
        const val PAYLOAD_SEEK_STOP = 104
    }
}
