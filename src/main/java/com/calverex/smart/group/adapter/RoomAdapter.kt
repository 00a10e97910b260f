/*
 * Shows rooms as toggleable labels, binding each RoomEntry's name and isCheck state to a
 * RoomHolder's text view. A tap flips isCheck on the entry in the shared list, restyles the label
 * in place and reports the room id to istener through selectRoom or unselectRoom. Because the list
 * is held by reference, these check changes are visible to its owner, and any later rebind draws
 * the same styling from isCheck.
 */
package com.calverex.smart.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.group.R
import com.calverex.smart.group.bean.RoomEntry
import com.calverex.smart.group.view.IRoomSelectListener

class RoomAdapter(
    private val mContext: Context,
    private val list: ArrayList<RoomEntry>,
    private val istener: IRoomSelectListener
) :
    RecyclerView.Adapter<RoomHolder>() {


    /**
     * Styling is recomputed from entry.isCheck on every bind, so a recycled holder never keeps
     * another row's colour, background or bold state.
     */
    override fun onBindViewHolder(holder: RoomHolder, position: Int) {
        val entry = list[position]
        holder.tvLevelName.text = entry.name
        // Bold is simulated through the text paint's fake-bold flag rather than a typeface, and it
        // follows isCheck.
        holder.tvLevelName.paint?.run {
            isFakeBoldText = entry.isCheck
        }

        if (entry.isCheck){
            holder.tvLevelName.setTextColor(mContext.resources.getColor(R.color.thing_theme_color_m1))
            holder.tvLevelName.setBackgroundResource(R.drawable.sku_room_selected_bg)
        }else{
            holder.tvLevelName.setTextColor(mContext.resources.getColor(R.color.thing_theme_color_b5_n3))
            holder.tvLevelName.setBackgroundResource(R.drawable.sku_pop_room_bg)
        }

        // Each bind installs a new listener that captures this bind's entry, so a recycled view
        // toggles only the row it currently shows. The view is restyled directly without a rebind,
        // so both branches here must match the styling chosen above.
        holder.tvLevelName.setOnClickListener {
            if (entry.isCheck){
                holder.tvLevelName.setTextColor(mContext.resources.getColor(R.color.thing_theme_color_b5_n3))
                holder.tvLevelName.setBackgroundResource(R.drawable.sku_pop_room_bg)
                entry.isCheck = false
                holder.tvLevelName.paint?.run {
                    isFakeBoldText = false
                }
                // Only the room id is passed; the listener gets no position or entry.
                istener.unselectRoom(entry.roomId)
            }else{
                holder.tvLevelName.setTextColor(mContext.resources.getColor(R.color.thing_theme_color_m1))
                holder.tvLevelName.setBackgroundResource(R.drawable.sku_room_selected_bg)
                entry.isCheck = true
                holder.tvLevelName.paint?.run {
                    isFakeBoldText = true
                }
                istener.selectRoom(entry.roomId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.sku_item_room, parent, false)
        return RoomHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
