/*
 * Turns a Wi-Fi scan into a flat list of rows for a picker: a header row (type 1), one row per
 * network (type 0), a manual-entry row (type 3) and a refresh row (type 4). setDataList rebuilds
 * that list in this fixed order and redraws everything. getItemViewType hands each row's type to
 * onCreateViewHolder, which picks the layout, and onBindViewHolder wires the row to the
 * constructor callbacks. The refresh callback runs only after the refresh icon's spin animation
 * has finished.
 */
package com.calverex.smart.activator.input.wifi.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.WifiRssiIcon
import com.calverex.smart.activator.input.wifi.databinding.ActivatorRecycleWifiListItemBinding
import com.calverex.smart.activator.input.wifi.databinding.ItemMatterWifiRefreshQuestBinding
import com.calverex.smart.activator.input.wifi.databinding.ItemWifiFreqTypeBinding
import com.calverex.smart.activator.ui.kit.utils.dp2px
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.theme.ThingTheme

class MatterWifiAdapter(
    val context: Context,
    val onItemClick: (MatterWifiItemBean) -> Unit,
    val refreshClick: () -> Unit,
    val noWifiClick: () -> Unit,
    val showNotFind: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are always, in order: header, networks (strongest first), manual entry, refresh. Only
     * setDataList replaces them.
     */
    private var dataList = mutableListOf<MatterWifiItemBean>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The row's own type is the view type, so any value stored in a bean must be one that
     * onCreateViewHolder and onBindViewHolder handle.
     */
    override fun getItemViewType(position: Int): Int {
        val wifiFreqBean = dataList[position]
        return wifiFreqBean.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any tag on a recycled item view is removed as an attach-state listener before rebinding.
        // The cast assumes every tag set on these views is an OnAttachStateChangeListener; any
        // other tag would throw ClassCastException.
        holder.itemView.getTag()?.let { tag ->
            val tempTag = tag as View.OnAttachStateChangeListener
            holder.itemView.removeOnAttachStateChangeListener(tempTag)
        }

        when (getItemViewType(position)) {
            // The header row always shows the 2.4 GHz title, whatever networks are in the list.
            1 -> (holder as FreqTypeViewHolder).tvTitle.text = getString(R.string.activator_24g_wifi_title)
            4 -> {
                (holder as RefreshQuestViewHolder).llRefresh.setOnClickListener {
                    val operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_config_wifi_progress)
                    operatingAnim.interpolator = LinearInterpolator()
                    val ivRefresh = holder.ivRefresh
                    // the refresh is triggered once the spin animation has finished
                    operatingAnim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            ivRefresh.clearAnimation()
                            refreshClick()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                    holder.ivRefresh.startAnimation(operatingAnim)
                }
                // Whether the not-found button shows comes from the row itself. setDataList copies
                // it from the constructor's showNotFind.
                holder.tvNoWifi.visibility = if (dataList[position].showNotFindWifiBtn) View.VISIBLE else View.GONE
                holder.tvNoWifi.setOnClickListener {
                    noWifiClick()
                }
            }

            else -> {
                // This branch handles types 0 and 3, and any type other than 1 or 4. Clicking the
                // manual-entry row passes a bean whose scanBean is null, so onItemClick must
                // handle that case.
                val wifiFreqBean = dataList[position]
                (holder as MatterWifiItemViewHolder).bind(wifiFreqBean)
                holder.itemView.setOnClickListener {
                    onItemClick(wifiFreqBean)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Network rows and the manual-entry row share one layout; bind tells them apart.
            0, 3 -> MatterWifiItemViewHolder(ActivatorRecycleWifiListItemBinding.inflate(LayoutInflater.from(context), parent, false))
            4 -> RefreshQuestViewHolder(ItemMatterWifiRefreshQuestBinding.inflate(LayoutInflater.from(context), parent, false))
            else -> FreqTypeViewHolder(ItemWifiFreqTypeBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    fun setDataList(list: List<WiFiScanResult>) {
        dataList.clear()
        // Sorting by rssi, descending, puts the strongest network first (-40 before -70).
        // Filtering afterwards keeps that order.
        val sortList = list.sortedByDescending { it.rssi }
        dataList.add(MatterWifiItemBean(1))
        val wifiList = sortList.filterNot { TextUtils.isEmpty(it.ssid) }.map { MatterWifiItemBean(0, scanBean = it) }
        logi("matter wifi list is :" + wifiList)
        // First and last are marked on the filtered network list alone, so the header and trailing
        // rows never get them. With one network it is both, and gets a fully rounded background.
        // With none, nothing is marked.
        wifiList.firstOrNull()?.isFirst = true
        wifiList.lastOrNull()?.isBottom = true
        dataList.addAll(wifiList)
        dataList.add(MatterWifiItemBean(3))
        dataList.add(MatterWifiItemBean(4, showNotFindWifiBtn = showNotFind))
        logi("datalist wifi list is : " + dataList)
        // The whole list is redrawn; no per-row change notifications are sent.
        notifyDataSetChanged()
    }


    class RefreshQuestViewHolder(itemView: ItemMatterWifiRefreshQuestBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val ivRefresh: ImageView = itemView.ivRefresh
        val tvNoWifi: TextView = itemView.tvNoWifi
        val llRefresh: LinearLayout = itemView.llLeft
    }

    class FreqTypeViewHolder(itemView: ItemWifiFreqTypeBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvTitle: TextView = itemView.tvTitle
    }

    class MatterWifiItemViewHolder(itemView: ActivatorRecycleWifiListItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private val tvWifiName = itemView.tvWifiName
        private val iconLock = itemView.iconLock
        private val iconWifi = itemView.iconWifi

        /**
         * The ranges are half-open. For example, -70 falls in -77 until -66, giving STRENGTH_2;
         * -55 gives STRENGTH_4. Values below -100 or above 0 fall to STRENGTH_NONE.
         */
        private fun obtainWifiIconRes(rssi: Int): WifiRssiIcon {
            return when (rssi) {
                in -100 until -88 -> WifiRssiIcon.STRENGTH_NONE
                in -88 until -77 -> WifiRssiIcon.STRENGTH_1
                in -77 until -66 -> WifiRssiIcon.STRENGTH_2
                in -66 until -55 -> WifiRssiIcon.STRENGTH_3
                in -55 until 1 -> WifiRssiIcon.STRENGTH_4
                else -> WifiRssiIcon.STRENGTH_NONE
            }
        }

        fun bind(wifiFreqBean: MatterWifiItemBean) {
            val scanResult = wifiFreqBean.scanBean

            // The manual-entry row gets a 24dp top gap, hidden icons and a fully rounded
            // background. The early return skips the network styling below.
            if (scanResult == null || wifiFreqBean.type == 3) {
                (itemView.rootView.layoutParams as RecyclerView.LayoutParams).setMargins(0, 24.dp2px(), 0, 0)
                tvWifiName.text = itemView.context.getString(R.string.activator_manual_input)
                iconLock.visibility = View.INVISIBLE
                iconWifi.visibility = View.INVISIBLE
                itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_corner)
                return
            } else {
                (itemView.rootView.layoutParams as RecyclerView.LayoutParams).setMargins(0, 0, 0, 0)
                iconWifi.visibility = View.VISIBLE
            }

            if (wifiFreqBean.isFirst && wifiFreqBean.isBottom) {
                itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_corner)
            } else if (wifiFreqBean.isFirst) {
                itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_top_corner)
            } else if (wifiFreqBean.isBottom) {
                itemView.rootView.setBackgroundResource(R.drawable.activator_bg_freq_item_bottom_corner)
            } else {
                // Middle rows use a plain theme colour instead of a corner drawable.
                itemView.rootView.setBackgroundColor(ThingTheme.B4().n9)
            }

            tvWifiName.text = scanResult.ssid
            // A security value of 0 is treated as open, so the lock is hidden.
            iconLock.visibility = if (scanResult.security == 0) View.INVISIBLE else View.VISIBLE
            // rssi is converted to Int before the bucket lookup picks the icon resource.
            iconWifi.setImageResource(obtainWifiIconRes(scanResult.rssi.toInt()).resId)
        }
    }

    /**
     * type selects the row kind. isFirst and isBottom are var because setDataList sets them after
     * the beans are built. Being a data class gives readable toString output for the list logging.
     */
    data class MatterWifiItemBean(
        val type: Int = 0,
        var isFirst: Boolean = false,
        var isBottom: Boolean = false,
        val scanBean: WiFiScanResult? = null,
        var showNotFindWifiBtn: Boolean = true
    )

}
