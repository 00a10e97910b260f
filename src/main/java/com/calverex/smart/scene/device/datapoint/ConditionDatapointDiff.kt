package com.calverex.smart.scene.device.datapoint

import androidx.recyclerview.widget.DiffUtil

internal object ConditionDatapointDiff : DiffUtil.ItemCallback<ConditionDatapointUIData>() {
    override fun areItemsTheSame(oldItem: ConditionDatapointUIData, newItem: ConditionDatapointUIData): Boolean =
        oldItem.datapointId == newItem.datapointId

    override fun areContentsTheSame(oldItem: ConditionDatapointUIData, newItem: ConditionDatapointUIData): Boolean =
        oldItem == newItem
}
