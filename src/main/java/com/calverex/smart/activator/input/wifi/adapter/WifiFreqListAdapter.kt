package com.calverex.smart.activator.input.wifi.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.WifiRssiIcon
import com.calverex.smart.activator.input.wifi.databinding.ActivatorRecycleWifiListItemBinding
import com.calverex.smart.activator.input.wifi.databinding.ItemWifiFreqRefreshBinding
import com.calverex.smart.activator.input.wifi.databinding.ItemWifiFreqTypeBinding
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean

/**
 * The dual-band Wi-Fi list: a 2.4 GHz header (1), the networks seen, strongest first (0), manual
 * input (3) and the refresh row (2).
 */
class WifiFreqListAdapter(
    val context: Context,
    val onItemClick: (WifiFreqItemBean) -> Unit,
    val refreshClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val dataList = mutableListOf<WifiFreqItemBean>()

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int = dataList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            0, 3 -> WifiItemViewHolder(ActivatorRecycleWifiListItemBinding.inflate(inflater, parent, false))
            2 -> RefreshViewHolder(ItemWifiFreqRefreshBinding.inflate(inflater, parent, false))
            else -> FreqTypeViewHolder(ItemWifiFreqTypeBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = dataList[position]
        when (holder) {
            is FreqTypeViewHolder -> holder.tvTitle.text = context.getString(R.string.activator_24g_wifi_title)
            is RefreshViewHolder -> holder.llRefresh.setOnClickListener { refreshClick() }
            is WifiItemViewHolder -> {
                holder.bind(bean)
                holder.itemView.setOnClickListener { onItemClick(bean) }
            }
        }
    }

    fun setDataList(list: List<WifiScanBean>?) {
        dataList.clear()
        dataList.add(WifiFreqItemBean(1))
        list.orEmpty()
            .filterNot { TextUtils.isEmpty(it.ssid) }
            .sortedByDescending { it.signalStrengthLevel }
            .forEach { dataList.add(WifiFreqItemBean(0, it)) }
        dataList.add(WifiFreqItemBean(3))
        dataList.add(WifiFreqItemBean(2))
        notifyDataSetChanged()
    }

    class FreqTypeViewHolder(binding: ItemWifiFreqTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTitle: TextView = binding.tvTitle
    }

    class RefreshViewHolder(binding: ItemWifiFreqRefreshBinding) : RecyclerView.ViewHolder(binding.root) {
        val llRefresh: LinearLayout = binding.llRefresh
        val ivRefresh: ImageView = binding.ivRefresh
    }

    class WifiItemViewHolder(binding: ActivatorRecycleWifiListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val tvWifiName = binding.tvWifiName
        private val iconLock = binding.iconLock
        private val iconWifi = binding.iconWifi

        fun bind(bean: WifiFreqItemBean) {
            val scanBean = bean.scanBean
            if (scanBean == null || bean.type == 3) {
                tvWifiName.text = itemView.context.getString(R.string.activator_manual_input)
                iconLock.visibility = View.INVISIBLE
                iconWifi.visibility = View.INVISIBLE
                return
            }
            tvWifiName.text = scanBean.ssid
            iconLock.visibility = if (scanBean.isNeedPwd) View.VISIBLE else View.INVISIBLE
            iconWifi.visibility = View.VISIBLE
            iconWifi.setImageResource(WifiRssiIcon.values()[scanBean.signalStrengthLevel.coerceIn(0, 4)].resId)
        }
    }

    data class WifiFreqItemBean(
        val type: Int = 0,
        val scanBean: WifiScanBean? = null,
    )
}
