/*
 * Caches the gridRoom RecyclerView found in an item view, looked up once at construction.
 */
package com.calverex.smart.group.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.group.R

class RoomViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
    val gridRoom: RecyclerView = itemView.findViewById(R.id.gridRoom)
}
