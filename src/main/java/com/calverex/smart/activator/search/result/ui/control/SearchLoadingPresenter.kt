package com.calverex.smart.activator.search.result.ui.control

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.ui.fragment.SearchLoadingFragment
import com.calverex.smart.activator.search.result.ui.view.marquee.VerticalScrollTextView
import com.calverex.smart.activator.search.result.util.ScanState
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.search.result.viewmodel.SearchLoadingViewModel
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The searching page's work beside the view: the progress against the time-out, the scan's end by
 * time-out, the tips and the location prompts.
 */
class SearchLoadingPresenter(
    private val scope: CoroutineScope,
    private val viewModel: SearchLoadingViewModel,
    val activityViewModel: SearchActiveViewModel,
    private val fragment: SearchLoadingFragment
) {
    /** Whether the Bluetooth scan was started (it starts once). */
    var startBt = false
    private var progressJob: Job? = null
    private var scanTimedOut = false
    private var dialog: ThingCommonDialog? = null

    /** Counts the percentage of the time-out that has passed, up to 99 %, once a second. */
    fun startProgress(tv: TextView) {
        progressJob?.cancel()
        progressJob = scope.launch {
            val total = viewModel.timeOut * 1000
            var passed = 0L
            while (true) {
                tv.text = "${(passed * 100 / total).coerceAtMost(99)}%"
                delay(1000)
                passed += 1000
            }
        }
    }

    /** The marquee names the Wi-Fi the device is given. */
    fun startMarqueeAnimation(marquee: VerticalScrollTextView) {
        marquee.setTextList(listOfNotNull(viewModel.ssid?.takeIf { it.isNotEmpty() }))
        marquee.startPlay()
    }

    /** A scan that ran for the whole time-out ends as finished with nothing paired. */
    fun endScanDeviceByTimeOut(scanCounter: Long) {
        if (scanTimedOut || scanCounter < viewModel.timeOut * 1000) return
        scanTimedOut = true
        logi("scan timed out after $scanCounter ms")
        activityViewModel.stopScan()
        activityViewModel.scanState.value = ScanState.FINISH_SCAN
    }

    /** Location is off: the user is asked to turn it on, then the check runs again. */
    fun checkLocation(block: () -> Unit) {
        val context = fragment.requireContext()
        dialog = ThingCommonDialog.Builder(context)
            .setMessage(context.getString(R.string.activator_auto_search_authority_tip))
            .setPositiveButton(context.getString(R.string.thing_activator_go_open), IThingCommonDialog.OnClickListener { _, _ ->
                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                block()
            })
            .create()
        dialog?.show()
    }

    /** Asks for location permission, then runs the check again. */
    fun requestLocationPermission(block: () -> Unit) {
        PermissionUtil.requestLocationPermission(fragment.requireContext(), TAG, false,
            object : PermissionUIListener {
                override fun onGranted(granted: List<String>?, isAllGranted: Boolean) {
                    if (isAllGranted) block()
                }

                override fun onDenied(denied: List<String>?) {}
            }, {}, {})
    }

    /** When the Bluetooth scan has found nothing for a while, the "device not found?" tip shows. */
    fun showBlueNotFindTip(card: View, tv: TextView) {
        scope.launch {
            delay(BLUE_NOT_FIND_TIP_DELAY)
            card.visibility = View.VISIBLE
            tv.visibility = View.VISIBLE
        }
    }

    /** The gateway has no room for more sub-devices: the user is told, and the page closes. */
    fun popUpGwSubOverLimitTip() {
        val context = fragment.requireContext()
        dialog = ThingCommonDialog.Builder(context)
            .setMessage(context.getString(R.string.current_sub_devices_over_the_limit))
            .setPositiveButton(context.getString(R.string.got_it), IThingCommonDialog.OnClickListener { _, _ ->
                activityViewModel.closePageLiveData.postValue(true)
            })
            .create()
        dialog?.show()
    }

    /** The Wi-Fi password the device joined with is kept for the next pairing on that network. */
    fun saveWifiInfo() {
        val ssid = viewModel.ssid
        if (!ssid.isNullOrEmpty()) {
            ThingSecurityPreferenceGlobalUtil.set("THING_WIFI_PASSWD$ssid", viewModel.password)
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun destroy() {
        progressJob?.cancel()
        dismissDialog()
    }

    private companion object {
        const val TAG = "SearchLoadingPresenter"
        const val BLUE_NOT_FIND_TIP_DELAY = 30_000L
    }
}
