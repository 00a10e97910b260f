/*
 * Hosts the Wi-Fi input flow in one activity. The activity copies launch parameters from the
 * intent into an activity-scoped InputWifiHomeViewModel, stretches the window to full size, and
 * then picks the navigation graph's start destination from those view-model fields. onCreate must
 * call initBundle before initNavigation, because the routing reads only the view model, which
 * would otherwise still hold its defaults. Back presses end the flow through
 * ActivatorInputWifiManager.quit with CANCEL.
 */
package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.databinding.ActivatorActivityInputWifiNewBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.BaseActivityUtils

class InputWifiActivity : BaseActivity() {
    companion object {
        private const val TAG = "InputWifiActivity"
        const val REQUEST_OPEN_GPS = 4097
        /**
         * Results for this code and REQUEST_PERMISSION_LOCATION that come back without a data
         * Intent are dropped in onActivityResult and never reach the base class.
         */
        const val REQUEST_OPEN_APP_DETAIL = 4098
        const val REQUEST_PERMISSION_LOCATION = 4099
        /**
         * Read in initBundle only when no "wifiInfoParam" extra is present; otherwise the params'
         * own showSkip wins.
         */
        const val IS_NEED_SKIP = "is_need_skip"
        /**
         * Default request code for actionStart when the caller passes none.
         */
        const val REQUESTCODE_WIFI_PWD = 604

        /**
         * The context is cast to Activity, so a non-Activity context throws ClassCastException.
         * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task instead of stacking a
         * second one.
         */
        @JvmStatic
        fun actionStart(
            context: Context, isNeedSkip: Boolean = false,
            requestCode: Int = REQUESTCODE_WIFI_PWD,
        ) {
            val intent = Intent(context, InputWifiActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(IS_NEED_SKIP, isNeedSkip)
            BaseActivityUtils.startActivityForResult(
                context as Activity,
                intent,
                requestCode, 3,
                false
            )
        }
    }

    /**
     * Activity-scoped, so it survives configuration changes, and initBundle overwrites its fields
     * from the intent on every onCreate.
     */
    private val mInputWifiHomeViewModel: InputWifiHomeViewModel by viewModels()
    private lateinit var binding: ActivatorActivityInputWifiNewBinding

    private fun initBundle() {
        // Without "wifiInfoParam" (as from actionStart) the defaults apply, with the skip flag
        // taken from IS_NEED_SKIP.
        val wifiInfoParam = intent.getSerializableExtra("wifiInfoParam") as? InputWifiParams
            ?: InputWifiParams().apply { showSkip = intent.getBooleanExtra(IS_NEED_SKIP, false) }
        hkLogi("wifiInfoParam  $wifiInfoParam")
        mInputWifiHomeViewModel.fullScreenStyle = wifiInfoParam.applyFullScreenStyle
        mInputWifiHomeViewModel.isMatter = wifiInfoParam.isMatter
        mInputWifiHomeViewModel.needSkip = wifiInfoParam.showSkip
        mInputWifiHomeViewModel.isPlugPlay = wifiInfoParam.isPlugPlay
        mInputWifiHomeViewModel.isPauseState = wifiInfoParam.isPauseState
        mInputWifiHomeViewModel.isGoSettingConnectWifi = wifiInfoParam.isGoSettingConnectWifi
        mInputWifiHomeViewModel.support5G = wifiInfoParam.support5G
        // Taken from its own extra rather than from InputWifiParams, and defaults to false.
        mInputWifiHomeViewModel.showWifiFreqList = intent.getBooleanExtra("showWifiFreq", false)
        mInputWifiHomeViewModel.devId = wifiInfoParam.devId
        mInputWifiHomeViewModel.retryWifiSsid = wifiInfoParam.retryWifiSSid
        mInputWifiHomeViewModel.matterWifiList = wifiInfoParam.matterWifiList
        mInputWifiHomeViewModel.connectResult = wifiInfoParam.connectResult
        // A null list becomes empty, so the routing in initNavigation can test it without a null
        // check.
        mInputWifiHomeViewModel.wifiList = wifiInfoParam.wifiInfoList ?: emptyList()
        mInputWifiHomeViewModel.openManualPage = wifiInfoParam.openManualPage
        mInputWifiHomeViewModel.configModeEnum = wifiInfoParam.configModeEnum
        mInputWifiHomeViewModel.forceSelectWifi = wifiInfoParam.forceSelect
    }

    /**
     * Routing priority: openManualPage, then isPauseState, then isMatter, then AP config mode,
     * else the home page. The 5G frequency check afterwards can replace any of these choices.
     */
    private fun initNavigation() {
        val navController = findNavController(R.id.nav_host_wifiinput_fragment)
        val graph =
            navController.navInflater.inflate(R.xml.activator_wifi_input_navigation)

        if (mInputWifiHomeViewModel.openManualPage) {
            graph.setStartDestination(R.id.fragment_manual_input)
        } else {
            // In pause state an existing list opens the list page. With no list, a plug-and-play
            // device with no retry SSID opens the failure tip, and every other case opens home.
            if (mInputWifiHomeViewModel.isPauseState) {
                if (!mInputWifiHomeViewModel.wifiList.isNullOrEmpty()) {
                    graph.setStartDestination(R.id.fragment_wifi_list)
                } else {
                    if (mInputWifiHomeViewModel.isPlugPlay) {
                        if (mInputWifiHomeViewModel.retryWifiSsid.isNullOrEmpty()) {
                            graph.setStartDestination(R.id.fragment_wifilist_failure_tip)
                        } else {
                            graph.setStartDestination(R.id.fragment_wifiinput_home)
                        }
                    } else {
                        graph.setStartDestination(R.id.fragment_wifiinput_home)
                    }
                }
            } else if (mInputWifiHomeViewModel.isMatter) {
                if (mInputWifiHomeViewModel.matterWifiList.isNotEmpty()) {
                    val list = mInputWifiHomeViewModel.matterWifiList
                    val isForceSelect = mInputWifiHomeViewModel.forceSelectWifi

                    // Skip the Matter Wi-Fi list only when the phone is already on one of the listed networks
                    if (isForceSelect || list?.isEmpty() == true || (list?.any {
                            TextUtils.equals(
                                it.ssid,
                                Wifi.getCurrentSsid()
                            )
                        } == false)
                    ) graph.setStartDestination(R.id.fragment_matter_wifi_list) else graph.setStartDestination(
                        R.id.fragment_wifiinput_home
                    )
                } else {
                    graph.setStartDestination(R.id.fragment_wifiinput_home)
                }
            } else if (mInputWifiHomeViewModel.configModeEnum === ConfigModeEnum.AP) {
                graph.setStartDestination(R.id.fragment_ap_hotspot_list)
            } else {
                graph.setStartDestination(R.id.fragment_wifiinput_home)

            }

        }
        // Runs after all the branches above, so it overrides even openManualPage when the dynamic
        // 5G flag and the showWifiFreq extra are both set.
        if (DynmicConfigManager.enable5GWifiBand() && mInputWifiHomeViewModel.showWifiFreqList) {
            graph.setStartDestination(R.id.fragment_wifi_freq_list)
        }
        // The whole intent extras bundle becomes the start destination's arguments, whichever
        // destination was chosen.
        navController.setGraph(graph, intent.extras)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityInputWifiNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBundle()
        reSize()
        initNavigation()
    }

    /**
     * Clearing the decor padding and using MATCH_PARENT with bottom gravity makes the window fill
     * the screen with no inset.
     */
    private fun reSize() {
        window.decorView.setPadding(0, 0, 0, 0)
        val wlp: WindowManager.LayoutParams = window.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT
        wlp.gravity = Gravity.BOTTOM
        window.attributes = wlp
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        // In split mode no pad adapter is supplied; otherwise the content is wrapped in
        // PadFrameLayoutWrapper(0).
        return if (ActivatorLargeScreenWrapper.isSplitMode(this)) {
            null
        } else {
            PadFrameLayoutWrapper(0)
        }
    }

    override fun getPageName(): String {
        return InputWifiActivity::class.java.simpleName
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // Only on API 26 exactly, orientation is left unspecified and the method reports a
        // non-default orientation; other levels report true without touching it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return false
        } else {
            return true
        }
    }
    override fun initSystemBarColor() {
        // Only on API 35 exactly, the base system bar coloring is skipped; all other levels run
        // it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.VANILLA_ICE_CREAM) return
        super.initSystemBarColor()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_OPEN_APP_DETAIL || requestCode == REQUEST_PERMISSION_LOCATION) {
            if (data == null) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The base handling runs first, then the manager is told the user cancelled, even when the
     * back press only pops a fragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ActivatorInputWifiManager.quit(this, InputWifiClickTypeEnum.CANCEL)
    }
}
