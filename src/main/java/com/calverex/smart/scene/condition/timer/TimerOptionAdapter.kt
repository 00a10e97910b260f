package com.calverex.smart.scene.condition.timer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.condition.databinding.TimerOptionItemBinding

/**
 * The week-day rows of the repeat page: each row is a day's title resource and its '1'/'0' mark.
 */
class TimerOptionAdapter(
    private val onOptionClickListener: (weekDay: Int) -> Unit
) : ListAdapter<Pair<Int, Char>, TimerOptionViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerOptionViewHolder =
        TimerOptionViewHolder(
            TimerOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onOptionClickListener
        )

    override fun onBindViewHolder(holder: TimerOptionViewHolder, position: Int) {
        holder.binding(getItem(position), itemCount)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Pair<Int, Char>>() {
            override fun areItemsTheSame(oldItem: Pair<Int, Char>, newItem: Pair<Int, Char>) = oldItem.first == newItem.first
            override fun areContentsTheSame(oldItem: Pair<Int, Char>, newItem: Pair<Int, Char>) = oldItem == newItem
        }
    }
}
