package com.calverex.smart.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.smart.group.databinding.PanelListGroupDeviceItemBinding

/** A list of the group page's devices; a tap on a row hands its device to the listener. */
abstract class GroupDeviceAdapter(
    private val context: Context,
    list: MutableList<GroupDeviceDetailBean>,
) : RecyclerView.Adapter<GroupDeviceAdapter.Holder>() {

    val data: MutableList<GroupDeviceDetailBean> = list
    private var listener: ((GroupDeviceDetailBean) -> Unit)? = null

    class Holder(val binding: PanelListGroupDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: (GroupDeviceDetailBean) -> Unit) {
        this.listener = listener
    }

    fun setDataList(list: List<GroupDeviceDetailBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(item: GroupDeviceDetailBean) {
        data.add(item)
        notifyDataSetChanged()
    }

    fun removeData(item: GroupDeviceDetailBean) {
        data.remove(item)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(PanelListGroupDeviceItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.tvDevsName.text = item.deviceBean?.name
        holder.binding.tvDevsRoom.text = listOfNotNull(item.belongHomeName, item.belongRoomName)
            .filter { it.isNotEmpty() }.joinToString(" ")
        holder.binding.tvOffline.visibility = if (item.isOnline) View.GONE else View.VISIBLE
        holder.binding.ivDeviceIcon.setImageURI(item.deviceBean?.iconUrl)
        holder.binding.ivDeviceListDot.isSelected = item.isChecked
        holder.binding.rlDevs.setOnClickListener { listener?.invoke(item) }
    }
}
