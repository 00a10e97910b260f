/*
 * Lists Wi-Fi networks for a Matter device and turns the user's choice into the next input step.
 * The list and flags come from the activity-scoped InputWifiHomeViewModel. onViewCreated sets the
 * header icons, then initRecyclerView builds the adapter with three callbacks: item click, refresh
 * and not found. Choosing the manual item or a secured network navigates to another destination,
 * while choosing an open network ends input at once through ActivatorInputWifiManager.quit. A
 * refresh is answered either by an outside requester registered on ActivatorInputWifiManager or by
 * a direct scan, and both replace the adapter's data.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.MatterWifiAdapter
import com.calverex.smart.activator.input.wifi.databinding.FragmentWifiFreqTypeListBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.sdk.bean.WiFiScanResult
import com.calverex.smart.uispecs.component.ProgressUtils

class MatterWifiListFragment : Fragment() {

    /**
     * Shared with the host activity, so matterWifiList, forceSelectWifi and connectResult hold
     * what earlier steps stored there.
     */
    private val activityViewModel: InputWifiHomeViewModel by activityViewModels()

    private lateinit var binding: FragmentWifiFreqTypeListBinding

    private lateinit var mAdapter: MatterWifiAdapter

    /**
     * Walks up the fragment hierarchy looking for a NavHostFragment; returns null instead of throwing when none is found.
     */
    private fun findNavControllerOrNull(): NavController? {
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment is NavHostFragment) {
                return fragment.navController
            }
            // Checking the primary navigation fragment at each level also finds a NavHostFragment
            // that is a sibling of an ancestor, not only one that is itself an ancestor.
            val primaryNavFragment = fragment.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                return primaryNavFragment.navController
            }
            fragment = fragment.parentFragment
        }
        return null
    }

    private fun initRecyclerView() {
        val context = requireContext()
        // The first callback handles item taps, the second asks for a rescan and the third ends
        // input with NOT_FIND_WIFI; the last argument passes the inverse of forceSelectWifi to the
        // adapter.
        mAdapter = MatterWifiAdapter(context,{
            // type 3 is the manual input item
            if (it.type == 3) {
                val navController = findNavControllerOrNull()
                navController?.navigateAction(R.id.action_fragment_matter_wifi_list_to_fragment_manual_input)
            } else {
                // Items other than type 3 are expected to carry scanBean. A security value of 0
                // ends input with the SSID and an empty password, and any other value opens
                // password entry with the SSID and "freqType" as the origin.
                if (it.scanBean!!.security == 0) {
                    ActivatorInputWifiManager.quit(requireActivity(), it.scanBean!!.ssid, "")
                } else {
                    val navController = findNavControllerOrNull()
                    navController?.navigateAction(R.id.action_fragment_matter_wifi_list_to_fragment_pwd_input, Bundle().apply {
                        putString("ssid", it.scanBean!!.ssid)
                        putString("from", "freqType")
                    })
                }
            }
        },{
            refreshWifiListRequest()
        },{
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.NOT_FIND_WIFI)
        }, !activityViewModel.forceSelectWifi)
        binding.recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerview.adapter = mAdapter
        // The first display uses the list already held by the view model, and no scan is started
        // here.
        mAdapter.setDataList(activityViewModel.matterWifiList)
    }

    private fun onCloseClick() {
        val controller = findNavController()
        // Pop within the navigation graph while a previous destination remains; only at the start
        // destination is the activity finished and CANCEL reported.
        if (controller.previousBackStackEntry != null) {
            controller.popBackStack()
            return
        }
        requireActivity().finish()
        ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
    }

    private fun refreshWifiList() {
        ProgressUtils.showLoadingViewFullPage(context)
        // connectResult must be set by an earlier step before a refresh, since it is dereferenced
        // with !!.
        ThingActivatorCoreKit.getMatterOperateManager().searchAvailableWiFiList(activityViewModel.connectResult!!) {
            logi("searchAvailableWiFiList list = $it")
            ProgressUtils.hideLoadingViewFullPage()
            // The scan answers asynchronously. The loader is hidden before this check so that it
            // never stays on screen, and the check keeps requireActivity from throwing once the
            // fragment is detached.
            if (!isAdded) return@searchAvailableWiFiList
            // A null or empty scan result ends the whole flow rather than leaving an empty list on
            // screen.
            if (it.isNullOrEmpty()) {
                ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.NOT_FIND_WIFI)
            } else {
                mAdapter.setDataList(it)
            }
        }
    }

    private fun refreshWifiListOutside() {
        ProgressUtils.showLoadingViewFullPage(context)
        ActivatorInputWifiManager.requestInputWifiRefresh("REFRESH", object : WifiRequestCallback {

            override fun onRequestCallback(wifiList: List<WiFiScanResult>?) {
                logi("refreshWifiListOutside list = $wifiList")
                ProgressUtils.hideLoadingViewFullPage()
                // Unlike the direct scan, a null or empty answer here keeps the current list and
                // does not quit.
                if ( !wifiList.isNullOrEmpty()) {
                    mAdapter.setDataList(wifiList!!)
                }
            }
        })
    }

    private fun refreshWifiListRequest() {
        // An outside refresh request on the manager takes priority over scanning through the
        // Matter operate manager.
        if (ActivatorInputWifiManager.inputWifiRefreshRequest != null) {
            refreshWifiListOutside()
        } else {
            refreshWifiList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWifiFreqTypeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(R.string.activator_wifi_not_available_please_change)
        // In forced selection only the right icon shows, and otherwise only the left one does, but
        // both run the same close logic.
        if (activityViewModel.forceSelectWifi) {
            binding.leftActionIcon.visibility = View.INVISIBLE
            binding.rightActionIcon.visibility = View.VISIBLE
        } else {
            binding.leftActionIcon.visibility = View.VISIBLE
            binding.rightActionIcon.visibility = View.INVISIBLE
        }
        binding.rightActionIcon.setOnClickListener { onCloseClick() }
        binding.leftActionIcon.setOnClickListener { onCloseClick() }
        initRecyclerView()
    }
}
