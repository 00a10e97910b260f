package com.calverex.smart.scene.construct.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.construct.databinding.DetailConditionItemBinding
import com.calverex.smart.scene.model.condition.ConditionItem

/**
 * The condition types offered by the add-condition picker; a tap hands the item to the callback.
 */
class DetailConditionAdapter(
    private val onConditionClickListener: (ConditionItem) -> Unit
) : ListAdapter<ConditionItem, DetailConditionViewHolder>(ConditionItemDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailConditionViewHolder =
        DetailConditionViewHolder(
            DetailConditionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onConditionClickListener
        )

    override fun onBindViewHolder(holder: DetailConditionViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    private object ConditionItemDiff : DiffUtil.ItemCallback<ConditionItem>() {
        override fun areItemsTheSame(oldItem: ConditionItem, newItem: ConditionItem): Boolean =
            oldItem.type == newItem.type

        override fun areContentsTheSame(oldItem: ConditionItem, newItem: ConditionItem): Boolean =
            oldItem == newItem && oldItem.disable == newItem.disable
    }
}
