package com.calverex.smart.scene.device.datapoint.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.device.databinding.DeviceValueItemBinding

/**
 * The comparisons of a number condition as (operator, chosen) pairs; a click hands on the
 * operator.
 */
class DeviceValueAdapter(private val checkOperator: (String) -> Unit) :
    ListAdapter<Pair<String, Boolean>, DeviceValueViewHolder>(OperatorDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceValueViewHolder =
        DeviceValueViewHolder(
            DeviceValueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            checkOperator
        )

    override fun onBindViewHolder(holder: DeviceValueViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    private object OperatorDiff : DiffUtil.ItemCallback<Pair<String, Boolean>>() {
        override fun areItemsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>): Boolean =
            oldItem.first == newItem.first

        override fun areContentsTheSame(oldItem: Pair<String, Boolean>, newItem: Pair<String, Boolean>): Boolean =
            oldItem == newItem
    }
}
