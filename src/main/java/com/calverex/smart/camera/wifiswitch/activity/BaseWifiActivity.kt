package com.calverex.smart.camera.wifiswitch.activity

import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchActivityUtils

/**
 * The base of the camera's Wi-Fi switch pages: each stays in the switch's page list while it is
 * open.
 */
abstract class BaseWifiActivity : BaseCameraActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WifiSwitchActivityUtils.attachActivity(this)
    }

    override fun onDestroy() {
        WifiSwitchActivityUtils.detachActivity(this)
        super.onDestroy()
    }
}
