package com.calverex.smart.scene.device.datapoint

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.ConditionDatapointItemBinding

/** A data point row; a tap reports the row's position. */
class ConditionDataPointViewHolder(
    private val binding: ConditionDatapointItemBinding,
    private val onDatapointClickListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun binding(uiData: ConditionDatapointUIData) {
        binding.cellConditionDatapoint.title = uiData.datapointOption
        binding.root.setOnClickListener { onDatapointClickListener(bindingAdapterPosition) }
    }
}
