package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 * The lateinit view model, context and view must all be assigned before any method here runs;
 * otherwise the first access throws UninitializedPropertyAccessException.
 */
class SearchDeviceListPresenter {
    lateinit var mSearchActiveViewModel: SearchActiveViewModel
    lateinit var mContext: Context
    lateinit var mView: ISearchDeviceListView

    private var firstSuccess: Boolean = false

    internal var isStartAllDevice: Boolean = false

    private var isShowingInputWifi: Boolean = false
    internal var isShowedWifiInput: Boolean = false

    /**
     * 暂停激活时，需要WiFi的设备，等待重连WiFi
     */
    internal var needWifiDevice: ThingDisplayActiveBean? = null

    fun restartActiveNeedWifiDevice(ssid: String? = null, pwd: String? = null) {
        logd("  restartActiveNeedWifiDevice:" + "isStartAllDevice: " + isStartAllDevice + ",ssid:" + ssid)
        val activePauseStateBean = mSearchActiveViewModel.mActivePauseState.value

        if (activePauseStateBean != null) {

            val uuid = activePauseStateBean.uuid
            // The paused device is looked up by uuid in all data; if none matches, the `!!`
            // accesses below throw.
            needWifiDevice = mView.allData.firstOrNull { it.uniqueId == uuid }
            logd("  restartActiveNeedWifiDevice pausedev:" + needWifiDevice + ")")
            // An empty or null ssid always returns in this block, so the later branches only ever
            // see a non-empty ssid.
            if (TextUtils.isEmpty(ssid)) {
                // 未输入Wi-Fi时，只有多模设备在点击跳过后继续激活
                if (this.needWifiDevice!!.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)) {
                    //点击跳过，继续多模激活
                    if (mView.isClickSkip) {
                        resumeActiveDevice(
                            this.needWifiDevice!!, ThingResumeActiveBuilder(uuid)
                        )
                    } else {
                        cancelResumeActiveDevice(this.needWifiDevice!!)
                    }
                } else {
                    cancelResumeActiveDevice(this.needWifiDevice!!)
                }
                return
            }
            //选择跳过,进行其他激活方式(多模激活)
            if (mView.isClickSkip) {
                resumeActiveDevice(
                    this.needWifiDevice!!, ThingResumeActiveBuilder(uuid)
                )
                return
            }
            if (!TextUtils.isEmpty(ssid)) {
                resumeActiveDevice(
                    this.needWifiDevice!!,
                    ThingResumeActiveBuilder(uuid, ssid, pwd)
                )
                return
            }
            cancelResumeActiveDevice(this.needWifiDevice!!)
            return
        }
        // Without a paused state there is nothing to restart unless a device is waiting for Wi-Fi
        // or start-all was requested.
        if (needWifiDevice == null && !isStartAllDevice) {
            return
        }
        isShowedWifiInput = true

        //如果已经又wifi了,就直接激活设备
        if (!hasWifiInfo()) {
            logd("  restartActiveNeedWifiDevice: not wifi")
            if (needWifiDevice != null) {
                logd("needWifiDevice = $needWifiDevice")
                val plugPlayDevice = needWifiDevice
                // Only a plug-and-play device with skip clicked starts without Wi-Fi; any other
                // waiting device gets the cancel effect unless it is in retry state.
                if (mView.isClickSkip && plugPlayDevice != null && plugPlayDevice.isPlugPlay) {
                    logd("restartActiveNeedWifiDevice  needWifiDevice?.isPlugPlay() == true ")
                    startActiveDevice(plugPlayDevice)
                } else {
                    if (!needWifiDevice!!.isRetryState) {
                        mView.itemCancelEffect(listOf(needWifiDevice!!))
                    }
                }
                // Cleared so a later call does not treat the same device as still waiting.
                needWifiDevice = null
            } else {
                //点击跳过，多模激活的设备为激活状态
                if (mView.isClickSkip) {
                    val skipList: List<ThingDisplayActiveBean> =
                        mView.allAvailableData.filter { it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
                    mView.itemStartEffect(skipList)
                }
                // 不需要Wi-Fi的设备设置为激活状态
                val list = mView.allAvailableData.filter { !it.isNeedWifiDevice }
                mView.itemStartEffect(list)
            }




            // 继续激活队列中的下一个设备
            goNextDeviceActivate()
            return
        }

        // With Wi-Fi info, only the waiting device starts; otherwise the whole list is started.
        if (needWifiDevice != null) {
            startActiveDevice(needWifiDevice!!)
        } else {
            startAllDevice()
        }


    }

    /**
     * 重新启动激活流程.
     * */
    fun resumeActiveDevice(bean: ThingDisplayActiveBean, builder: ThingResumeActiveBuilder) {
        logd("  resumeActiveDevice: " + bean)
        // Resumes with the first supported activator type; an empty list throws
        // IndexOutOfBoundsException.
        val activeMode = bean.scanDeviceBean.supprotActivatorTypeList[0]
        mView.itemProcessEffect(arrayListOf(bean), bean.timeOut)
        mSearchActiveViewModel.resumeActive(activeMode, builder)
    }

