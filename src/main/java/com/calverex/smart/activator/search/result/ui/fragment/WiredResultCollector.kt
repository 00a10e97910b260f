/*
 * Handles activity results that arrive as (request code, result code, data) triples on a flow, and
 * steers the search fragment's wired activation. Request 604 with RESULT_OK closes the product
 * extra-info logic. Result code 528 with data reads two boolean extras. It then resets the device
 * status, restarts activation in wired or non-wired mode, or first asks for Wi-Fi info when no
 * Wi-Fi name is known. All other results are ignored.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.utils.logi
import kotlinx.coroutines.flow.FlowCollector

internal class WiredResultCollector(
    private val fragment: SearchDeviceListFragment,
) :
    FlowCollector<Triple<Int, Int, Intent?>> {

    override suspend fun emit(value: Triple<Int, Int, Intent?>) {
        val requestCode = value.first
        val resultCode = value.second
        val data = value.third
        when {
            requestCode == 604 && resultCode == Activity.RESULT_OK -> {
                fragment.mSearchViewModel.productMoreInfoGetter.closeProductUseMoreLogic(fragment.requireContext())
            }

            // Result code 528 is matched for any request code; without an Intent the result is
            // ignored.
            resultCode == 528 && null != data -> {
                val useWiredType =
                    data.getBooleanExtra("use_wired_type", true)
                val cancelChoose =
                    data.getBooleanExtra("cancel_choose", false)
                logi("useWired = $useWiredType , cancelChoose = $cancelChoose")
                // Cancel wins over the wired flag: with both true, the status is reset and nothing
                // restarts.
                when {
                    cancelChoose -> {
                        fragment.mSearchPresenter.resetBlueWiredDeviceStatus()
                    }

                    useWiredType -> {
                        fragment.mSearchPresenter.restartActiveBleWiredDevice(true)
                    }

                    // Non-wired activation needs a Wi-Fi name; when there is none, Wi-Fi info is
                    // requested instead of restarting.
                    TextUtils.isEmpty(fragment.wifiName()) -> {
                        fragment.requestWifiInfo(
                            false,
                            false,
                            true,
                        )
                    }

                    else -> {
                        // Reached only when the user did not cancel, chose non-wired mode and a
                        // Wi-Fi name exists.
                        fragment.mSearchPresenter.restartActiveBleWiredDevice(false)
                    }
                }
            }
        }
    }

}
