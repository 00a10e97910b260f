/*
 * Shows either a GIF view or a video view as a child, forwards playback commands to it and keeps a
 * 4:3 width-to-height shape. The two-argument setSource first clears the existing children. It
 * then takes the video branch when a video URL is present and the GIF branch otherwise. The
 * one-argument setSource chooses between them by the .mp4 suffix. pause, resume, play and
 * onDestroy reach every child through eachChild.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout

import com.facebook.drawee.drawable.ScalingUtils

class GifOrVideoPlayView : LinearLayout {
    interface PlayableView {
        fun setSource(url: String)
        /**
         * Default body, so a view with no separate local loading treats a local path like any
         * other source.
         */
        fun setLocalSource(url:String){
            setSource(url);
        }
        fun pause()
        fun resume()
        fun play()
        fun onDestroy()
    }

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    fun setSource(url: String?, videoUrl: String?) {
        removeAllViews()
        if (TextUtils.isEmpty(videoUrl)) {
            if (url != null) {
                val gifView = GifPlayView(context)
                gifView.setSource(url)
                addView(gifView)
            }
        } else {
            if (videoUrl != null) {
                val videoPlayView = VideoPlayView(context)
                videoPlayView.setSource(videoUrl)
                addView(videoPlayView)
            }
        }
    }
    /**
     * Casts each child to PlayableView, so every child added to this layout must implement it or
     * the cast throws.
     */
    private fun eachChild(tiger: Function1<PlayableView,Unit>) {
        for (i in 0 until childCount) {
            tiger(getChildAt(i) as PlayableView)
        }
    }

    fun pause() {
        eachChild { it.pause() }
    }

    fun resume() {
        eachChild { it.resume() }
    }
    fun play() {
        eachChild { it.play() }
    }
    fun onDestroy() {
        eachChild { it.onDestroy() }
    }

    /**
     * 设置播放的
     */
    fun setSource(url: String) {
        // The suffix check is case-sensitive, so a name ending in .MP4 goes to the GIF branch.
        if (url.endsWith(".mp4")) {
            setSource("", url)
        } else {
            setSource(url, "")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height always follows width: a 400 px width gives a 300 px height, and each new spec
        // keeps the mode of the original spec.
        val height = width * 3 / 4
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec))
        )
    }


    /**
     * Appends without clearing the children first, so any view added earlier stays and also
     * receives playback commands.
     */
    fun startGifView(imagePath: String) {
        val gifView = GifPlayView(context)
        gifView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        gifView.setSource(imagePath)
        addView(gifView)
    }
}
