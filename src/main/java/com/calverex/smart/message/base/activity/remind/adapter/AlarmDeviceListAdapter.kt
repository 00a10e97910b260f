package com.calverex.smart.message.base.activity.remind.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.personal.message.core.bean.WarnDeviceBean

/**
 * The devices a phone/SMS reminder covers, each with how many of its alarms are chosen; a tap
 * hands the row to the listener.
 */
class AlarmDeviceListAdapter :
    ListAdapter<WarnDeviceBean.WarnDevice, AlarmDeviceListAdapter.ViewHolder>(DIFF) {

    private var listener: ((Int, WarnDeviceBean.WarnDevice) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int, WarnDeviceBean.WarnDevice) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.thing_recycle_item_subtitle_clickable, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = getItem(position)
        holder.title.text = device.name
        holder.subTitle.text = device.selectedNum.toString()
        holder.itemView.setOnClickListener { listener?.invoke(holder.adapterPosition, device) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.menu_list_title)
        val subTitle: TextView = itemView.findViewById(R.id.menu_list_sub_title)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<WarnDeviceBean.WarnDevice>() {
            override fun areItemsTheSame(oldItem: WarnDeviceBean.WarnDevice, newItem: WarnDeviceBean.WarnDevice) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: WarnDeviceBean.WarnDevice, newItem: WarnDeviceBean.WarnDevice) =
                oldItem.name == newItem.name && oldItem.selectedNum == newItem.selectedNum
        }
    }
}
