/*
 * Adds a type tie-break to a base RoomBizItem comparator: when the base returns 0, type names
 * compare alphabetically, putting DEVICE before GROUP.
 */
package com.aldano.core.data.local.room.impl

import com.aldano.core.model.tuya.RoomBizItem

class RoomProductTypeThenBy(
    private val base: Comparator<RoomBizItem>
) : Comparator<RoomBizItem> {
    override fun compare(a: RoomBizItem, b: RoomBizItem): Int {
        val r = base.compare(a, b)
        if (r != 0) return r

        return compareValues(a.type.name, b.type.name)
    }
}
