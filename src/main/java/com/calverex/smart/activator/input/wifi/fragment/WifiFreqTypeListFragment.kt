/*
 * Shows a list of scanned Wi-Fi networks and either ends the input flow with a chosen network or
 * moves on to manual or password input. When the view is created, a full-page loader is shown, the
 * adapter is built with a click handler and a refresh handler, and a scan starts. The scan
 * callback may quit early when the connected SSID is among entries of type 1 or 3; otherwise it
 * fills the adapter. Both navigation paths find their NavController by walking up the parent
 * fragments.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.WifiFreqListAdapter
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiFreqTypeListBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * 双频WIFI类型选择页
 */
class WifiFreqTypeListFragment : Fragment() {

    /**
     * Activity-scoped, so it is shared with the other fragments of the activity; its
     * isGoSettingConnectWifi flag decides whether picking a different network sends the user to
     * system settings.
     */
    private val activityViewModel by activityViewModels<InputWifiHomeViewModel>()

    /**
     * Assigned in initRecyclerView before the first scan, because both scan callbacks call
     * setDataList on it.
     */
    private lateinit var mAdapter: WifiFreqListAdapter

    /**
     * Assigned in onCreateView; onViewCreated, the click handlers and the scan callbacks all read
     * it afterwards.
     */
    private lateinit var binding: FragmentWifiFreqTypeListBinding

