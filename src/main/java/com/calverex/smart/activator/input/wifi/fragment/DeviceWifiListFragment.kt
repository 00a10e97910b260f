package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.WifiRssiIcon
import com.calverex.smart.activator.input.wifi.databinding.ActivatorFragmentDeviceWifiListBinding
import com.calverex.smart.activator.input.wifi.databinding.ActivatorRecycleWifiListItemBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The networks a paused device sees (start destination fragment_wifi_list): an open one is handed
 * back at once, one with a password opens the input home with its name filled.
 */
class DeviceWifiListFragment : BaseFragment() {

    private lateinit var binding: ActivatorFragmentDeviceWifiListBinding

    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    override fun getPageName(): String = DeviceWifiListFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentDeviceWifiListBinding.inflate(inflater, container, false)
        binding.tvTitle.setText(R.string.activator_wifi_not_available_please_change)
        binding.tvSubtitle.setText(R.string.config_ble_wifi_connot_connect_router)
        binding.tvBleConnect.visibility = View.GONE
        binding.rightActionIcon.visibility = View.INVISIBLE
        binding.leftActionIcon.setOnClickListener { ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL) }
        val list = activityViewModel.wifiList.filter { it.ssid.isNotEmpty() }.sortedByDescending { it.rssi }
        binding.rvWifiList.layoutManager = LinearLayoutManager(context)
        binding.rvWifiList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = list.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ActivatorRecycleWifiListItemBinding.inflate(inflater, parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val wifi = list[position]
                val row = ActivatorRecycleWifiListItemBinding.bind(holder.itemView)
                row.tvWifiName.text = wifi.ssid
                row.iconLock.visibility = if (wifi.needPwd == 0) View.INVISIBLE else View.VISIBLE
                // The sibling lists' steps: below -88, -88, -77, -66, from -55 dBm.
                row.iconWifi.setImageResource(WifiRssiIcon.entries[((wifi.rssi + 99) / 11).coerceIn(0, 4)].resId)
                holder.itemView.setOnClickListener {
                    if (wifi.needPwd == 0) {
                        ActivatorInputWifiManager.quit(requireActivity(), wifi.ssid, "")
                    } else {
                        activityViewModel.retryWifiSsid = wifi.ssid
                        navigateAction(R.id.fragment_wifiinput_home)
                    }
                }
            }
        }
        return binding.root
    }
}
