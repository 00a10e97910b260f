/*
 * Range checks mark an integer as 2.4GHz (2401–2499) or 5GHz (4901–5899), and a launch helper
 * forwards to ActivityUtils.
 */
package com.calverex.smart.device.net.ui.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.stencil.utils.ActivityUtils

/**
 * 判断是2.4GHz信道
 */
fun Int.is24GHz() = this in 2401 until 2500

/**
 * 判断是否为5GHz信道
 */
fun Int.is5GHz() = this in 4901 until 5900

/**
 * Does nothing unless this context is an Activity.
 */
fun Context.startActivityWithAnim(intent: Intent, direction: Int = 0, finish: Boolean = false) {
    if (this is Activity) {
        ActivityUtils.startActivity(this, intent, direction, finish)
    }
}
