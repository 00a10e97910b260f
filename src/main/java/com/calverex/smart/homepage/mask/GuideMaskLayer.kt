/*
 * Shows a sequence of guide mask views one at a time, in priority order. Entries come from the
 * Builder, which drops duplicates and sorts ascending by Priority.order(), or from join, which
 * appends them. start resets the index and calls next. next skips every view whose target Helper
 * reports as already shown and shows the first remaining one. A positive click on the shown view
 * advances to the next entry until the list runs out. stop marks the layer stopped and hides the
 * current view.
 */
package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.android.common.utils.L

class GuideMaskLayer: GuideMaskController {

    /**
     * Position in list of the view being shown; start resets it to 0, and the click listener and
     * the skip logic in next advance it.
     */
    private var index: Int = 0

    private var list: MutableList<PriorityGuideView> = mutableListOf()

    /**
     * Once true, next returns at once and clicks no longer advance. It is set by stop, by start on
     * an empty list and when next runs past the end.
     */
    var stopped: Boolean = false

    /**
     * 判断当前是否已经存在一个正在显示的 `GuideMaskLayer` 遮罩
     *
     * @return 如果找到了一个正在显示的遮罩，则返回该遮罩；否则返回 `null`
     */
    companion object {

        private val TAG = GuideMaskLayer::class.java.simpleName

        /**
         * Casts ctx to Activity, so any other context throws ClassCastException. Returns null when
         * the decor view is not a FrameLayout; when several children match, the last one scanned
         * wins.
         */
        fun isShowingGuideMaskLayer(ctx: Context): GuideMaskLayer? {
            val window = (ctx as Activity).window
            val parent = window.decorView

            var guideMaskLayer: GuideMaskLayer? = null

            parent.let {
                if (it is FrameLayout) it else null
            }?.run {
                val count = this.childCount

                for (i in 0 until count) {
                    val child = getChildAt(i)
                    if (child is GuideView && child.tag is GuideMaskLayer) {
                        guideMaskLayer = child.tag as GuideMaskLayer
                        L.i(TAG, "Find showing guide mask layer: $guideMaskLayer " +
                                "in index: $i .")
                    }
                }
            }

            return guideMaskLayer
        }
    }

    /**
     * On the last entry, hasNextPage is false, so a click leaves index unchanged and shows nothing
     * more.
     */
    private val onMaskDismissListener = object : GuideView.OnPositiveClickCallback {
        override fun onGuideViewClicked(clickedView: View) {
            L.d(
                TAG,
                "onMaskDismissListener#onGuideViewClicked"
            )
            if (!stopped && hasNextPage()) {
                index++
                next()
            }
        }
    }

    /**
     * compareTo orders entries by priority.order() ascending, so ENERGY (0) sorts before
     * IOT_PREVIEW (4).
     */
    data class PriorityGuideView(val priority: Priority, val maskView: GuideView) : Comparable<PriorityGuideView> {
        override fun compareTo(other: PriorityGuideView): Int {
            L.d(TAG, "PriorityGuideView compareTo invoke.")
            return this.priority.order().compareTo(other.priority.order())
        }

        /**
         * 保证在 list 中不要重复添加
         */
        override fun equals(other: Any?): Boolean {
            L.d(TAG, "PriorityGuideView equals invoke.")
            // Any non-null object with a matching hashCode counts as equal, whatever its type.
            return if (other == null) false else hashCode() == other.hashCode()
        }

        /**
         * priority + targetView hashcode
         */
        override fun hashCode(): Int {
            L.d(TAG, "PriorityGuideView hashCode invoke.")
            // The GuideView itself is not part of the hash, so two different mask views on the
            // same target with the same priority count as duplicates.
            return priority.hashCode() + maskView.targetView.hashCode()
        }
    }

