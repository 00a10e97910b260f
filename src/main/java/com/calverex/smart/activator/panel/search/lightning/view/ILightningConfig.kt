package com.calverex.smart.activator.panel.search.lightning.view

import android.graphics.Rect
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

interface ILightningConfig {

    interface View {
        /** The search through the gateway ended with nothing found. */
        fun showScanFailure()

        fun showSuccessView()

        /** A found device, to be placed at [rect], and how many were found so far. */
        fun showScanResult(bean: DeviceScanConfigBean?, rect: Rect?, count: Int)
    }
}
