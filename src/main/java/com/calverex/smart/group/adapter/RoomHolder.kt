/*
 * Caches one room item's tvLevelName text view, looked up once when RoomAdapter inflates the item.
 */
package com.calverex.smart.group.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.group.R

class RoomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvLevelName: TextView = itemView.findViewById(R.id.tvLevelName)
}
