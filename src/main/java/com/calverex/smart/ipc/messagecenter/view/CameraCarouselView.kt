/*
 * Plays a list of MJPEG frame beans as a slideshow of local image files, or shows one chosen
 * frame. startPlay schedules a Timer that advances a shared index every 200 ms, while stopPlay and
 * selectItem cancel it. Each shown frame is loaded through Fresco and passed to
 * onSelectedItemCallback.
 */
package com.calverex.smart.ipc.messagecenter.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File
import java.util.Timer
import java.util.TimerTask

class CameraCarouselView : SimpleDraweeView {

    private val dataList = ArrayList<MJPEGInfoItemBean>()

    /**
     * Only reduced modulo the list size when read, and not reset by updateList.
     */
    private var index = 0

    var isPlaying = false

    private var mTimer: Timer? = null

    var onSelectedItemCallback: ((MJPEGInfoItemBean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    private fun setContentImage(bean: MJPEGInfoItemBean) {
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.fromFile(File(bean.filePath)))
            .build()

        setController(controller)
        onSelectedItemCallback?.invoke(bean)
    }

    fun selectItem(bean: MJPEGInfoItemBean?) {
        bean?.let { item ->
            val selectedItem = dataList.find { it == item }
            selectedItem?.let {
                stopPlay()
                // Uses the bean's own index field, not its list position.
                index = it.index
                setContentImage(item)
            }
        }
    }

    fun getSelectedItem(): MJPEGInfoItemBean? {
        // A negative index gives a negative remainder, which fails the range check and yields
        // null.
        return if (dataList.isNotEmpty() && index % dataList.size in dataList.indices) {
            dataList[index % dataList.size]
        } else {
            null
        }
    }

    fun startPlay() {
        if (isPlaying) return

        // With an empty list nothing is scheduled and isPlaying stays false.
        if (dataList.isNotEmpty()) {
            mTimer?.cancel()
            mTimer = Timer()
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // The timer thread posts to the view's thread, and the check repeats there
                    // because stopPlay may run before the post is handled.
                    post {
                        if (!isPlaying || dataList.isEmpty()) return@post
                        // The index is incremented before a frame is shown, so three items
                        // starting from index 0 show positions 1, 2, then 0.
                        index++
                        if (index % dataList.size in dataList.indices) {
                            val item = dataList[index % dataList.size]
                            setContentImage(item)
                        }
                    }
                }
            }, 0, 200)

            isPlaying = true
        }
    }

    fun stopPlay() {
        mTimer?.cancel()
        mTimer = null
        isPlaying = false
    }


    fun updateList(items: List<MJPEGInfoItemBean>) {
        dataList.clear()
        dataList.addAll(items)
    }

}
