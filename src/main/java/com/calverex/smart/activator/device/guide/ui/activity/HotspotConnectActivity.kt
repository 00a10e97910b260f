package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.fragment.APNInfoInputFragment
import com.calverex.smart.activator.device.guide.ui.fragment.HotspotConnectFragment
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * AP (hotspot) pairing: the user joins the phone to the device's own hotspot (HotspotConnectFragment),
 * then the search result page activates the device with the home Wi-Fi, token and link mode handed
 * over here. A 4G device first gets its mobile network (APNInfoInputFragment).
 */
class HotspotConnectActivity : BaseActivity() {

    private var launched = false

    override fun getPageName(): String = HotspotConnectActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.frame })
        if (savedInstanceState == null) {
            val first = if (intent.getIntExtra(LINK_MODE, -1) == ConfigModeEnum.THING_4G_GW.type) {
                APNInfoInputFragment.newInstance()
            } else {
                HotspotConnectFragment.newInstance()
            }
            supportFragmentManager.beginTransaction().add(R.id.frame, first).commit()
        }
    }

    fun goSearchResult(apnInfoActiveBean: ApnInfoActiveBean?) {
        if (launched) return
        launched = true
        RouterOperator.goToSearchResult(
            this,
            intent.getIntExtra(LINK_MODE, -1),
            intent.getStringExtra(SSID),
            intent.getStringExtra(PASSWORD),
            intent.getStringExtra(TOKEN),
            apnInfoActiveBean = apnInfoActiveBean,
        )
        finish()
    }

    companion object {
        private const val SSID = "config_ssid"
        private const val PASSWORD = "config_pass"
        private const val TOKEN = "config_token"
        private const val UUID = "config_uuid"
        private const val SECURITY_CONFIG = "config_ap_security_config"
        private const val LINK_MODE = "config_mode"

        @JvmStatic
        fun actionStart(
            context: Context?,
            ssid: String?,
            pwd: String?,
            token: String?,
            uuid: String?,
            securityConfig: String?,
            linkMode: Int,
            requestCode: Int,
            isResult: Boolean,
        ) {
            if (context == null) return
            val intent = Intent(context, HotspotConnectActivity::class.java).apply {
                putExtra(SSID, ssid)
                putExtra(PASSWORD, pwd)
                putExtra(TOKEN, token)
                putExtra(UUID, uuid)
                putExtra(SECURITY_CONFIG, securityConfig)
                putExtra(LINK_MODE, linkMode)
            }
            BaseActivityUtils.startActivity(context as? Activity, intent, requestCode, isResult)
        }
    }
}
