package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiinputHomeBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The Wi-Fi input page's home (start destination fragment_wifiinput_home): the Wi-Fi name (the
 * one to retry when a paused pairing asks again, else the phone's) and its password; confirm,
 * skip and close hand the answer back through ActivatorInputWifiManager.
 */
class WifiInputHomeFragment : BaseFragment() {

    private lateinit var binding: FragmentWifiinputHomeBinding

    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    override fun getPageName(): String = WifiInputHomeFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWifiinputHomeBinding.inflate(inflater, container, false)
        val input = binding.chooseAndInputWifiView
        input.ssid = activityViewModel.retryWifiSsid.takeUnless { it.isNullOrEmpty() } ?: Wifi.getCurrentSsid()
        binding.toolbar.addLeftAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) {
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
        })
        binding.tvSkip.visibility = if (activityViewModel.needSkip) View.VISIBLE else View.GONE
        binding.tvSkip.setOnClickListener { ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.SKIP) }
        binding.tvConfirm.setOnClickListener {
            ActivatorInputWifiManager.quit(requireActivity(), input.ssid, input.password, InputWifiClickTypeEnum.CONFIRM)
        }
        return binding.root
    }
}
