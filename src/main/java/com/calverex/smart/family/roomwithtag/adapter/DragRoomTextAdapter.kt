package com.calverex.smart.family.roomwithtag.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper

/**
 * The rooms of one group (tag) on the sort page: each row has a delete control, the room's name
 * and a handle that starts dragging the row, within the group or into another.
 */
class DragRoomTextAdapter(
    val context: Context,
    private val dragHelper: ItemDragHelper?,
    val roomTagId: Long,
    roomList: List<RoomBean>,
    private val listener: RoomWithTagSortListener,
) : RecyclerView.Adapter<DragRoomTextAdapter.RoomViewHolder>() {

    private val dataList: MutableList<Any> =
        roomList.map { DragRoomItem(it.roomId, it.roomName, it.devSize) }.toMutableList()

    class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivDelete: View = itemView.findViewById(R.id.iv_delete)
        val tvRoomName: TextView = itemView.findViewById(R.id.tv_room_name)
        val ivDrag: View = itemView.findViewById(R.id.iv_drag)
    }

    /** The rows in display order; a drag moves entries between the groups' lists. */
    fun getDataList(): MutableList<Any> = dataList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder =
        RoomViewHolder(LayoutInflater.from(context).inflate(R.layout.room_sort_room_item, parent, false))

    override fun getItemCount(): Int = dataList.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val item = dataList[position] as DragRoomItem
        holder.tvRoomName.text = item.roomName
        holder.ivDelete.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener.onDeleteRoom(roomTagId, index, item.roomId, item.roomName, item.roomDevNum)
            }
        }
        holder.ivDrag.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragHelper?.startDrag(holder)
            }
            true
        }
    }
}
