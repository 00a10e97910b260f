/*
 * Shows address rows for either saved history or search results in a RecyclerView, optionally
 * followed by a load-more row and, for non-empty history, a clear-history row. Callers set
 * isHistoryRecords and showLoadMoreButton first, then call setData, which stores the rows, derives
 * the clear-history flag and refreshes the whole list. getItemCount and getItemViewType place data
 * rows first and the buttons after them. onCreateViewHolder and onBindViewHolder turn each view
 * type into a holder, and every tap is forwarded to clickListener together with the current mode.
 */
package com.calverex.smart.map.generalmap.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.generalmap.R
import com.calverex.smart.map.generalmap.ktx.inflate
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

class ThingMapSearchAddressAdapter : RecyclerView.Adapter<ThingMapSearchAddressAdapter.AddressViewHolder>() {

    abstract class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class NormalItemViewHolder(itemView: View) : AddressViewHolder(itemView) {
        /**
         * Each view is looked up on first access and then reused for the rest of the holder's
         * life.
         */
        val iconView: ThingImageView by lazy { itemView.findViewById(R.id.iconView) }

        val nameView: ThingTextView by lazy { itemView.findViewById(R.id.nameView) }

        val addressView: ThingTextView by lazy { itemView.findViewById(R.id.addressView) }
    }

    class ClearHistoryViewHolder(itemView: View) : AddressViewHolder(itemView)

    class LoadMoreViewHolder(itemView: View) : AddressViewHolder(itemView)

    interface ClickListener {
        /**
         * 清空历史记录点击事件
         */
        fun onClearHistoryClick()

        /**
         * 加载更多点击事件
         * @param isHistoryRecords 是否为历史记录数据
         */
        fun onLoadMoreClick(isHistoryRecords: Boolean)

        /**
         * 条目点击事件
         * @param isHistoryRecords 是否为历史记录数据
         * @param item 点击的数据内容
         */
        fun onItemClick(isHistoryRecords: Boolean, item: ThingSearchAddressResult)
    }
    
    /**
     * When this is null, taps on every row are ignored.
     */
    var clickListener: ClickListener? = null

    /**
     * Mode flag shared by all rows: it picks the button texts, the item icon and the flag passed
     * to each callback, and it must be set before setData, which reads it.
     */
    var isHistoryRecords = true

    var showLoadMoreButton: Boolean = false

    /**
     * Set only in setData: true when the adapter is in history mode and the new data is non-empty.
     */
    private var showClearHistoryButton: Boolean = false

    private val items: MutableList<ThingSearchAddressResult> by lazy { mutableListOf() }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        if (holder is ClearHistoryViewHolder) {
            (holder.itemView as ThingTextView).apply {
                setText(R.string.thing_map_search_address_clear_history_records)
            }

            holder.itemView.setOnClickListener {
                clickListener?.onClearHistoryClick()
            }
        } else if (holder is LoadMoreViewHolder) {
            (holder.itemView as ThingTextView).apply {
                setText(
                    if (isHistoryRecords) {
                        R.string.thing_map_search_address_more_history_records
                    } else {
                        R.string.thing_map_search_address_more_search_results
                    }
                )
            }

            holder.itemView.setOnClickListener {
                clickListener?.onLoadMoreClick(isHistoryRecords)
            }
        } else if (holder is NormalItemViewHolder) {
            // Normal rows fill positions 0 until items.size because getItemViewType always puts
            // the buttons after them, so the position indexes items directly.
            val address = items[position]

            holder.apply {
                iconView.setImageResource(
                    if (isHistoryRecords) {
                        R.drawable.thing_map_search_address_history_icon_16dp
                    } else {
                        R.drawable.thing_map_search_address_location_icon_16dp
                    }
                )

                nameView.text = address.name

                addressView.text = address.address
                // An empty address hides its line, leaving the row with only the name.
                addressView.visibility = if (address.address.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // isHistoryRecords is read when the tap happens, not when the row was bound.
            holder.itemView.setOnClickListener {
                clickListener?.onItemClick(isHistoryRecords, address)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOAD_MORE_BUTTON -> LoadMoreViewHolder(parent.inflate(R.layout.thing_map_search_address_item_bottom_button, false))

            VIEW_TYPE_CLEAR_HISTORY_BUTTON -> ClearHistoryViewHolder(parent.inflate(R.layout.thing_map_search_address_item_bottom_button, false))

            // 默认情况为普通条目
            else -> NormalItemViewHolder(parent.inflate(R.layout.thing_map_search_address_item_view, false))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ThingSearchAddressResult>) {
        items.clear()
        items.addAll(data)

        // Computed from isHistoryRecords as it stands at this call, so the mode must be set first;
        // an empty history hides the button.
        showClearHistoryButton = isHistoryRecords && data.isNotEmpty()
        notifyDataSetChanged()
    }

    /**
     * Data rows plus one for each visible button, e.g. 3 items with both buttons gives 5.
     */
    override fun getItemCount(): Int {
        return items.size
            .let {
                if (showLoadMoreButton) it + 1 else it
            }
            .let {
                if (showClearHistoryButton) it + 1 else it
            }
    }

    override fun getItemViewType(position: Int): Int {
        val itemCount = itemCount

        // Buttons always come last, with clear-history after load-more: 3 items with both flags
        // give a count of 5, where positions 0 to 2 are normal, 3 is load more and 4 is clear
        // history; with only load more, position 3 of 4 is load more.
        return if (position == itemCount - 1 && showClearHistoryButton) {
            // 如果展示清空历史记录按钮，则最后一个 item 一定是清空历史记录按钮
            VIEW_TYPE_CLEAR_HISTORY_BUTTON
        } else if (position == itemCount - 1) {
            // 最后一个
            if (showClearHistoryButton) {
                VIEW_TYPE_CLEAR_HISTORY_BUTTON
            } else if (showLoadMoreButton) {
                VIEW_TYPE_LOAD_MORE_BUTTON
            } else {
                VIEW_TYPE_NORMAL_ITEM
            }
        } else if (position == itemCount - 2 && showClearHistoryButton && showLoadMoreButton) {
            // 如果同时显示清空历史记录、加载更多按钮，那么倒数第二个是加载更多按钮
            VIEW_TYPE_LOAD_MORE_BUTTON
        } else {
            // 默认为普通 item
            VIEW_TYPE_NORMAL_ITEM
        }
    }

    companion object {
        private const val VIEW_TYPE_NORMAL_ITEM = 1

        private const val VIEW_TYPE_LOAD_MORE_BUTTON = 2

        private const val VIEW_TYPE_CLEAR_HISTORY_BUTTON = 3
    }
}