    /**
     * 初始化列表信息
     */
    private fun initRecyclerView() {
        // The loader is shown only here and is hidden in both scan callbacks, so a rescan from the
        // adapter's refresh handler runs without a loader.
        ProgressUtils.showLoadingViewFullPage(context)
        mAdapter = WifiFreqListAdapter(requireContext(), {
            //5G WIFI不可选，提示用户
            val wifiScanBean = it.scanBean
            // The safe call means an item with a null scanBean skips this check.
            if (wifiScanBean?.isWifiType() == 2) {
                ThingToast.show(ThingSdk.getApplication(), getString(R.string.click_5g_wifi_toast_content))
                return@WifiFreqListAdapter
            }
            //使用手动输入
            if (it.type == 3) {
                // Checks the fragment itself, then its parent manager's primary navigation
                // fragment, then moves to parentFragment. If no NavHostFragment is found,
                // navigation is silently skipped, but the event below still fires.
                var navController: NavController? = null
                var navHostFragment: Fragment? = this@WifiFreqTypeListFragment
                while (navHostFragment != null){
                    if(navHostFragment is NavHostFragment){
                        navController = navHostFragment.navController
                        break
                    }else{
                        val primaryNavigationFragment = navHostFragment.parentFragmentManager.primaryNavigationFragment
                        if(primaryNavigationFragment is NavHostFragment){
                            navController = primaryNavigationFragment.navController
                            break
                        }
                    }
                    navHostFragment = navHostFragment.parentFragment
                }

                navController?.navigateAction(R.id.action_fragment_freq_list_to_fragment_manual_input)

                ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogManualInput()
                return@WifiFreqListAdapter
            }

            ThingActivatorEventPointsUploadKit.getInstance().clickWifiListItem(it.scanBean)
            ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogWifiItem()

            // Example: if the user picks "A" while the phone is on "B" and the flag is set,
            // settings open and the activity finishes. If the flag is clear, the password or quit
            // branch runs even for a different SSID.
            if (!TextUtils.equals(it.scanBean?.ssid, Wifi.currentSsid) && activityViewModel.isGoSettingConnectWifi) {
                Wifi.openWifiSetting()
                activity?.finish()
            } else {
                //需要密码时跳转密码输入页，否则直接返回所选WIFI
                if (it.scanBean!!.isNeedPwd) {
                    // Same upward NavController search as the manual-input branch above.
                    var navController: NavController? = null
                    var navHostFragment: Fragment? = this@WifiFreqTypeListFragment
                    while (navHostFragment != null){
                        if(navHostFragment is NavHostFragment){
                            navController = navHostFragment.navController
                            break
                        }else{
                            val primaryNavigationFragment = navHostFragment.parentFragmentManager.primaryNavigationFragment
                            if(primaryNavigationFragment is NavHostFragment){
                                navController = primaryNavigationFragment.navController
                                break
                            }
                        }
                        navHostFragment = navHostFragment.parentFragment
                    }

                    // The bundle carries the chosen SSID and the origin tag "freqType" to the
                    // password page.
                    navController?.navigateAction(R.id.action_fragment_freq_list_to_fragment_pwd_input, Bundle().apply {
                        putString("ssid", it.scanBean!!.ssid)
                        putString("from", "freqType")
                    })
                } else {
                    // With no password needed, the flow ends with the chosen SSID and an empty
                    // password.
                    ActivatorInputWifiManager.quit(requireActivity(), it.scanBean!!.ssid, "")
                }
            }
        }, {
            //发现wifi
            ThingActivatorEventPointsUploadKit.getInstance().clickWifi24GDialogRefresh()
            // A rescan does not show the loader again.
            refreshWifiList()
        })

        binding.recyclerview.apply {
            layoutManager =
                LinearLayoutManager(this@WifiFreqTypeListFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }

        // Starts the first scan once the adapter and layout manager are in place.
        refreshWifiList()
    }

    /**
     * 扫描并刷新WIFI列表
     */
    private fun refreshWifiList() {
        // The result arrives asynchronously, possibly after the fragment has been detached.
        WifiScanHelper.getInstance().startScanWithType(requireContext(), 5, true,
            object : IThingDataCallback<List<WifiScanBean>> {
                override fun onSuccess(result: List<WifiScanBean>?) {
                    // The loader is hidden before the isAdded check, so it never stays visible
                    // when the fragment is gone.
                    ProgressUtils.hideLoadingViewFullPage()
                    if (!isAdded) return
                    logi("startScanWithType onSuccess result = $result")
                    if (!result.isNullOrEmpty()) {
                        // This filter is used only for the early-exit test; the adapter still
                        // receives the full, unfiltered result.
                        val wifiMixFreqList = result.filter {
                            it.isWifiType() == 1 || it.isWifiType() == 3
                        }
                        if(wifiMixFreqList.isNotEmpty()){
                            wifiMixFreqList.forEach {
                                //当前连接的WIFI就是双频合一的WIFI
                                if(it.ssid == Wifi.currentSSID()){
                                    logi("current wifi is mult freq wifi !!!")
                                    ActivatorInputWifiManager.quit(requireActivity(), arguments?.getString("ssid"), arguments?.getString("password"), InputWifiClickTypeEnum.MIX_FREQ)
                                    return
                                }
                            }
                        }
                    }

                    // Replaces the detecting-status title set in onViewCreated.
                    binding.tvTitle.text = getString(R.string.activator_wifi_not_available_please_change)
                    mAdapter.setDataList(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    if (!isAdded) return
                    loge("startScanWithType onError ,errorCode = $errorCode, errorMsg:$errorMessage")

                    binding.tvTitle.text = getString(R.string.activator_wifi_not_available_please_change)
                    // An empty list replaces any earlier rows, so the page shows no networks after
                    // a failed scan.
                    mAdapter.setDataList(emptyList())
                }
            })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWifiFreqTypeListBinding.inflate(inflater,container,false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placeholder title while the first scan runs; both callbacks overwrite it.
        binding.tvTitle.text = getString(R.string.thing_detect_network_status)

        binding.leftActionIcon.setOnClickListener {
            // Pops back when there is a previous back-stack entry; otherwise this is the first
            // page and the activity is finished.
            if (findNavController().previousBackStackEntry != null) {
                findNavController().popBackStack()
            } else {
                requireActivity().finish()
            }
        }

        // Must run after binding exists, since it sets up the RecyclerView and starts the scan.
        initRecyclerView()

        // Fires the page-exposure event once each time the view is created.
        ThingActivatorEventPointsUploadKit.getInstance().exposeWifi24GDialog()
    }
}
