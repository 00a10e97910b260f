/*
 * List-backed DataContainer that mirrors each edit with the matching adapter notification.
 * Single-item edits give ranged notifications, and bulk replace or clear gives
 * notifyDataSetChanged. Out-of-range positions are ignored, and out-of-range reads return null.
 */
package com.calverex.smart.dpc.provider.extension

class SimpleListContainer<T>(private val adapter: SimpleAdapter<T>) : ListDataContainer<T> {

    private val list = mutableListOf<T>()

    override fun remove(data: T) {
        // indexOf finds the first equal element, so only one of several duplicates is removed.
        val index = list.indexOf(data)
        if (index != -1) {
            list.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    override fun update(position: Int, data: T) {
        // Out-of-range positions are ignored without any notification.
        if (position < 0 || position >= list.size) {
            return
        }
        list.removeAt(position)
        list.add(position, data)
        adapter.notifyItemChanged(position)
    }

    override fun remove(position: Int) {
        if (position < 0 || position >= list.size) {
            return
        }
        list.removeAt(position)
        adapter.notifyItemRemoved(position)
    }

    override fun update(data: List<T>) {
        list.clear()
        list.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun add(data: T) {
        list.add(data)
        // The new item goes at the end; after appending to a list of 3, position 3 is notified.
        adapter.notifyItemInserted(list.size - 1)
    }

    override fun clear() {
        list.clear()
        adapter.notifyDataSetChanged()
    }

    override fun get(position: Int): T? {
        // Reading outside 0 until size gives null, which SimpleAdapter then leaves unbound.
        return if (position in 0 until list.size) {
            list[position]
        } else null
    }

    override fun size(): Int {
        return list.size
    }
}
