package com.calverex.smart.outdoor.map.ui.outdoor.util

/**
 * Told of an incoming call: the call state (as TelephonyManager numbers it, in text) and the
 * caller's contact name or number.
 */
interface ResultListener {
    fun onResult(state: String, name: String)
}
