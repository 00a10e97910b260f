package com.calverex.smart.activator.device.discover.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.device.discover.fragment.ThingDiscoverDeviceFragment
import com.calverex.stencil.base.activity.BaseActivity

/** The "devices found nearby" popup: hosts the discovery list over the page that asked for it. */
class ThingDeviceDiscoverActivity : BaseActivity() {

    override fun getPageName(): String = ThingDeviceDiscoverActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ThingDiscoverDeviceFragment.newInstance())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun startDiscoverAction(activity: Activity) {
            activity.startActivity(Intent(activity, ThingDeviceDiscoverActivity::class.java))
        }
    }
}
