package com.calverex.smart.activator.device.guide.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean

/** The hotspot step's shared state: the mobile network (APN) a 4G device is to use. */
class HotspotConnectViewModel : ViewModel() {
    var apnInfoActiveBean: ApnInfoActiveBean? = null
}
