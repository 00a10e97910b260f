package com.calverex.smart.device_detail.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.R

/** A gateway row of [ElectionGatewayAdapter]. */
class MyDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvName: TextView = itemView.findViewById(R.id.tvName)
}

/** The footer row of [ElectionGatewayAdapter]. */
class MyFootView(itemView: View) : RecyclerView.ViewHolder(itemView)
