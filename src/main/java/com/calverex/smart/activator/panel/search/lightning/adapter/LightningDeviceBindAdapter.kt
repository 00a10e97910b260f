package com.calverex.smart.activator.panel.search.lightning.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.lightning.model.LightningBindUiBean
import com.facebook.drawee.view.SimpleDraweeView

/** The devices being bound: icon and name, with a mark once a device has joined. */
class LightningDeviceBindAdapter(private val context: Context, private val list: ArrayList<LightningBindUiBean>) :
    RecyclerView.Adapter<LightningDeviceBindAdapter.Holder>() {

    fun setData(data: List<LightningBindUiBean>) {
        if (data !== list) {
            list.clear()
            list.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.config_lightning_device_show_layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.icon.setImageURI(item.bean.deviceConfigIcon)
        holder.name.text = item.bean.deviceConfigName
        holder.mark.visibility = if (item.success == true) View.VISIBLE else View.INVISIBLE
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SimpleDraweeView = view.findViewById(R.id.iv_device_icon)
        val name: TextView = view.findViewById(R.id.tv_device_name)
        val mark: ImageView = view.findViewById(R.id.iv_choose_icon)
    }
}
