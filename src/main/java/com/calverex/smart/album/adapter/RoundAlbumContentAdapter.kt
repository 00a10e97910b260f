/*
 * Binds album media to round-lens pages, using the base adapter's mediaList, immersion-mode switch
 * and listener, and picks a video or photo holder by view type. Each holder reaches the adapter
 * only through a WeakReference, so its callbacks do nothing once the adapter has been collected.
 * The video holder forwards seek-bar, scroll and restart events to an AlbumRoundVideoView and
 * keeps its immersion state in step with the adapter. The photo holder loads the image through
 * Fresco into a zoomable view. Both label the page as left or right ear from a mirror flag looked
 * up by the media's name.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.album.view.AlbumRoundVideoView
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView

import java.lang.ref.WeakReference

/**
 * 回看图片内容适配器-圆形镜头
 *
 */
class RoundAlbumContentAdapter(private val mContext: Context) : AlbumContentAdapter(mContext) {
    /**
     * Tries the round photo holder first, then any IMediaViewHolder; both get the item at the same
     * position, and a holder matching neither check is left unbound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is RoundPhotoViewHolder) {
            viewHolder.onBindViewHolder(mediaList[position])
        } else if (viewHolder is IMediaViewHolder) {
            viewHolder.onBindViewHolder(mediaList[position])
        }
    }

    /**
     * Each new holder gets its own WeakReference to this adapter, so holders never keep the
     * adapter alive.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 is a video item, everything else is shown as a photo
        return if (viewType == 2) {
            val itemView = LayoutInflater.from(mContext).inflate(
                R.layout.camera_album_recycle_item_round_video,
                viewGroup, false
            )
            RoundVideoViewHolder(itemView, WeakReference(this))
        } else {
            val itemView = LayoutInflater.from(mContext).inflate(
                R.layout.camera_album_recycle_item_round_photo,
                viewGroup, false
            )
            RoundPhotoViewHolder(itemView, WeakReference(this))
        }
    }

    class RoundVideoViewHolder(
        itemView: View,
        mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) : AlbumContentAdapter.VideoViewHolder(itemView, mAlbumContentAdapter) {
        /**
         * The base class reaches the adapter through this overriding property, so this field
         * is the reference it sees.
         */
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>? = mAlbumContentAdapter
        /**
         * Set only during binding and null before the first bind, so the forwarding methods below
         * do nothing until then.
         */
        private var videoRoundView: AlbumRoundVideoView? = null

        override fun onProgressChanged(progress: Int) {
            videoRoundView?.onProgressChanged(progress)
        }

        override fun onStartTrackingTouch() {
            videoRoundView?.onStartTrackingTouch()
        }

        override fun onStopTrackingTouch() {
            videoRoundView?.onStopTrackingTouch()
        }

        /**
         * Leaving the page by swiping stops its playback rather than letting it continue
         * off-screen.
         */
        override fun onViewPagerScrolled() {
            videoRoundView?.stopVideo()
        }

        override fun onActivityRestart() {
            videoRoundView?.onActivityRestart()
        }

