package com.calverex.smart.panel.constants

/**
 * Keys of the panel's preferences.
 */
class PreferenceConstants {
    companion object {
        /** The red dots already seen: user id -> product ids. */
        val redDotShow: String = "redDotShow"
    }
}
