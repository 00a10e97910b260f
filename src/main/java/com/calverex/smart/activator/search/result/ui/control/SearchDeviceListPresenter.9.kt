package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import kotlinx.coroutines.launch

class SearchDeviceListPresenter(
    internal val mContext: Context,
    internal val mView: ISearchDeviceListView,
    internal val mSearchActiveViewModel: SearchActiveViewModel
) {

    private var needWifiDevice: ThingDisplayActiveBean? = null

    fun startObserver() {
        // mContext must be a LifecycleOwner. Every observer and coroutine here is tied to its
        // lifecycle, and any other Context throws ClassCastException.
        mSearchActiveViewModel.updateDevice.observe(mContext as LifecycleOwner) { displayActiveBean ->
            val filter = mView.allData.filter { TextUtils.equals(displayActiveBean.uniqueId, it.uniqueId) }
            if (filter.isEmpty()) {
                d("updateDevice ---- , not has same device in list !!!!")
                return@observe
            }

            filter[0].scanDeviceBean = displayActiveBean.scanDeviceBean
            // The success effect needs both a success report and a row that is activating or
            // activatable. Otherwise the row is only redrawn with the scan data assigned above.
            if ((filter[0].isActiving || filter[0].isActivatable) && displayActiveBean.isAlreadyActiveSuccess) {
                mView.itemSuccessEffect(filter[0])
                // An async device still activating is cancelled once it reports success
                if (filter[0].isActiving && filter[0].isASyncDevice) {
                    // The first supported activator type is used, so that list must not be empty
                    // here.
                    mSearchActiveViewModel.cancelActive(filter[0].scanDeviceBean.supprotActivatorTypeList[0])
                }
            } else {
                mView.updateData(filter[0])
            }
            // This runs on both branches, so every device update moves on to the next device, even
            // when nothing succeeded.
            goNextDeviceActivate()
        }

        (mContext as LifecycleOwner).lifecycleScope.launch {
            mSearchActiveViewModel.activeSucceedDevice.collect {
                mView.allData.forEach { activeBean ->
                    if (TextUtils.equals(
                            activeBean.uniqueId,
                            it.mDeviceId ?: it.mMacIdentity
                        )
                    ) {
                        mView.itemSuccessEffect(activeBean)
                    }
                }
                goNextDeviceActivate()
            }
        }

        (mContext as LifecycleOwner).lifecycleScope.launch {
            mSearchActiveViewModel.scanDevice.collect {
                val filter = mView.allAvailableData.filter { item ->
                    item.isSupport(ThingDeviceActiveModeEnum.BLE_WIFI) &&
                        TextUtils.equals(item.uniqueId, it.mUuId)
                }

                if (filter.isEmpty()) {
                    d("Not found same uniqueid on device scan, uniqueid:{${it.mUuId}}.")
                    return@collect
                }
                // This remembers the last scanned BLE_WIFI device. updateCurrentItem can later
                // overwrite it or clear it with null.
                needWifiDevice = filter[0]
                mView.updateData(filter[0])
            }
        }

        (mContext as LifecycleOwner).lifecycleScope.launchWhenStarted {
            mSearchActiveViewModel.activeLimitedDevice.collect { }
        }

        (mContext as LifecycleOwner).lifecycleScope.launch {
            mSearchActiveViewModel.activeFailureDevice.collect { bluActiveBean ->
                val filter = mView.allData.filter { item ->
                    TextUtils.equals(bluActiveBean.uuid, item.uniqueId)
                }

                if (filter.isEmpty()) {
                    d("updateDevice ---- , not has same device in list !!!!")
                    return@collect
                }
                mView.updateData(filter[0])
            }
        }

        // Refreshes the find time of BLE-capable devices that were reported again
        mSearchActiveViewModel.doubleCheckDevice.observe(mContext as LifecycleOwner) { uniqueId ->
            val list = mView.allAvailableData.filter { item ->
                when {
                    item.isSupport(ThingDeviceActiveModeEnum.BLE_WIFI) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.MULT_BLE) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.SINGLE_BLE) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST) -> true
                    item.isSupport(ThingDeviceActiveModeEnum.BLE_CAT1) -> true
                    else -> false
                }
            }
            // Unlike the other handlers, this refreshes every matching row, not only the first.
            list.forEach {
                if (TextUtils.equals(uniqueId, it.uniqueId)) {
                    it.updateFindTime()
                }
            }
        }

        mSearchActiveViewModel.mActivePauseState.observe(mContext as LifecycleOwner) {
            logd("mActivePauseState:$it")
            // A null pause state is logged and otherwise ignored.
            it?.apply {
                val menu = mView.allData.find { menuItem ->
                    menuItem.uniqueId == it.uuid
                }
                d("mActivePauseState:find dev$menu")
                menu?.let { currentMenu ->
                    // Config stage 2 pauses for Wi-Fi; status 3 asks for the Wi-Fi input again
                    if (it.configStage == 2) {
                        // Any status other than 3 fetches the device's Wi-Fi list, and
                        // PauseWifiListCallback receives the row and this presenter.
                        if (it.status != 3) {
                            mSearchActiveViewModel.fetchDeviceWifiListByActiveMode(
                                currentMenu.scanDeviceBean.supprotActivatorTypeList[0],
                                currentMenu.uniqueId,
                                null,
                                PauseWifiListCallback(
                                    currentMenu,
                                    this@SearchDeviceListPresenter
                                )
                            )
                            // Returning here skips the retry prompt and clearWifiInfo.
                            return@observe
                        }
                        mView.retryWiFiInput(currentMenu, null, true)
                        clearWifiInfo()
                    }
                }
            }
        }
    }

    fun updateCurrentItem(selectActiveBean: ThingDisplayActiveBean?) {
        this.needWifiDevice = selectActiveBean
    }

    /**
     * 获取设备已绑定网关列表信息失败
     */
    class SupportAutoBindGatewayList(
        msg: String = ""
    ) : Exception()

    /**
     * 获取 MiniProgram 页面路径失败
     */
    class MiniProgramPathException(
        msg: String = ""
    ) : Exception()
}
