package com.calverex.smart.homepage.trigger.api.listener

import android.app.Activity

/**
 * Told when the home page's device list is ready (after a home shift, for example).
 */
fun interface DevicesListener {
    fun onDevicesReady(activity: Activity)
}
