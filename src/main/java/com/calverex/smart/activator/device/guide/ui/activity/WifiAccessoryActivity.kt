package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityWifiAccessoryBinding
import com.calverex.smart.activator.device.guide.ui.contract.WifiAccessoryContract
import com.calverex.smart.activator.device.guide.ui.presenter.WifiAccessoryPresenter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * Wi-Fi accessory pairing (link mode WA): the accessory joins through a device already in the
 * home; this page waits for it to be added to the home and then opens the result page.
 */
class WifiAccessoryActivity : BaseActivity(), WifiAccessoryContract.View {

    private lateinit var binding: ActivatorActivityWifiAccessoryBinding
    private lateinit var presenter: WifiAccessoryPresenter

    override fun getPageName(): String = WifiAccessoryActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityWifiAccessoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvHelp.visibility = android.view.View.GONE
        presenter = WifiAccessoryPresenter(this, this)
    }

    override fun onResume() {
        super.onResume()
        presenter.startConfig()
    }

    override fun onPause() {
        super.onPause()
        presenter.stopConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun showHelpVisibility(visibility: Int) {
        binding.tvHelp.visibility = visibility
    }

    companion object {
        private const val LINK_MODE = "config_mode"

        @JvmStatic
        fun actionStart(context: Context?, linkMode: Int) {
            if (context == null) return
            val intent = Intent(context, WifiAccessoryActivity::class.java).putExtra(LINK_MODE, linkMode)
            BaseActivityUtils.startActivity(context as? Activity, intent, 0, false)
        }
    }
}
