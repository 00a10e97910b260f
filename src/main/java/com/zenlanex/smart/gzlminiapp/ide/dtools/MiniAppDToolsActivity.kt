/*
 * Shows the developer-tools screen, a set of buttons that each open a dialog fragment. Small check
 * icons mark which settings are active. The icons follow the ViewModel's LiveData through
 * observers set up in initData, which runs after setContentView so the views exist. The clear-all
 * button wipes the stored settings and then ends the process.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils

class MiniAppDToolsActivity : AppCompatActivity() {

    private lateinit var viewModel: DToolsViewModel

    /**
     * Each observer only toggles one icon's visibility. viewModel must be assigned and the layout
     * inflated before this runs.
     */
    private fun initData() {
        // Shows the icon when a JSSDK URL is set. A null or empty value hides it.
        viewModel.jssdkUrlLD.observe(this) {
            this@MiniAppDToolsActivity.findViewById<ImageView>(R.id.iv_jssdk_selected)!!.visibility =
                if (!TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
        }
        // Shows the icon only if at least one entry has goPre true. A null goPre counts as false,
        // and a null or empty list hides the icon. For example, entries with goPre [false, null,
        // true] show it, and the loop stops at the third.
        viewModel.preChangeListDataLD.observe(this) {
            var hasGoPreConfig = false
            if (it != null) {
                for (preConfigData in it) {
                    if (preConfigData.goPre == true) {
                        hasGoPreConfig = true
                        break
                    }
                }
            }
            findViewById<ImageView>(R.id.iv_pre_change_selected)!!
                .visibility = if (hasGoPreConfig) View.VISIBLE else View.GONE
        }
        // Uses the flag computed in the ViewModel rather than reading memCache and the engine type
        // directly.
        viewModel.settingSelectedLD.observe(this) {
            findViewById<ImageView>(R.id.iv_setting_selected)!!.visibility = if (it) {
                View.VISIBLE
            } else View.GONE
        }
        // Uses the same empty check as the JSSDK icon, applied to the router URL.
        viewModel.routerUrlStringLD.observe(this) {
            findViewById<ImageView>(R.id.iv_link_selected)!!.visibility =
                if (!TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("all")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so it survives configuration changes and loads the stored data
        // once per screen instance.
        viewModel = ViewModelProvider(this).get(DToolsViewModel::class.java)
        StatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, R.color.dtools_miniapp_main_color)
        )
        StatusBarUtil.setLightTextMode(this, false)
        setContentView(R.layout.activity_mini_app_dtools)
        findViewById<AppCompatButton>(R.id.dtools_btn_jssdk)!!.setOnClickListener {
            showDialog(DToolsJSSDKFragment(), "DToolsJSSDKFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_change_pre)!!.setOnClickListener {
            showDialog(DToolsPreChangeFragment(), "DToolsPreChangeFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_scan)!!.setOnClickListener {
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_link)!!.setOnClickListener {
            showDialog(DToolsUrlRouterFragment(), "DToolsUrlRouterFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_info)!!.setOnClickListener {
            showDialog(DToolsInfoFragment(), "DToolsInfoFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_setting)!!.setOnClickListener {
            showDialog(DToolsSettingFragment(), "DToolsSettingFragment")
        }
        findViewById<AppCompatButton>(R.id.dtools_btn_smart_api_test)!!.setOnClickListener {
            showDialog(DToolsSmartApiTestFragment(), "DToolsSmartApiTestFragment")
        }
        // Shows the toast, clears the settings, then ends the process after one second. The next
        // start reads the store again.
        findViewById<AppCompatButton>(R.id.dtools_clear_all_setting)!!.setOnClickListener {
            ToastUtils.show(R.string.dtools_miniapp_clear_all_toast)
            viewModel.clearAll()
            Handler().postDelayed({
                System.exit(0)
            }, 1000)
        }
        initData()
    }

    /**
     * The tag identifies the dialog in the fragment manager, and each button passes its fragment's
     * class name.
     */
    private fun showDialog(dialogFragment: DialogFragment, tag: String) {
        dialogFragment.show(supportFragmentManager, tag)
    }

}
