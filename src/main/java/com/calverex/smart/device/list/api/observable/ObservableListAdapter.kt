/*
 * Bridges an ObservableList to a RecyclerView: the constructor registers a change callback on the
 * list, and each list change is forwarded to the matching adapter notify call, so the view
 * refreshes without callers notifying it. Subclasses bind by item rather than only by position,
 * because the final onBindViewHolder looks the item up before delegating to the abstract one.
 */
package com.calverex.smart.device.list.api.observable

abstract class ObservableListAdapter<T, VH : androidx.recyclerview.widget.RecyclerView.ViewHolder>(
    val list: ObservableList<T>
) : androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {

    private val callback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {

        override fun onChanged(sender: ObservableList<T>?) {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(
            sender: ObservableList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(
            sender: ObservableList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(
            sender: ObservableList<T>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeRemoved(
            sender: ObservableList<T>?,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }
    }

    init {
        list.addOnListChangedCallback(callback)
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        // The item is fetched at bind time, so position must be below list.size, which is what
        // getItemCount reports.
        onBindViewHolder(holder,list[position],position)
    }

    /**
     * The count is read live from the list on every call, so it stays in step with the
     * notifications the callback sends.
     */
    override fun getItemCount(): Int = list.size

    abstract fun onBindViewHolder(holder: VH, data:T,position: Int)
}
