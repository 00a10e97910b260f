/*
 * Binds a row that shows scanned devices in a nested grid. update picks the span count and
 * orientation from the list size and screen width, then installs a fresh grid layout manager. It
 * routes the shared adapter's item clicks to the callback from bindDevItemClickListener, then
 * attaches the adapter and hands it the list.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.activator.home.entrance.autoscan.widget.NeverVerticalScrollGridLayoutManager
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import android.view.View

class AutoScanGridDevListViewHolder(itemView: View) : AbsTextViewHolder<AutoScanGridLayoutDevUIBean>(itemView) {
    private var mActionCallback: ((ThingActivatorScanDeviceBean) -> Unit)? = null

    /**
     * 计算网格的 span 数和方向：一屏两行放得下时纵向排列，否则两行横向滚动
     */
    private fun calculateLayoutDirection(itemCount: Int): Pair<Int, Int> {
        // Counts how many 138dp cells fit across the screen, truncated; e.g. a 1080px screen at 3x
        // density gives 1080 / 414 = 2.6, so 2.
        val screenMaxShowItemCount = (itemView.context.getScreenWidth().toFloat() / ThingThemeUtil.dp2px(itemView.context, 138f)).toInt()
        // Up to two rows' worth stays vertical with that many columns; e.g. with 2 columns, 4
        // items stay vertical and 5 switch to two horizontal rows.
        return if (itemCount <= screenMaxShowItemCount * 2) {
            Pair(screenMaxShowItemCount, RecyclerView.VERTICAL)
        } else {
            Pair(2, RecyclerView.HORIZONTAL)
        }
    }

    fun bindDevItemClickListener(callback: (ThingActivatorScanDeviceBean) -> Unit) {
        mActionCallback = callback
    }

    fun update(dataBean: AutoScanGridLayoutDevUIBean?, listAdapter: SearchedDevGridStyleAdapter) {
        super.update(dataBean)
        val rvScanDevList = itemView.findViewById<RecyclerView>(R.id.rv_scan_dev_list)
        // A null bean binds an empty list.
        val devList = dataBean?.devList ?: listOf()
        logi("update dev list, size: ${devList.size}")
        val (screenMaxShowItemCount, direction) = calculateLayoutDirection(devList.size)
        rvScanDevList.layoutManager = NeverVerticalScrollGridLayoutManager(itemView.context, screenMaxShowItemCount).apply {
            orientation = direction
        }
        // The adapter's listener is replaced on each update and looks up the stored callback only
        // when an item is clicked, so a callback bound later still receives clicks.
        listAdapter.setOnDevItemClickListener {
            mActionCallback?.invoke(it)
        }
        rvScanDevList.adapter = listAdapter
        listAdapter.updateData(devList)
    }
}
