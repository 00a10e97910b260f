/*
 * Shows a list of media beans as pages, using a photo holder or a video holder chosen by each
 * bean's type. Only the item at currentPosition loads its image or video data when bound. Partial
 * refreshes carry a payload flag that is sent to the matching holder call, such as stopping a
 * video or moving its seek position. Holders keep weak references back to the adapter so taps and
 * playback can switch immersion mode. The registered listener hears about a switch only when the
 * state actually changes, and it also supplies seek-bar progress and the selected bean.
 */
package com.calverex.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DefaultZoomableController
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView
import java.lang.ref.WeakReference

/**
 * @Description Album contents such as pictures or videos' Adapter
 */
class LocalAlbumContentAdapter(
    private val mContext: Context,
    private val showPhoto: ShowPhotoListener,
    private val showVideoCover: LocalAlbumVideoView.ShowVideoCoverListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type values must match what MediaContentBean.type holds, since getItemViewType returns
     * it unchanged. Payload values are compared with the first payload object of a partial bind.
     */
    companion object {
        //viewholder type : image
        const val TYPE_PHOTO = 1

        //viewholder type : video
        const val TYPE_VIDEO = 2

        //indicates that ViewPager has a page switch event
        const val PAYLOAD_PAGE_SCROLLED = 100

        //the hosting page is restarted
        const val PAYLOAD_PAGE_RESTART = 101

        //data update seekbar progress
        const val PAYLOAD_SEEK_PROGRESS_CHANGED = 102

        //tracking seekbar progress started
        const val PAYLOAD_SEEK_START = 103

        //tracking seekbar progress stopped
        const val PAYLOAD_SEEK_STOP = 104
    }

    //Media data list
    private val mMediaList: MutableList<MediaContentBean> = arrayListOf()

    //position of the item currently displayed
    var currentPosition = 0

    //whether in immersion mode
    private var immersed = false

    /**
     * While this is null, immersion switches are not reported, seek-progress payloads do nothing
     * and video progress is not forwarded.
     */
    private var onAlbumContentAdapterListener: OnAlbumContentAdapterListener? = null

    /**
     * The bean's own type is the view type, so any value other than TYPE_VIDEO later gets the
     * photo layout.
     */
    override fun getItemViewType(position: Int): Int {
        return mMediaList[position].type
    }

    override fun getItemCount(): Int {
        return mMediaList.size
    }

    /**
     * A holder that does not implement IMediaViewHolder is left unbound, because the safe cast
     * yields null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? IMediaViewHolder)?.onBindViewHolder(mMediaList[position], position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>
    ) {
        // Only the first payload is checked, so any further flags in the same batch are ignored.
        // An unknown flag binds nothing at all, while an empty list does a full bind.
        if (payloads.isNotEmpty()) {
            val flag = payloads[0]
            // The page-scroll flag goes to both holder kinds: photos ignore it and videos stop
            // playback. Every other flag reaches only video holders.
            if (flag == PAYLOAD_PAGE_SCROLLED) {
                (holder as? IMediaViewHolder)?.onViewPagerScrolled()
            } else if (flag == PAYLOAD_PAGE_RESTART) {
                (holder as? VideoViewHolder)?.onActivityRestart()
            } else if (flag == PAYLOAD_SEEK_PROGRESS_CHANGED) {
                (holder as? VideoViewHolder)?.let {
                    // The progress value is not carried in the payload. It is read from the
                    // listener at the moment the payload is handled.
                    onAlbumContentAdapterListener?.seekBarProgress?.let { progress ->
                        it.onProgressChanged(progress)
                    }
                }
            } else if (flag == PAYLOAD_SEEK_START) {
                (holder as? VideoViewHolder)?.onStartTrackingTouch()
            } else if (flag == PAYLOAD_SEEK_STOP) {
                (holder as? VideoViewHolder)?.onStopTrackingTouch()
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Any viewType other than TYPE_VIDEO is inflated as a photo page.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_VIDEO) {
            val itemView = LayoutInflater.from(mContext).inflate(
                R.layout.local_camera_album_recycle_item_video, parent, false
            )
            // Because the reference is weak, the holder does not keep the adapter reachable. Once
            // it is cleared, every callback that goes through it silently does nothing.
            VideoViewHolder(itemView, WeakReference(this), showVideoCover)
        } else {
            val itemView = LayoutInflater.from(mContext).inflate(
                R.layout.local_camera_album_recycle_item_photo, parent, false
            )
            PhotoViewHolder(itemView, WeakReference(this), showPhoto)
        }
    }

    //replace the data
    fun updateData(mediaList: List<MediaContentBean>?) {
        // A null list keeps the current data, while an empty list clears every page.
        mediaList ?: return
        mMediaList.clear()
        mMediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * Delete the media data specified in the list
     */
    fun removeItem(mediaBean: MediaContentBean) {
        // Removes only the first bean equal to the argument. currentPosition is not adjusted, so
        // it may afterwards point at a different item or past the end.
        mMediaList.remove(mediaBean)
        notifyDataSetChanged()
    }

    /**
     * Out-of-range positions, including -1 from getItemIndex, give null instead of throwing.
     */
    fun getItemBean(position: Int): MediaContentBean? {
        return if (position in mMediaList.indices) {
            mMediaList[position]
        } else null
    }

    /**
     * Returns the index of the specified media bean in the list
     */
    fun getItemIndex(mediaBean: MediaContentBean): Int {
        // Returns -1 when no equal bean is in the list.
        return mMediaList.indexOf(mediaBean)
    }

    fun setOnAlbumContentAdapterListener(listener: OnAlbumContentAdapterListener) {
        this.onAlbumContentAdapterListener = listener
    }


    /**
     * Notifies the listener only on a real change. For example, repeated play-state callbacks that
     * ask for true while already immersed produce no extra notification.
     */
    private fun switchImmersionMode(immersed: Boolean, animate: Boolean) {
        if (this.immersed != immersed) {
            this.immersed = immersed
            onAlbumContentAdapterListener?.onSwitchImmersionMode(immersed, animate)
        }
    }

    // toggle immersion mode
    internal fun switchImmersionMode() {
        // User toggles always animate. The play-state path calls the two-argument form without
        // animation.
        switchImmersionMode(!immersed, true)
    }

    class PhotoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?,
        val showPhoto: ShowPhotoListener
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        /**
         * A new zoom controller capped at 3x is built on every bind, so any zoom left over from a
         * recycled page is discarded.
         */
        override fun onBindViewHolder(bean: MediaContentBean, position: Int) {
            val pictureZoomableController: DefaultZoomableController =
                AnimatedZoomableControllerSupport.newInstance()!!
            pictureZoomableController.maxScaleFactor = 3.0f
            val pictureView = itemView.findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)
            pictureView.zoomableController = pictureZoomableController
            // Double taps are passed to this helper for zooming. A single tap is reported only
            // after the double-tap window passes, so one gesture never triggers both.
            val doubleTapGestureListener = DoubleTapGestureListener(pictureView)
            // single tap toggles immersion mode, double tap zooms
            pictureView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    mAlbumContentAdapter?.get()?.switchImmersionMode()
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return doubleTapGestureListener.onDoubleTapEvent(e)
                }
            })

            // If the adapter is gone, -1 never matches a position. Pages next to the current one
            // are bound without an image until they are rebound at currentPosition.
            val currentPosition = mAlbumContentAdapter?.get()?.currentPosition ?: -1
            if (currentPosition == position) {
                showPhoto.onShowPhoto(pictureView, bean)
            }
        }

        override fun onViewPagerScrolled() {}
    }

    class VideoViewHolder(
        itemView: View,
        override var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?,
        val showVideoCover: LocalAlbumVideoView.ShowVideoCoverListener
    ) : RecyclerView.ViewHolder(itemView), IMediaViewHolder {
        /**
         * This is only set on the first bind. The payload methods below must not run before that,
         * or the lateinit access throws.
         */
        private lateinit var videoView: LocalAlbumVideoView
        override fun onBindViewHolder(bean: MediaContentBean, position: Int) {
            videoView = itemView.findViewById(R.id.view_album_video)

            //toggle immersion mode on click
            videoView.setOnClickListener {
                // After toggling, the adapter's new immersed value is pushed to the view so the
                // view and adapter states stay in step.
                mAlbumContentAdapter?.get()?.let {
                    it.switchImmersionMode()
                    videoView.onImmersionModeChanged(it.immersed, true)
                }
            }

            //listen for playback status
            videoView.setOnAlbumVideoViewListener(object : LocalAlbumVideoView.OnAlbumVideoViewListener {
                // Any play-state change, whether to playing or paused, forces immersion on without
                // animation.
                override fun onPlayStateChanged(isPlaying: Boolean) {
                    mAlbumContentAdapter?.get()?.switchImmersionMode(true, false)
                    videoView.onImmersionModeChanged(true, false)
                }

                // The bean captured here is the one from the latest bind, because the listener is
                // replaced on every bind. Progress is forwarded only while the listener reports
                // that bean as selected.
                override fun onProgressChanged(progress: Int, max: Int) {
                    mAlbumContentAdapter?.get()?.let {
                        if (null != it.onAlbumContentAdapterListener && it.onAlbumContentAdapterListener!!.isSelected(
                                bean
                            )
                        ) {
                            mAlbumContentAdapter?.get()?.onAlbumContentAdapterListener?.onVideoProgressChanged(
                                progress,
                                max
                            )
                        }
                    }
                }
            })

            // Only the current page receives its bean and cover listener. Other video pages stay
            // empty until rebound at currentPosition.
            val currentPosition = mAlbumContentAdapter?.get()?.currentPosition ?: -1
            if (currentPosition == position) {
                videoView.setData(bean, showVideoCover)
            }
        }

        override fun onViewPagerScrolled() {
            videoView.stopVideo()
        }

        fun onActivityRestart() {
            videoView.onActivityRestart()
        }

        fun onProgressChanged(value: Int) {
            videoView.onProgressChanged(value)
        }

        fun onStartTrackingTouch() {
            videoView.onStartTrackingTouch()
        }

        fun onStopTrackingTouch() {
            videoView.onStopTrackingTouch()
        }
    }

    /**
     * The common interface that lets the adapter send full binds and page-scroll events without
     * knowing the holder kind.
     */
    interface IMediaViewHolder {
        var mAlbumContentAdapter: WeakReference<LocalAlbumContentAdapter>?
        fun onBindViewHolder(bean: MediaContentBean, position: Int)
        fun onViewPagerScrolled()
    }

    interface ShowPhotoListener {
        fun onShowPhoto(image: DraweeView<GenericDraweeHierarchy>, mediaBean: MediaContentBean?)
    }

    /**
     * Callbacks for the hosting screen: immersion changes, video progress, which bean counts as
     * selected, and the current seek-bar value.
     */
    interface OnAlbumContentAdapterListener {
        fun onSwitchImmersionMode(isImmersed: Boolean, isAnimate: Boolean)

        // Whether the currently playing video is the video currently displayed in the view page
        fun isSelected(mediaBean: MediaContentBean): Boolean

        fun onVideoProgressChanged(progress: Int, max: Int)

        /**
         * Read each time a PAYLOAD_SEEK_PROGRESS_CHANGED payload reaches a video holder.
         */
        val seekBarProgress: Int
    }

    interface show
}
