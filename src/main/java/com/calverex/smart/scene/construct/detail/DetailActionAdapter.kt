package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.construct.databinding.DetailActionItemBinding
import com.calverex.smart.scene.model.action.ActionItem

/**
 * The action types offered by the add-action picker; a tap hands the item to the callback.
 */
class DetailActionAdapter(
    private val onActionClickListener: (ActionItem) -> Unit
) : ListAdapter<ActionItem, DetailActionViewHolder>(ActionItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailActionViewHolder =
        DetailActionViewHolder(
            DetailActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onActionClickListener
        )

    override fun onBindViewHolder(holder: DetailActionViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    private object ActionItemDiff : DiffUtil.ItemCallback<ActionItem>() {
        override fun areItemsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean =
            oldItem.actionType == newItem.actionType

        override fun areContentsTheSame(oldItem: ActionItem, newItem: ActionItem): Boolean =
            oldItem == newItem && oldItem.disable == newItem.disable
    }
}
