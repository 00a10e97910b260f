/*
 * Shows a tip page with a back icon and a done button, each of which ends the input flow through
 * ActivatorInputWifiManager.quit. The back icon and the system back key both pass CANCEL, while
 * the done button passes SKIP.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.databinding.FragmentPlugplayWifilistFailureTipBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * WIFI列表获取失败提示页
 */
class WifiListFailureTipFragment : BaseFragment() {

    /**
     * Assigned in onCreateView before initView, which reads it.
     */
    lateinit var binding: FragmentPlugplayWifilistFailureTipBinding

    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    override fun getPageName(): String {
        return WifiListFailureTipFragment::class.java.simpleName
    }

    private fun initBackPressed() {
        // The enabled callback replaces default back handling, so system back quits with CANCEL
        // instead of popping.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callback
        )
    }

    private fun initView() {
        binding.iMvback.setOnClickListener {
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
        }

        binding.btnDoneNext.setOnClickListener {
            // SKIP is the only path here that quits with something other than CANCEL.
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.SKIP)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlugplayWifilistFailureTipBinding.inflate(inflater, container, false)
        // Listeners are attached right after inflation, before the view is returned.
        initView()
        initBackPressed()
        return binding.root
    }

}
