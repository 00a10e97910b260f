package com.calverex.smart.activator.device.guide.ui.fragment.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.activator.device.guide.databinding.FragmentActivatorQrcodeTipLayoutBinding
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * Tip page of the QR-code link modes: the user scans the code on the device with the app's
 * scanner (route "scan"), which then binds the device it reads.
 */
class MoblieScanDeviceQRCodeFragment : BaseFragment() {

    private lateinit var binding: FragmentActivatorQrcodeTipLayoutBinding

    override fun getPageName(): String = MoblieScanDeviceQRCodeFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentActivatorQrcodeTipLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvScanConfirm.setOnClickListener {
            RouterOperator.openScanQrCode(requireContext())
        }
    }

    companion object {
        private const val CONFIG_MODE = "config_mode"

        fun newInstance(mode: Int): MoblieScanDeviceQRCodeFragment =
            MoblieScanDeviceQRCodeFragment().apply {
                arguments = Bundle().apply { putInt(CONFIG_MODE, mode) }
            }
    }
}
