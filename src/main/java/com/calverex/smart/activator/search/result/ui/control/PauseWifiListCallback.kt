package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean

/**
 * A paused device could not join the Wi-Fi: the networks it sees are offered for a new choice; when
 * it sees none, the Wi-Fi input opens again with the password to retype.
 */
internal class PauseWifiListCallback(
    private val bean: ThingDisplayActiveBean,
    private val presenter: SearchDeviceListPresenter
) : (List<ThingActiveWifiInfoBean>) -> Unit {
    override fun invoke(wifiList: List<ThingActiveWifiInfoBean>) {
        if (wifiList.isEmpty()) {
            presenter.mView.retryWiFiInput(bean, null, true)
        } else {
            presenter.mView.retryWiFiInput(bean, wifiList.toMutableList(), false)
        }
    }
}
