package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentHotspotConnectBinding
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity
import com.calverex.smart.activator.device.guide.ui.presenter.HotspotConnectPresenter
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The hotspot step: the user joins the phone to the device's own hotspot (or goes on without), then
 * the host page goes on to the search result with the APN entered before, if any.
 */
class HotspotConnectFragment : BaseFragment() {
    private lateinit var binding: ActivatorFragmentHotspotConnectBinding
    private val presenter = HotspotConnectPresenter()
    private val viewModel: HotspotConnectViewModel by activityViewModels()

    override fun getPageName(): String = HotspotConnectFragment::class.java.simpleName

    companion object {
        fun newInstance(): HotspotConnectFragment = HotspotConnectFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivatorFragmentHotspotConnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.addLeftAction(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) { finishActivity() }
        ).hideTitleBarLine()
        presenter.initScan()
        // "Go to connect": the phone joins the device hotspot in the system Wi-Fi settings.
        binding.btnNext.setOnClickListener { Wifi.openWifiSetting() }
        // "Ignore": go on without checking the phone's network.
        binding.tvIgnore.setOnClickListener {
            presenter.ignoreBuried()
            goSearchResult()
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the settings on the device's hotspot: activation can start.
        if (BindDeviceUtils.isSuitableAP(requireContext(), Wifi.getCurrentSsid())) {
            goSearchResult()
        }
    }

    private fun goSearchResult() {
        (activity as? HotspotConnectActivity)?.goSearchResult(viewModel.apnInfoActiveBean)
    }
}