        override fun onBindViewHolder(media: MediaBean) {
            // Looked up again on every bind because recycled holders are rebound to other items.
            videoRoundView = itemView.findViewById(R.id.view_album_round_video)
            videoRoundView?.setData(media)
            // Toggles immersion mode, then pushes the adapter's resulting isImmersed state into
            // the view; if the adapter is gone, the tap does nothing.
            videoRoundView?.setOnClickListener {
                mAlbumContentAdapter?.let {
                    it.get()?.run {
                        switchImmersionMode()
                        videoRoundView?.onImmersionModeChanged(isImmersed, true)
                    }
                }
            }
            videoRoundView?.setOnAlbumVideoViewListener(object :
                    AlbumRoundVideoView.OnAlbumVideoViewListener {
                override fun onClickVideoView() {
                    if (mAlbumContentAdapter == null) return
                    val adapter = mAlbumContentAdapter!!.get() ?: return
                    adapter.switchImmersionMode()
                    videoRoundView?.onImmersionModeChanged(adapter.isImmersed, true)
                }

                // Progress reaches the adapter listener only when that listener reports this
                // holder's media as selected, so pages that are not selected do not drive the
                // shared progress display.
                override fun onProgressChanged(progress: Int, max: Int) {
                    mAlbumContentAdapter?.let {
                        it.get()?.run {
                            if (onAlbumContentAdapterListener?.isSelected(media) == true) {
                                mAlbumContentAdapter?.let {
                                    it.get()?.run {
                                        onAlbumContentAdapterListener?.onVideoProgressChanged(
                                            progress,
                                            max
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Any play-state change, whether starting or stopping, forces immersion on with
                // the second flag false, and the view is told the same state even if the adapter
                // has been collected.
                override fun onPlayStateChanged(isPlaying: Boolean) {
                    mAlbumContentAdapter?.let {
                        it.get()?.run {
                            switchImmersionMode(true,false)
                        }
                    }
                    videoRoundView?.onImmersionModeChanged(true,false)
                }

                // After a seek ends, immersion is switched on after 2000 ms; the adapter is
                // resolved only when the delay fires, so a collected adapter means the call is
                // skipped.
                override fun onStartVideoWhenStopTrackingTouch() {
                    videoRoundView?.run {
                        postDelayed({
                            mAlbumContentAdapter?.let {
                                it.get()?.run {
                                    switchImmersionMode(true,true)
                                }
                            }
                        }, 2000)
                    }
                }
            })


            val rtspEarIcon = itemView.findViewById<ImageView>(R.id.rtsp_ear_icon)
            val rtspEarText = itemView.findViewById<TextView>(R.id.rtsp_ear_text)

            // A mirrored item gets the left-ear icon and text, any other item the right-ear ones;
            // for example, isMirror true selects local_rtsp_left_detail and ipc_photo_left_ear.
            var isMirror = AlbumRoundUtils.getAlbumRoundBean(media.name).isMirror
            if (isMirror) {
                rtspEarIcon.setImageResource(R.drawable.local_rtsp_left_detail)
                rtspEarText.text = itemView.context.getString(R.string.ipc_photo_left_ear)

            } else {
                rtspEarIcon.setImageResource(R.drawable.local_rtsp_right_detail)
                rtspEarText.text = itemView.context.getString(R.string.ipc_photo_right_ear)
            }

        }
    }


    class RoundPhotoViewHolder(
        itemView: View,
        mAlbumContentAdapter: WeakReference<AlbumContentAdapter>?
    ) : AlbumContentAdapter.PhotoViewHolder(itemView, mAlbumContentAdapter) {
        override var mAlbumContentAdapter: WeakReference<AlbumContentAdapter>? = mAlbumContentAdapter

        override fun onBindViewHolder(media: MediaBean) {
            // May return null, in which case the request below falls back to the item's own
            // mediaUri.
            val fileUri = AlbumRoundUtils.getAlbumRoundUri(
                itemView.context,
                media.mediaUri,
                media.name
            )
            val request = ImageRequestBuilder.newBuilderWithSource(fileUri ?: media.mediaUri)
            val imageRequest: ImageRequest = request.build()
            val controller: AbstractDraweeController<*, *> =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .build()

            // The result of newInstance is asserted non-null, and zoom is capped at three times
            // the fitted size.
            val animatedZoomableController = AnimatedZoomableControllerSupport.newInstance()
            animatedZoomableController!!.maxScaleFactor = 3f
            val zoomableDraweeView = itemView.findViewById<ZoomableDraweeView>(R.id.view_zoomable_image)
            zoomableDraweeView.setZoomableController(animatedZoomableController)
            zoomableDraweeView.controller = controller
            // With this off, a zoomed image keeps its touch events instead of letting a parent
            // view take them, so panning a zoomed photo is not read as a page swipe.
            zoomableDraweeView.setAllowTouchInterceptionWhileZoomed(false)
            val doubleTapGestureListener = DoubleTapGestureListener(zoomableDraweeView)
            // single tap toggles immersion mode, double tap zooms
            zoomableDraweeView.setTapListener(object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // A confirmed single tap fires only after the double-tap window has passed, so
                    // a double tap zooms without also toggling immersion.
                    mAlbumContentAdapter?.get()?.switchImmersionMode()
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return doubleTapGestureListener.onDoubleTapEvent(e)
                }
            })

            val rtspEarIcon = itemView.findViewById<ImageView>(R.id.rtsp_ear_icon)
            val rtspEarText = itemView.findViewById<TextView>(R.id.rtsp_ear_text)

            // Same mirror rule as the video holder: true selects the left-ear drawable and string,
            // false the right-ear ones.
            var isMirror = AlbumRoundUtils.getAlbumRoundBean(media.name).isMirror
            if (isMirror) {
                rtspEarIcon.setImageResource(R.drawable.local_rtsp_left_detail)
                rtspEarText.text = itemView.context.getString(R.string.ipc_photo_left_ear)

            } else {
                rtspEarIcon.setImageResource(R.drawable.local_rtsp_right_detail)
                rtspEarText.text = itemView.context.getString(R.string.ipc_photo_right_ear)
            }

        }
    }
}
