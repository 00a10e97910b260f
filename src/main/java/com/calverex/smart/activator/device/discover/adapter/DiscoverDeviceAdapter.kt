/*
 * RecyclerView adapter that shows scanned devices, one row per bean, using the
 * activator_item_find_blue layout and DiscoverDeviceViewHolder. Callers either replace the whole
 * list with setData or append single beans with addData. Both paths redraw every row.
 */
package com.calverex.smart.activator.device.discover.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.device.discover.R

class DiscoverDeviceAdapter(val context: Context) :
    RecyclerView.Adapter<DiscoverDeviceViewHolder>() {

    /**
     * Starts as an empty mutable list because addData casts it back to MutableList. setData
     * accepts only a MutableList, so the cast still holds after the list is replaced.
     */
    private var dataList: List<ThingActivatorScanDeviceBean> = mutableListOf()

    override fun onBindViewHolder(holder: DiscoverDeviceViewHolder, position: Int) {
        holder.binding(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverDeviceViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.activator_item_find_blue, parent, false)
        return DiscoverDeviceViewHolder(view)
    }

    fun addData(itemData: ThingActivatorScanDeviceBean) {
        (dataList as MutableList<ThingActivatorScanDeviceBean>).add(itemData)
        // Refreshes every row, not only the new one, so the visible list always matches dataList.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: MutableList<ThingActivatorScanDeviceBean>) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to it
        // show up on the next redraw.
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
