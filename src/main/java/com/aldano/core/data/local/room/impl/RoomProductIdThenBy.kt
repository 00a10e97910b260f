/*
 * Falls back to comparing ids when the wrapped RoomBizItem comparator reports a tie, so items with
 * equal base results still get a fixed order.
 */
package com.aldano.core.data.local.room.impl

import com.aldano.core.model.tuya.RoomBizItem

class RoomProductIdThenBy(
    private val base: Comparator<RoomBizItem>
) : Comparator<RoomBizItem> {
    override fun compare(a: RoomBizItem, b: RoomBizItem): Int {
        val r = base.compare(a, b)
        if (r != 0) return r

        return compareValues(a.id, b.id)
    }
}
