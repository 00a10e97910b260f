package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.utils.logi

/** Info log of the pairing screens. */
fun hkLogi(msg: String?, tag: String = "thingActivator_") {
    logi(msg, tag)
}
