/*
 * Listens for the "start_auto_scan" data published by the home common logic service and hands it
 * to a DeviceReady callback, but only while the fragment is resumed, visible and using the full
 * window width. The secondary constructor supplies a default callback that pops the discover
 * response view on the fragment's activity. Nothing is observed until addListener attaches the
 * lazily created observer, with the fragment passed as the owner.
 */
package com.calverex.smart.homepage.simple

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.activator.device.discover.ActivatorDiscoverManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.VisibleContainer

class SimpleBleScanLogic(private val fragment: Fragment, private val deviceReady: DeviceReady) {

    constructor(fragment: Fragment) : this(fragment, object : DeviceReady {
        override fun onDeviceReady() {
            // The default callback acts only when the fragment is a VisibleContainer that reports
            // its container as visible.
            if (fragment is VisibleContainer && fragment.isContainerVisible()) {
                ActivatorDiscoverManager.popResponseView(fragment.requireActivity())
            }
        }
    })

    /**
     * Returns true when split mode is off, or when it is on but the decor view width equals the
     * maximum window width; for example, a 1200 px window with a 2400 px maximum gives false, so
     * the callback is suppressed.
     */
    private fun isNotSplitMode(): Boolean {
        val isSplitMode = if (LargeScreen.isSplitMode(fragment.requireContext())) {
            val width = fragment.requireActivity().window.decorView.width
            width == LargeScreen.getMaxWindowSizeInt(fragment.requireContext())[0]
        } else {
            true
        }
        L.d("ScanBlock", "is split mode:$isSplitMode")
        return isSplitMode
    }

    private val callback: Observer<Boolean> by lazy {
        Observer {
            L.d("ScanBlock", "receive scan result")
            if (fragment.isResumed && fragment.isVisible && isNotSplitMode()) {
                L.d("ScanBlock", "notify fragment handle device ready")
                deviceReady.onDeviceReady()
            }
        }
    }

    fun addListener() {
        val absHomeCommonLogicService = serviceOf(AbsHomeCommonLogicService::class)
        // If the service lookup returns null, no observer is attached and the callback never
        // fires.
        absHomeCommonLogicService?.addDataObserver("start_auto_scan", fragment, callback)
    }
}
