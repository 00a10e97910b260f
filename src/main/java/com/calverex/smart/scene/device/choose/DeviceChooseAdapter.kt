package com.calverex.smart.scene.device.choose

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceChooseItem

/** The devices of one room; a tap reports the device's id, kind and what it is chosen for. */
class DeviceChooseAdapter(
    private val onChoose: (String, DeviceType, DeviceChooseType) -> Unit
) : ListAdapter<DeviceChooseItem, DeviceChooseAdapter.ViewHolder>(Diff) {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.name
        holder.textView.setOnClickListener { onChoose(item.deviceId, item.deviceType, item.deviceChooseType) }
    }

    private object Diff : DiffUtil.ItemCallback<DeviceChooseItem>() {
        override fun areItemsTheSame(oldItem: DeviceChooseItem, newItem: DeviceChooseItem) = oldItem.deviceId == newItem.deviceId
        override fun areContentsTheSame(oldItem: DeviceChooseItem, newItem: DeviceChooseItem) = oldItem == newItem
    }
}
