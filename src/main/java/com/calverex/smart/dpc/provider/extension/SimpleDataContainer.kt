/*
 * Holds at most one item, always shown at position 0, and tells the adapter whether an add
 * inserted or replaced it.
 */
package com.calverex.smart.dpc.provider.extension

class SimpleDataContainer<T>(private val adapter : SimpleAdapter<T>) : DataContainer<T> {

    private var data: T? = null
    override fun add(data: T) {
        val hadItem = this.data != null
        this.data = data
        // The first add notifies an insert at 0; a later add replaces the item and notifies a
        // change at 0.
        if (hadItem) adapter.notifyItemChanged(0) else adapter.notifyItemInserted(0)
    }

    override fun clear() {
        this.data = null
        adapter.notifyItemRemoved(0)
    }

    override fun get(position: Int): T? {
        return data
    }

    override fun size(): Int {
        return if (data == null)  0 else 1
    }
}