    /**
     * Join guideView into layer by priority
     *
     * @param priority used to order the output
     * @param maskView to show
     */
    override fun join(priority: Priority, maskView: GuideView): GuideMaskLayer {
        L.v(TAG, "Method:{join} is invoke.")

        // join appends without sorting again, so joined entries come after the built ones whatever
        // their priority.
        PriorityGuideView(priority, maskView).also {
            if (list.contains(it)) {
                L.w(TAG, "$it is already in list: $list, which anchor id is ${it.maskView.targetView.id}")
                return this
            }
            // The listener is added only for new entries, so a duplicate join does not register a
            // second callback.
            maskView.addOnPositiveClickCallback(onMaskDismissListener)
            list.add(it)
            L.d(TAG, "Transfer $it into showing mask layer{ " + this@GuideMaskLayer + " }'s list.")
        }

        return this
    }

    private fun getCount(): Int {
        return list.size
    }

    /**
     * With index 1 and three entries, nextIndex is 2 < 3, so there is a next page.
     */
    private fun hasNextPage(): Boolean {
        val nextIndex = index + 1

        return nextIndex < getCount() && list.isNotEmpty()
    }

    private fun next() {
        if(stopped) return

        val tmpList = list // 局部变量快照
        L.v(
            TAG,
            "Next, current index: $index, count: ${getCount()}, list: $tmpList" +
                    ", GuideMaskLayer: $this"
        )

        // An empty list or an index past the end ends the sequence for good until start is called
        // again.
        if (tmpList.isEmpty() || index >= getCount()) {
            stopped = true
            L.w(TAG, "No corresponding guideView to show with latest index:{$index}, loop end.")
            return
        }

        val maskView = tmpList[index].maskView

        // 检查是否已经显示过当前视图
        if (Helper.hasShown(maskView.context, maskView.targetView)) {
            L.d(
                TAG,
                "${maskView.targetView.tag}'s guideView already shown, " +
                        "automatically switch to show the next mask page."
            )
            // 如果已经显示过，尝试显示下一个
            if (hasNextPage()) {
                // The recursion skips runs of shown views. With three entries where 0 and 1 are
                // already shown, index goes 0→1→2 and entry 2 is shown.
                index++
                next()
                return
            }
            stopped = true
            L.w(TAG, "No corresponding guideView to show with latest index:{$index}, loop end.")
            return
        }

        // next does not record the view as shown here; only Helper.showOnce writes that flag.
        maskView.show(this@GuideMaskLayer)

    }

    /**
     * start GuideMask List 第一个
     */
    override fun start() {
        // Restarts from the first entry even if an earlier run stopped partway through.
        index = 0

        val count = getCount()
        if (count == 0) {
            stopped = true
            return
        }
        stopped = false
        next()
    }

    override fun stop() {
        val tmpList = list
        L.v(TAG, "Stop, current index: $index, count: ${getCount()}, list: $tmpList, GuideMaskLayer: $this")
        stopped = true
        // stopped is set even when there is no current view to hide.
        if (tmpList.isEmpty() || index >= getCount()) return

        tmpList[index].run {
            maskView.hide()
        }
    }

    class Builder {
        /**
         * The HashSet drops duplicates using the hash-based equality before anything is sorted.
         */
        private val priorityGuideViewSet = HashSet<PriorityGuideView>()

        fun addGuideView(priority: Priority, maskView: GuideView) = apply {
            val priorityGuideView = PriorityGuideView(priority, maskView)

            if (!priorityGuideViewSet.contains(priorityGuideView)){
                priorityGuideViewSet.add(priorityGuideView)
            } else {
                L.w(TAG, "$priorityGuideView is already in set.")
            }
        }

        fun build(): GuideMaskLayer {
            val guideMaskLayer = GuideMaskLayer()

            priorityGuideViewSet.forEach {
                // Each entry in the set gets this layer's listener once, at build time.
                it.maskView.addOnPositiveClickCallback(guideMaskLayer.onMaskDismissListener)
            }

            // sorted() gives ascending priority order, and toMutableList lets later join calls
            // append to it.
            guideMaskLayer.list = priorityGuideViewSet
                .let { set -> set.sorted() }
                .let { sortedList -> sortedList.toMutableList() }

            return guideMaskLayer
        }
    }
}
