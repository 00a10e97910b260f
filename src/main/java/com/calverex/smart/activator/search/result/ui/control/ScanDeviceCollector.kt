/*
 * Decides how each newly scanned device enters the search list and whether it is marked for
 * activation, then asks the presenter to move on to the next activation. Devices already activated
 * or already in the view's list are dropped first. When isStartAllDevice is set, a device needing
 * Wi-Fi is marked as in process only if Wi-Fi info exists, or if it is multi-mode and skip was
 * clicked; otherwise the Wi-Fi input is opened once and the device is remembered in
 * needWifiDevice.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.util.i
import kotlinx.coroutines.flow.FlowCollector

internal class ScanDeviceCollector(private val presenter: SearchDeviceListPresenter) : FlowCollector<ThingDisplayActiveBean> {
    override suspend fun emit(bean: ThingDisplayActiveBean) {
        // A uniqueId already in successUuidList means the device finished activation, so it is not
        // shown again.
        if (!presenter.successUuidList.isNullOrEmpty() && (presenter.successUuidList?.contains(bean.uniqueId) == true)) {
            ("current device is already success in list!!! skip logic, successId:${bean.uniqueId}").i()
            return
        }
        val datas = presenter.mView.getAllData()
        // Duplicates are matched by uniqueId; a match returns from emit, so goNextDeviceActivate
        // is not called for it.
        if (!datas.isNullOrEmpty()){
            datas.forEach {
                if (TextUtils.equals(it.uniqueId, bean.uniqueId)){
                    ("current device is same device in list , ${bean.deviceName} , ${bean.uniqueId}").i()
                    return
                }
            }
        }

        ("presenter --- mSearchActiveViewModel find device : " + bean.deviceName + ",id : " +
                bean.uniqueId).i()

        if (presenter.isStartAllDevice) {
            if (bean.isNeedWifiDevice==true) {
                if (presenter.hasWifiInfo()) {
                    bean.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                    presenter.mView.findDevice(bean)
                } else {
                    if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && presenter.mView.isClickSkip()) {
                        //Multi-mode devices go on without Wi-Fi info once skip was clicked
                        bean.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                        presenter.mView.findDevice(bean)
                    } else {
                        // Once the Wi-Fi input has been shown, later devices are only listed; they
                        // are marked in process only while a search is running and the SSID list
                        // has not yet been queried for display.
                        if (presenter.isShowedWifiInput) {
                            presenter.mView.findDevice(bean)
                            if (presenter.isDeviceSearchingNow() && !presenter.hasQueriedSsidListShow) {
                                bean.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                            }
                        } else {
                            presenter.mView.findDevice(bean)
                            presenter.needWifiDevice = bean
                            presenter.openWifiInput(
                                bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                                bean.scanDeviceBean.isSupport5G
                            )
                        }
                    }
                }
            } else {
                bean.deviceState = ThingDeviceStateEnum.DEVICE_PROCESS_STATE
                presenter.mView.findDevice(bean)
            }
        } else {
            presenter.mView.findDevice(bean)
        }

        presenter.goNextDeviceActivate()
    }
}
