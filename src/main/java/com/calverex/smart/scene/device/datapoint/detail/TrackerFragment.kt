package com.calverex.smart.scene.device.datapoint.detail

import androidx.fragment.app.Fragment

/**
 * A fragment of the device condition pages that names its page.
 */
abstract class TrackerFragment : Fragment() {
    abstract fun getPageName(): String
}
