/*
 * RecyclerView adapter that reads its items from a DataContainer and takes item views from a
 * ViewProvider. Each holder gets the UpdateDelegate to fill in views. The container pushes change
 * notifications back into this adapter.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class SimpleAdapter<T>(
    private val context: Context,
    private val viewProvider: ViewProvider,
    private val delegate: UpdateDelegate<T>
) : RecyclerView.Adapter<SimpleViewHolder<T>>() {

    /**
     * Lazy, so the open provideDataContainer runs on first use and not while the adapter is being
     * constructed, when a subclass override could see uninitialized fields.
     */
    private val mDataContainer: DataContainer<T> by lazy {
        provideDataContainer()
    }

    open fun provideDataContainer(): DataContainer<T> {
        return SimpleDataContainer(this)
    }

    fun getDataContainer(): DataContainer<T> {
        return mDataContainer
    }

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        // A null item at this position leaves the holder unbound.
        mDataContainer.get(position)?:return
        holder.update(position, mDataContainer.get(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> {
        return SimpleViewHolder(viewProvider.provideItemView(parent), delegate)
    }

    override fun getItemCount(): Int {
        return mDataContainer.size()
    }

}
