package com.calverex.smart.camera.base.cover

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.L
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener

/**
 * The cameras' covers (the picture a panel takes silently of its first frame): follows the home
 * page's devices while a user is logged in.
 */
object IPCCoverImageUtil {

    private const val TAG = "IPCCoverImageUtil"

    private val devicesListener = object : DevicesListener {
        override fun onDevicesReady(activity: Activity) {
            L.i(TAG, "home devices ready")
        }
    }

    private fun homepageTrigger(): AbsHomepageTriggerService? =
        MicroContext.findServiceByInterface<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)

    fun registerDevicesListener() {
        homepageTrigger()?.registerDevicesListener(devicesListener)
    }

    fun removeDevicesListener() {
        homepageTrigger()?.unregisterDevicesListener(devicesListener)
    }
}
