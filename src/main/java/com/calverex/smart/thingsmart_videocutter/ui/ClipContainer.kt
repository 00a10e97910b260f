package com.calverex.smart.thingsmart_videocutter.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.thingsmart_videocutter.helper.decodeFile
import com.calverex.smart.thingsmart_videocutter.helper.getScrollXDistance
import kotlin.math.abs

/**
 * The cutter's strip: the video's thumbnails in a row that scrolls, a selection frame whose two
 * edges are dragged, and a line at the playing position. Times are the strip's pixels times the
 * video's milliseconds per pixel.
 */
class ClipContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface Callback {
        fun onPreviewChang(startMillSec: Long, scrollEnd: Boolean)
        fun onSelectionChang(startMillSec: Long, endMillSec: Long, scrollEnd: Boolean)
    }

    private val list = RecyclerView(context)
    private val frame = View(context)
    private val progress = View(context)
    private var thumbs = arrayOfNulls<String>(0)
    private var itemWidth = 0
    private var msPerPx = 0f
    private var startPx = 0f
    private var endPx = 0f
    private var dragging = 0
    private var callback: Callback? = null

    init {
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = ThumbAdapter()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                callback?.onPreviewChang(startMillSec(), false)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) notifySelection(true)
            }
        })
        frame.background = GradientDrawable().apply { setStroke(6, Color.WHITE) }
        progress.setBackgroundColor(Color.WHITE)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frame, LayoutParams(0, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(4, LayoutParams.MATCH_PARENT))
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun initRecyclerList(count: Int) {
        thumbs = arrayOfNulls(count)
        list.adapter?.notifyDataSetChanged()
    }

    /** Called from the thumbnail thread. */
    fun addThumbnail(path: String, index: Int) {
        post {
            if (index in thumbs.indices) {
                thumbs[index] = path
                list.adapter?.notifyItemChanged(index)
            }
        }
    }

    /** At most ten thumbnails fill the width; the selection starts as the visible part. */
    fun updateInfo(duration: Long, count: Int) {
        val shown = count.coerceIn(1, 10)
        itemWidth = (width / shown).coerceAtLeast(1)
        msPerPx = duration.toFloat() / (itemWidth * count.coerceAtLeast(1))
        startPx = 0f
        endPx = (itemWidth * shown).toFloat()
        list.adapter?.notifyDataSetChanged()
        layoutFrame()
    }

    fun setProgress(millSec: Long) {
        if (msPerPx > 0) progress.translationX = millSec / msPerPx - list.getScrollXDistance().third
    }

    private fun startMillSec() = ((list.getScrollXDistance().third + startPx) * msPerPx).toLong()

    private fun notifySelection(end: Boolean) {
        val scroll = list.getScrollXDistance().third
        callback?.onSelectionChang(((scroll + startPx) * msPerPx).toLong(), ((scroll + endPx) * msPerPx).toLong(), end)
    }

    private fun layoutFrame() {
        frame.translationX = startPx
        frame.layoutParams = frame.layoutParams.apply { width = (endPx - startPx).toInt() }
    }

    /** A touch near an edge of the selection drags that edge (1 = start, 2 = end). */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val slop = itemWidth / 2f
            dragging = when {
                abs(ev.x - startPx) <= slop -> 1
                abs(ev.x - endPx) <= slop -> 2
                else -> 0
            }
        }
        return dragging != 0
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (dragging == 0) return super.onTouchEvent(event)
        val x = event.x.coerceIn(0f, width.toFloat())
        if (dragging == 1) startPx = x.coerceAtMost(endPx - itemWidth) else endPx = x.coerceAtLeast(startPx + itemWidth)
        layoutFrame()
        val end = event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
        notifySelection(end)
        if (end) dragging = 0
        return true
    }

    private inner class ThumbAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }) {}

        override fun getItemCount() = thumbs.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            image.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            image.setImageBitmap(thumbs[position]?.let { runCatching { decodeFile(it) }.getOrNull() })
        }
    }
}
