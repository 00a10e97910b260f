package com.calverex.smart.device_detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.device_detail.R
import com.facebook.drawee.view.SimpleDraweeView

/** The third-party control entries of a device: icon and name, a tap hands the entry on. */
class AvailableControlAdapter(private val context: Context?) :
    RecyclerView.Adapter<AvailableControlAdapter.Holder>() {

    private val list = ArrayList<ThirdControlBean>()
    private var listener: ((ThirdControlBean) -> Unit)? = null

    fun setData(data: List<ThirdControlBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (ThirdControlBean) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(context ?: parent.context).inflate(R.layout.detail_item_available_control, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.icon.setImageURI(bean.icon)
        holder.name.text = bean.remark
        holder.itemView.setOnClickListener { listener?.invoke(bean) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SimpleDraweeView = view.findViewById(R.id.sdv_available_control_icon)
        val name: TextView = view.findViewById(R.id.tv_available_control_name)
    }
}
