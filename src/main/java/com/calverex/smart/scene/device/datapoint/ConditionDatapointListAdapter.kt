/*
 * Shows ConditionDatapointUIData rows in a RecyclerView. ConditionDatapointDiff works out the
 * changes when a list is submitted, and each view holder receives the click callback that reports
 * a row's index.
 */
package com.calverex.smart.scene.device.datapoint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.ConditionDatapointItemBinding

class ConditionDatapointListAdapter(
    private val onDatapointClickListener: (Int) -> Unit
) : ListAdapter<ConditionDatapointUIData, RecyclerView.ViewHolder>(ConditionDatapointDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ConditionDataPointViewHolder,
        // whatever the view type.
        val uiData = getItem(position)
        (holder as ConditionDataPointViewHolder).binding(uiData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ConditionDatapointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ConditionDataPointViewHolder(binding, onDatapointClickListener)
    }
}
