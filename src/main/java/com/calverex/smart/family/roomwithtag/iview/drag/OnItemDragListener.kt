package com.calverex.smart.family.roomwithtag.iview.drag

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a dragged row is dropped. Before that, the helper records where the drag began (the
 * group's position in the outer list and the row's position in its group) and the dragged row.
 */
open class OnItemDragListener {
    var originalRecyclerPosition = -1
    var originalItemPosition = -1
    var dragItemData: Any? = null

    /** The row was dropped at [itemPos] of the list [recyclerView], group [itemRecyclerPos]. */
    open fun onDragFinish(recyclerView: RecyclerView?, itemRecyclerPos: Int, itemPos: Int) {
    }
}