    /**
     * 按指定激活模式重新启动激活流程.
     * */
    fun resumeActiveDevices(
        activeMode: ThingDeviceActiveModeEnum,
        builder: ThingResumeActiveBuilder
    ) {
        logi("resumeActiveDevices --- activeMode = $activeMode , builder = $builder")
        mSearchActiveViewModel.resumeActive(activeMode, builder)
    }

    fun setFirstSuccess(isFirstSuccess: Boolean) {
        logd("setFirstSuccess:$isFirstSuccess")
        this.firstSuccess = isFirstSuccess
    }

    /**
     * 设置是否正在选择Wi-Fi
     * */
    fun setShowingInputWifi(isShowingInputWifi: Boolean) {
        this.isShowingInputWifi = isShowingInputWifi
    }

    /**
     * 激活单个设备.
     * */
    fun startActiveByDevice(bean: ThingDisplayActiveBean) {
        //设备是否需要输入wifi密码
        val needWifi = bean.isNeedWifiDevice
        //需要wifi且没有wifi信息，暂时无法激活
        if (needWifi && !hasWifiInfo()) {
            //点击跳过，进行其他激活方式(多模激活)
            if (bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) && mView.isClickSkip) {
                // With skip clicked, a multi-mode device is marked started and still reaches
                // preActive below.
                mView.itemStartEffect(listOf(bean))
            } else {
                //没有设备正在搜索
                if (!isDeviceSearchingNow()) {
                    //是否需要查询wifi列表
                    val ssidList: Boolean = needQueryDeviceSsidList(bean)
                    logi("startActiveByDevice ssidList queryState: " + ssidList + " ")
                    //需要时先查询设备的wifi列表
                    if (ssidList) {
                        // Both branches return before preActive; the device continues only after
                        // the SSID fetch or Wi-Fi input.
                        startFetchDeviceSsid(bean)
                        return
                    } else {
                        // Kept so restartActiveNeedWifiDevice can start this device once Wi-Fi is
                        // entered.
                        needWifiDevice = bean
                        openWifiInput(
                            bean.isSupport(ThingDeviceActiveModeEnum.MULT_MODE),
                            bean.scanDeviceBean.isSupport5G
                        )
                        return
                    }
                } else {
                    mView.itemStartEffect(listOf(bean))
                }
            }
        } else {
            mView.itemStartEffect(listOf(bean))
        }
        preActive(bean)
    }

    /**
     * 激活所有设备
     * 1.不需要wifi的设备：直接激活
     * 2.需要wifi的设备：等待输入wifi密码
     * 3.多模设备：等待输入wifi密码或点击跳过
     * */
    fun startAllDevice() {
        isStartAllDevice = true
        //获取已添加列表的可激活设备列表
        val deviceList = mView.allAvailableData.filter { it.isAddible }
        logd("startAllDevice deviceList: ${deviceList.map { it.deviceName }}")
        //需要填入wifi的设备列表
        val needWifiList = deviceList.filter { it.isNeedWifiDevice }
        //需要填入wifi的设备列表(排除多模模式的设备)
        val wifiDeviceList =
            needWifiList.filter { !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
        //多模设备列表
        val multDeviceList =
            deviceList.filter { it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE) }
        //不需要wifi密码或者已经有wifi密码，那么开始后面的激活流程
        if ((wifiDeviceList.isEmpty() && (multDeviceList.isEmpty() || mView.isClickSkip)) || hasWifiInfo()) {
            mView.itemStartEffect(deviceList)
            goNextDeviceActivate()
        } else {
            // Cleared so the later restart takes the start-all path instead of a single device.
            needWifiDevice = null
            //需要时先查询设备的wifi列表，否则输入wifi密码
            val bean = needWifiList[0]
            val queryState = needQueryDeviceSsidList(bean)
            logi("startAllDevice ssidList queryState: " + queryState + " ")
            if (queryState) {
                startFetchDeviceSsid(bean)
            } else {
                openWifiInput(multDeviceList.isNotEmpty(), needWifiList[0].scanDeviceBean.isSupport5G)
            }
        }
    }

    fun startAllDeviceToast() {
        val needActiveList = mView.allData.filter { it.isActivatable || it.isActiving }
        val startActiveList = mView.allAvailableData.filter { it.isAddible }
        // A toast appears only when nothing addable is left; the start-all flag resets only when
        // nothing is activatable or activating either.
        if (startActiveList.isEmpty()) {
            if (needActiveList.isEmpty()) {
                isStartAllDevice = false
                ThingToast.show(mContext, getString(R.string.thing_activator_add_all_finish))
            } else {
                ThingToast.show(
                    mContext,
                    getString(R.string.thing_activator_has_clicked_add_all)
                )
            }
        }
    }
}
