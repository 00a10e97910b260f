package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentHotspotConnectBinding
import com.calverex.smart.activator.device.guide.ui.presenter.HotspotConnectPresenter
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.BindDeviceUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * AP (hotspot) pairing: the user joins the phone to the device's own hotspot, then the search
 * result page activates the device with the home Wi-Fi, token and link mode handed over here.
 */
class HotspotConnectActivity : BaseActivity() {

    private lateinit var binding: ActivatorFragmentHotspotConnectBinding
    private val presenter = HotspotConnectPresenter()
    private var launched = false

    override fun getPageName(): String = HotspotConnectActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorFragmentHotspotConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.addLeftAction(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId) { finish() }
        ).hideTitleBarLine()
        presenter.initScan()
        // "Go to connect": the phone joins the device hotspot in the system Wi-Fi settings.
        binding.btnNext.setOnClickListener { Wifi.openWifiSetting() }
        // "Ignore": go on without checking the phone's network.
        binding.tvIgnore.setOnClickListener {
            presenter.ignoreBuried()
            goSearchResult()
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the settings on the device's hotspot: activation can start.
        if (BindDeviceUtils.isSuitableAP(this, Wifi.getCurrentSsid())) {
            goSearchResult()
        }
    }

    private fun goSearchResult() {
        if (launched) return
        launched = true
        RouterOperator.goToSearchResult(
            this,
            intent.getIntExtra(LINK_MODE, -1),
            intent.getStringExtra(SSID),
            intent.getStringExtra(PASSWORD),
            intent.getStringExtra(TOKEN),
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
