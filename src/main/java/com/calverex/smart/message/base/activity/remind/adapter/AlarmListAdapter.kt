package com.calverex.smart.message.base.activity.remind.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.personal.message.core.bean.WarnDeviceConfig

/** A device's alarms with a check box each; a tap flips the alarm's choice. */
class AlarmListAdapter : RecyclerView.Adapter<AlarmListAdapter.ViewHolder>() {

    private var data: List<WarnDeviceConfig> = emptyList()

    fun setData(list: List<WarnDeviceConfig>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.thing_recycle_item_checkbox_text, parent, false)
    )

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val config = data[position]
        holder.name.text = config.name
        holder.check.isChecked = config.isSelected
        holder.itemView.setOnClickListener {
            config.isSelected = !config.isSelected
            notifyItemChanged(holder.adapterPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_checkbox_text)
        val check: CheckBox = itemView.findViewById(R.id.cb_checkbox_text)
    }
}
