package com.calverex.smart.activator.ui.kit.constant

/**
 * Shared pairing settings.
 */
object CommonConfig {
    /**
     * Band suffixes a dual-band router adds to one network's name; two names that differ only by
     * one of these are the same Wi-Fi.
     */
    @JvmField
    val AP_SUFFIX_LIST = listOf("_5G", "-5G", "_5g", "-5g", "_2.4G", "-2.4G", "_2.4g", "-2.4g")
}
