package com.calverex.smart.ipc.panelmore.bean

import android.graphics.RectF

/**
 * One cell of the recording plan's calendar: column [x] (the day, 0 is Sunday), row [y] (the
 * hour), its place on the view, its label and its mode ('0' none, '1' continuous, '2' event).
 */
class RecordPlanCalendarBean(
    val x: Int,
    val y: Int,
    val rect: RectF,
    val text: String,
    var mode: Char,
) {
    /** Whether this cell lies in the rectangle of cells spanned by [from] and [to]. */
    fun inside(from: RecordPlanCalendarBean?, to: RecordPlanCalendarBean?): Boolean {
        if (from == null || to == null) return false
        return x in minOf(from.x, to.x)..maxOf(from.x, to.x) && y in minOf(from.y, to.y)..maxOf(from.y, to.y)
    }
}
