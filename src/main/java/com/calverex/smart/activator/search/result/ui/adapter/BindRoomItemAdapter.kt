package com.calverex.smart.activator.search.result.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.util.RelationBean

/**
 * The rooms a just-added device can be put in, one chip each; the chosen one is marked, and a tap
 * chooses the room and tells the listener.
 */
class BindRoomItemAdapter(
    private val context: Context,
    private val roomList: List<RelationBean>
) : RecyclerView.Adapter<BindRoomItemAdapter.RoomHolder>() {

    private var listener: ((RelationBean) -> Unit)? = null

    fun setOnItemClickListener(listener: (RelationBean) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomHolder {
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        return RoomHolder(TextView(context).apply { setPadding(padding, padding, padding, padding) })
    }

    override fun getItemCount(): Int = roomList.size

    override fun onBindViewHolder(holder: RoomHolder, position: Int) {
        val room = roomList[position]
        holder.name.text = room.bean.name
        holder.name.setBackgroundResource(
            if (room.isChoose) R.drawable.activator_room_choose else R.drawable.activator_room_unchoose
        )
        holder.name.setOnClickListener {
            roomList.forEach { it.isChoose = it === room }
            notifyDataSetChanged()
            listener?.invoke(room)
        }
    }

    class RoomHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
