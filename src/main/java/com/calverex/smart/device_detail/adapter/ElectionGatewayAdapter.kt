/*
 * Adapts a list of possibly null devices to RecyclerView rows and appends one footer view as the
 * last row once addFootView is called. Item count, view type and holder creation all check
 * footView, so setting it changes the count and the type of the last position together.
 */
package com.calverex.smart.device_detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device_detail.R
import com.calverex.smart.sdk.bean.DeviceBean

class ElectionGatewayAdapter(
    val context: Context,
    val list: List<DeviceBean?>,
    val dataCallback: (DeviceBean?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var footView: View? = null
    private var DATA_VIEW = 1
    private var FOOT_VIEW = 2

    fun addFootView(footView: View) {
        this.footView = footView
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        //尾不为空+1，否则为data的长度
        return if (footView != null) list.size + 1 else list.size
    }

    override fun getItemViewType(position: Int): Int {
        // With three devices and a footer, itemCount is 4 and only position 3 is the footer.
        // Without a footer, every position is a data row.
        if (footView != null && position + 1 == itemCount)
            return FOOT_VIEW
        else
            return DATA_VIEW
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows need no binding. A null device shows the fixed text "Device Name" and still
        // passes null to dataCallback on click.
        if (getItemViewType(position) == DATA_VIEW) {
            val bean = list[position]
            val myDataHolder = holder as MyDataHolder
            myDataHolder.tvName.text = bean?.name ?: "Device Name"
            holder.itemView.setOnClickListener {
                dataCallback.invoke(bean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOT_VIEW && footView != null) {
            MyFootView(footView!!)
        } else {
            val itemView =
                LayoutInflater.from(context).inflate(
                    R.layout.panel_item_election_gateway, parent, false
                )
            MyDataHolder(itemView)
        }
    }

}
