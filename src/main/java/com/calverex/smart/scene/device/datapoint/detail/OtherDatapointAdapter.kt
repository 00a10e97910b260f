/*
 * Shows a list of option rows, diffing list updates with OptionsUIDataDiff and binding each row
 * through an OtherDatapointViewHolder. The single click callback passed in is shared by every
 * holder and receives the option key and whether the row is virtual.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.OtherDatapointItemBinding

internal class OtherDatapointAdapter(private val onDatapointClickListener: (String, Boolean) -> Unit) :
    ListAdapter<OptionsUIData, RecyclerView.ViewHolder>(OptionsUIDataDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates OtherDatapointViewHolder
        // instances.
        val datapointDetail = getItem(position)
        (holder as OtherDatapointViewHolder).binding(datapointDetail)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = OtherDatapointViewHolder(
        OtherDatapointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onDatapointClickListener
    )
}
