package com.calverex.smart.family.roomwithtag.iview.drag

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.roomwithtag.adapter.DragRoomTextAdapter

/**
 * Drags a room row between the inner lists of [recyclerView] (one list per room group). A row's
 * handle starts the drag; the page then hands every touch event of its window to [onTouch], which
 * moves the row to the list position under the finger and, when the finger lifts, tells the
 * listener.
 */
class ItemDragHelper(val context: Context, private val recyclerView: RecyclerView) {
    private var listener: OnItemDragListener? = null
    private var currentList: RecyclerView? = null
    private var currentPos = RecyclerView.NO_POSITION

    fun setOnItemDragListener(listener: OnItemDragListener) {
        this.listener = listener
    }

    /** Starts dragging the row of [holder], a row of one of the groups' lists. */
    fun startDrag(holder: RecyclerView.ViewHolder) {
        val list = holder.itemView.parent as? RecyclerView ?: return
        val adapter = list.adapter as? DragRoomTextAdapter ?: return
        val pos = holder.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        currentList = list
        currentPos = pos
        listener?.let {
            it.originalRecyclerPosition = groupPosition(list)
            it.originalItemPosition = pos
            it.dragItemData = adapter.getDataList()[pos]
        }
    }

    /** True while a row is dragged: the event is used here and goes no further. */
    fun onTouch(ev: MotionEvent): Boolean {
        val list = currentList ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> moveTo(ev.x, ev.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val target = currentList ?: list
                val pos = currentPos
                currentList = null
                currentPos = RecyclerView.NO_POSITION
                listener?.onDragFinish(target, groupPosition(target), pos)
            }
        }
        return true
    }

    private fun moveTo(x: Float, y: Float) {
        val from = currentList ?: return
        val target = groupLists().firstOrNull { contains(it, x, y) } ?: return
        val fromAdapter = from.adapter as DragRoomTextAdapter
        val toAdapter = target.adapter as DragRoomTextAdapter
        var pos = toAdapter.itemCount
        for (i in 0 until target.childCount) {
            val row = target.getChildAt(i)
            if (contains(row, x, y)) {
                pos = target.getChildAdapterPosition(row)
                break
            }
        }
        if (target === from) pos = pos.coerceAtMost(fromAdapter.itemCount - 1)
        if (pos == RecyclerView.NO_POSITION || (target === from && pos == currentPos)) return
        val item = fromAdapter.getDataList().removeAt(currentPos)
        toAdapter.getDataList().add(pos, item)
        if (target === from) {
            fromAdapter.notifyItemMoved(currentPos, pos)
        } else {
            fromAdapter.notifyItemRemoved(currentPos)
            toAdapter.notifyItemInserted(pos)
        }
        currentList = target
        currentPos = pos
    }

    /** The groups' lists now shown, in the outer list's order. */
    private fun groupLists(): List<RecyclerView> {
        val lists = mutableListOf<RecyclerView>()
        fun collect(view: View) {
            if (view is RecyclerView && view.adapter is DragRoomTextAdapter) {
                lists.add(view)
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) collect(view.getChildAt(i))
            }
        }
        collect(recyclerView)
        return lists
    }

    private fun groupPosition(list: RecyclerView): Int {
        var view: View = list
        while (view.parent is View && view.parent !== recyclerView) view = view.parent as View
        return if (view.parent === recyclerView) recyclerView.getChildAdapterPosition(view) else RecyclerView.NO_POSITION
    }

    /** Whether the point (in the window, as the page's touch events give it) falls on [view]. */
    private fun contains(view: View, x: Float, y: Float): Boolean {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return x >= location[0] && x < location[0] + view.width && y >= location[1] && y < location[1] + view.height
    }
}
