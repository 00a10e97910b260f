package com.calverex.smart.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.group.R
import com.calverex.smart.group.bean.LevelOrRoomBean
import com.calverex.smart.group.view.IRoomSelectListener

/** The room filter: a room-group name (LEVEL) above a grid of its rooms (ROOM). */
class LevelAndRoomAdapter(
    private val context: Context,
    private var showList: ArrayList<LevelOrRoomBean>,
    private val listener: IRoomSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class LevelHolder(val tvLevel: TextView) : RecyclerView.ViewHolder(tvLevel)

    fun refresh(list: ArrayList<LevelOrRoomBean>) {
        showList = list
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = showList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == LevelOrRoomBean.LEVEL) {
            LevelHolder(inflater.inflate(R.layout.sku_item_level, parent, false) as TextView)
        } else {
            RoomViewHolder(inflater.inflate(R.layout.sku_item_grid, parent, false))
        }
    }

    override fun getItemCount(): Int = showList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = showList[position]
        if (holder is LevelHolder) {
            holder.tvLevel.text = bean.name
        } else if (holder is RoomViewHolder) {
            holder.gridRoom.layoutManager = GridLayoutManager(context, 3)
            holder.gridRoom.adapter = RoomAdapter(context, bean.roomBeans, listener)
        }
    }
}
