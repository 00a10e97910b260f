package com.calverex.smart.scene.device.datapoint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.scene.device.databinding.ActionDatapointListItemBinding
import com.calverex.smart.scene.model.device.DeviceActionDetailBean

/** The functions of the action device page, one row each; a row's click hands its function on. */
class DatapointListAdapter(
    private val onFunctionClickInvoke: (DeviceActionDetailBean) -> Unit
) : ListAdapter<DeviceActionDetailBean, DatapointListViewHolder>(object : DiffUtil.ItemCallback<DeviceActionDetailBean>() {
    override fun areItemsTheSame(oldItem: DeviceActionDetailBean, newItem: DeviceActionDetailBean) =
        oldItem.itemIndex == newItem.itemIndex
    override fun areContentsTheSame(oldItem: DeviceActionDetailBean, newItem: DeviceActionDetailBean) =
        oldItem.currentValue == newItem.currentValue && oldItem.isHasChoose == newItem.isHasChoose
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DatapointListViewHolder(
        ActionDatapointListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onFunctionClickInvoke
    )

    override fun onBindViewHolder(holder: DatapointListViewHolder, position: Int) = holder.binding(getItem(position))
}
