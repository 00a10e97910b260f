/*
 * Shows struct property rows in a list, diffing updates with StructPropertyDiff and creating a
 * StructPropertyViewHolder for each row. The shared click callback receives the row's adapter
 * position and its data.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.device.databinding.StructPropertyItemBinding

internal class StructDatapointPropertyListAdapter(
    private val onPropertyClickListener: (Int, PropertyUIData) -> Unit) :
    ListAdapter<PropertyUIData, RecyclerView.ViewHolder>(StructPropertyDiff) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is valid because onCreateViewHolder only creates StructPropertyViewHolder
        // instances.
        val data = getItem(position)
        (holder as StructPropertyViewHolder).binding(data)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = StructPropertyViewHolder(
        StructPropertyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onPropertyClickListener
    )
}
