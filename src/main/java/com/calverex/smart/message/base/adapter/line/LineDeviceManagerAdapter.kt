package com.calverex.smart.message.base.adapter.line

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.message.R
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

/**
 * The devices that push to LINE; in edit state each row shows a delete icon, whose tap goes to
 * the listener.
 */
class LineDeviceManagerAdapter : RecyclerView.Adapter<LineDeviceManagerAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun OnItemClick(view: View, pos: Int, bean: LinePushDeviceBean)
    }

    private val data = mutableListOf<LinePushDeviceBean>()
    private var isEdit = false
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setEditStatus(edit: Boolean) {
        isEdit = edit
        notifyDataSetChanged()
    }

    fun notifyDataSetChanged(list: List<LinePushDeviceBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.personal_item_line_device, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        holder.name.text = bean.name
        holder.check.visibility = View.GONE
        holder.delete.visibility = if (isEdit) View.VISIBLE else View.GONE
        holder.delete.setOnClickListener { listener?.OnItemClick(it, holder.adapterPosition, bean) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_line_device_name)
        val check: CheckBox = itemView.findViewById(R.id.cb_line_device)
        val delete: ImageView = itemView.findViewById(R.id.iv_line_device_delete)
    }
}
