/*
 * Shows the camera QR code page for the case where no token exists yet, and lets the user ask for
 * one. Tapping the refresh area spins the refresh icon and calls createToken on the
 * activity-scoped CameraQrCodeViewModel. Whatever else observes that shared view model sees the
 * result. The spin is cleared when the view is destroyed.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentQrcodeCameraLayoutNotokenBinding
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.calverex.smart.activator.input.wifi.R
import com.calverex.stencil.base.fragment.BaseFragment

/**
 * The page where there is no token in obtaining camera QR code
 */
class CameraQrCodeRefreshFragment : BaseFragment() {
    /**
     * Scoped to the hosting activity, so other fragments using activityViewModels there share this
     * instance and its token state.
     */
    private val viewModel: CameraQrCodeViewModel by activityViewModels()
    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: ActivatorFragmentQrcodeCameraLayoutNotokenBinding

    override fun getPageName(): String = CameraQrCodeRefreshFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            ActivatorFragmentQrcodeCameraLayoutNotokenBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.ivRefresh?.clearAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.llRefresh.apply {
            setOnClickListener {

                // A fresh animation is loaded on every tap, and startAnimation replaces any
                // rotation still running on the icon.
                val rotateAnimation =
                    AnimationUtils.loadAnimation(this@CameraQrCodeRefreshFragment.context, R.anim.anim_config_wifi_progress)
                rotateAnimation.interpolator = LinearInterpolator()
                // ivRefresh is nullable in the binding, so on a layout without it a tap only
                // requests the token.
                binding.ivRefresh?.startAnimation(rotateAnimation)

                viewModel.createToken()
            }
        }
    }
}
