/*
 * Shows scanned devices as one row of icons whose length is set by the screen width. The number of
 * slots is measured once at construction. getItemCount caps the list at that number, and
 * getItemViewType turns the last slot into a count badge when more devices exist than fit. Callers
 * replace the whole list with notifyDeviceChanged or empty it with clearData, and each triggers a
 * full refresh.
 */
package com.calverex.smart.activator.home.entrance.autoscan.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth

class AutoScanDevResultListAdapter(val context : Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE_ICON = 12
        private const val ITEM_TYPE_TEXT = 13
    }

    private var dataList : List<ThingActivatorScanDeviceBean> = emptyList()
    /**
     * Computed only once, from the screen width at construction, so a later width change is not
     * reflected by this adapter.
     */
    private val singleLineLimit = measureDisplayLimitSize(context)

    private fun measureDisplayLimitSize(context: Context) : Int {
        val screenWidth = getScreenWidth(context)
        // Takes 148dp off the screen width, then divides what remains by a slot of 32dp plus 8dp
        // spacing, truncating the result; a 360dp screen leaves 212dp, and 212 / 40 = 5.3 gives 5
        // slots.
        val restContentWidth = screenWidth - context.resources.getDimension(R.dimen.thing_dp_148)
        val itemSpaceWidth =
            (context.resources.getDimension(R.dimen.thing_dp_8) + context.resources.getDimension(R.dimen.thing_dp_32))
        val singleLineLimit: Int = (restContentWidth / itemSpaceWidth).toInt()
        logi("measureDisplayLimitSize = $singleLineLimit")
        return singleLineLimit
    }

    class AutoScanDevNumTextViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var tvNum: TextView? = itemView.findViewById(R.id.tvDevNum)
    }

    class AutoScanDevViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var ivDev: SimpleDraweeView? = itemView.findViewById(R.id.iv_item_circle)
    }

    override fun getItemViewType(position: Int): Int {
        return measureOutViewType(position)
    }

    private fun measureOutViewType(position: Int): Int {
        // Only the last visible slot becomes the badge, and only when the list overflows: with 5
        // slots and 7 devices, positions 0–3 are icons and 4 is the badge, while exactly 5 devices
        // show five icons.
        if (dataList.size > singleLineLimit && position + 1 == singleLineLimit) {
            return ITEM_TYPE_TEXT
        }
        return ITEM_TYPE_ICON
    }

    fun clearData() {
        dataList = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Returns the smaller of list size and slot count, so devices beyond the last slot are
        // never bound individually.
        return if (dataList.size <= singleLineLimit) dataList.size else singleLineLimit
    }

    /**
     * 自适应最长一行可以放下的View数量
     */
    fun notifyDeviceChanged(list : List<ThingActivatorScanDeviceBean>) {
        val beforeDataOverLimit = dataList.size > singleLineLimit-1
        logi("notifyDeviceChanged : singleLineLimit = $singleLineLimit,beforeDataOverLimit = $beforeDataOverLimit " +
                ",listSize = ${list.size}")
        // The passed list becomes the backing list, and the full refresh rebinds every slot,
        // including the badge count.
        this.dataList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == ITEM_TYPE_TEXT && holder is AutoScanDevNumTextViewHolder) {
            // The badge shows the total device count, not the hidden remainder; from 100 devices
            // upward it reads "99+".
            val text = if (dataList.size > 99) "99+" else dataList.size.toString()
            holder.tvNum?.text = text
        } else if (holder is AutoScanDevViewHolder) {
            val dataBean =  dataList[position]
            val icon = dataBean.icon
            if (TextUtils.isEmpty(icon)) {
                //蓝牙设备使用默认icon
                if (dataBean.scanDeviceTypeList.contains(ThingActivatorScanType.BLUETOOTH)) {
                    holder.ivDev?.setImageResource(R.drawable.bluetooth_device_icon)
                } else {
                    // Clears any previous image from the recycled holder; the cast selects the Uri
                    // overload of setImageURI.
                    holder.ivDev?.setImageURI(null as Uri?)
                }
            } else {
                holder.ivDev?.setImageURI(Uri.parse(icon))
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //自适应最长一行可以放下的View数量。超出数量显示数字提醒
        if (viewType == ITEM_TYPE_TEXT) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.activator_auto_scan_recycle_text_item, parent, false)
            return AutoScanDevNumTextViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_circle_imageview, parent, false)
            return AutoScanDevViewHolder(view)
        }
    }


}
