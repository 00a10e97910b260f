package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SearchDeviceListPresenter(private val mContext: Context, private val mView: ISearchDeviceListView, private val mSearchActiveViewModel: SearchActiveViewModel) {
    /**
     * 是否弹出输入 wifi password
     */
    private var isShowingInputWifi = false

    /**
     * 已选择的 Matter 网关 id
     */
    private var mMatterGwId: String? = null

    private val autoBindLogicScope: CoroutineScope = MainScope()

    /**
     * 开启所有设备激活
     */
    var isStartAllDevice = false

    /**
     * 获取支持自动绑定子设备的云端在线网关属性列表，没有网关时返回 null
     */
    private suspend fun getSupportAutoBindGatewayList(): List<GatewayPropertyBean>? = suspendCoroutine { continuation ->
        val gatewayList = SDKOperateManager.getDeviceList()
            .filter { (it.hasConfigSigMesh() || it.hasConfigBeacon()) && it.isCloudOnline() }
            .map { it.devId }
        if (gatewayList.isEmpty()) {
            logw("gatewayList is null")
            // Each path resumes the continuation exactly once. No gateway, a failure and a null
            // success result all reach the caller as null, which then just finishes.
            continuation.resume(null)
        } else {
            logi("gatewayList is $gatewayList")
            ThingActivatorCoreKit.getCommonBizOpt().getGatewayProperty(
                gatewayList,
                object : Business.ResultListener<ArrayList<GatewayPropertyBean>> {
                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<GatewayPropertyBean>?, apiName: String?) {
                        continuation.resume(null)
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<GatewayPropertyBean>?, apiName: String?) {
                        continuation.resume(bizResult)
                    }
                }
            )
        }
    }

    /**
     * 激活下一个待激活的设备
     */
    internal fun goNextDeviceActivate() {
        val allAvailableData = mView.getAllAvailableData()
        // Every activatable sync device is started on each call. Async devices are started one at
        // a time below, and only once no Wi-Fi search is running.
        val allSyncList = allAvailableData.filter { it.isActivatable() }.filter { !it.isASyncDevice() }
        for (bean in allSyncList) {
            d("start syncDeviceList device list : $bean")
            startActiveDevice(bean)
        }
        if (isDeviceSearchingNow()) {
            loge("goNextDeviceActivate isDeviceSearchingNow ----- ")
            return
        }
        val noSyncList = allAvailableData.filter { it.isActivatable() }.filter { it.isASyncDevice() }
        // Only the first async device is started, and none while the Wi-Fi password input is
        // showing.
        if (noSyncList.isNotEmpty() && !isShowingInputWifi) {
            val sigMeshSubList = mView.getAllAvailableData().filter { it.isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB) }
            // While a SIGMESH_SUB activation is running in start-all mode, the next SIGMESH_SUB
            // device is chosen ahead of other async devices.
            if (sigMeshSubList.isNotEmpty() && isSigmeshSubActiving() && isStartAllDevice) {
                startActiveDevice(sigMeshSubList[0])
            } else {
                startActiveDevice(noSyncList[0])
            }
        }
    }

    /**
     * 处理退出逻辑：重置已激活成功的设备，并按需将子设备自动绑定到网关
     * @param isOpenPanel 是否打开面板
     */
    private fun handleExitLogic(isOpenPanel: Boolean) {
        val alreadyActiveSuccessList = mView.getAllAvailableData().filter { it.isAddible() }
            .filter { it.isAlreadyActiveSuccess() }

        //子设备逐个移除
        alreadyActiveSuccessList.filter { it.isSupport(ThingDeviceActiveModeEnum.SUB) }.forEach {
            d("sub device reset ： ${it.scanDeviceBean.name}")
            ThingActivatorCoreKit.getActiveManager().removeSubDevice(it.scanDeviceBean)
        }
        //其他设备按 token 重置
        val removeList = alreadyActiveSuccessList.filter { !it.isSupport(ThingDeviceActiveModeEnum.SUB) }
            .map { it.scanDeviceBean.uniqueId }
        // Non-sub devices are reset by token, so nothing is reset when the token is empty. Sub
        // devices were already removed one by one above.
        if (!TextUtils.isEmpty(mView.getToken())) ThingActivatorCoreKit.getActiveManager().resetDeviceList(listOf(mView.getToken()!!), removeList)

        //游客账号遇到绑定限制时，跳转完善用户信息
        if (SDKOperateManager.isTourist()) {
            // A tourist hitting a bind restriction is routed to complete user information and
            // exits without auto-binding or opening the panel.
            val errorList = mView.getAllData().filter { it.getErrorCode() == "GUEST_NOT_SUPPORT_STRONG_BIND" || it.getErrorCode() == "DEVICE_ALREADY_BIND" }
            if (errorList.isNotEmpty()) {
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "complete_user_information"))
                finishActivity(false)
                return
            }
        }

        //设备激活成功之后自动绑定子设备到自己的网关上
        if (isAutoBindSubDevice2Gateway()) {
            ProgressUtils.showLoadingViewFullPage(mContext)
            // This scans the whole device list, not just this session. Unbound mesh or beacon subs
            // and single BLE subs are counted separately.
            val dList = SDKOperateManager.getDeviceList()
            var subDeviceList =
                dList.filter { it.isSigMesh || it.isBeacon }
                    .filter { TextUtils.isEmpty(it.parentDevId) && it.protocolAttribute <= 0 }
                    .map { it.devId }
            logi("all sub device list = $subDeviceList")

            var subBleList = dList.filter { it.isSubBleDevice() }
                .map { it.devId }
            logi("single ble sub device list = $subBleList")

            if (subDeviceList.isEmpty() && subBleList.isEmpty()) {
                finishActivity(isOpenPanel)
            } else {
                // If anything throws while fetching gateways or binding, the handler still
                // finishes, so the user never stays on the full-page loading view.
                autoBindLogicScope.launch(
                    CoroutineExceptionHandler { _, _ ->
                        // 出现未知异常直接退出
                        finishActivity(isOpenPanel)
                    }
                ) {
                    val gatewayBeanList = getSupportAutoBindGatewayList()
                    // Branch order matters. Null or empty is handled first, so the [0] accesses
                    // below never see an empty list. Single BLE subs or more than one gateway
                    // always go to the mini program before capacity is checked.
                    when {
                        gatewayBeanList.isNullOrEmpty() -> {
                            finishActivity(isOpenPanel)
                        }
                        (subBleList.isNotEmpty() || gatewayBeanList.size > 1) -> {
                            // 有单点蓝牙子设备或有多个网关时，跳转小程序处理
                            UrlRouter.execute(mContext, getMiniProgramPath())
                            finishActivity(false)
                        }
                        // Only one gateway remains here. It auto-binds when its BLE capacity
                        // covers every sub; for example blu 10 with 4 subs binds, while blu 3 with
                        // 4 subs goes to the mini program.
                        gatewayBeanList[0].subMaximum.blu >= subDeviceList.size -> {
                            // 网关可接入的蓝牙子设备数足够，直接自动绑定
                            autoBind(gatewayBeanList[0].gwId, subDeviceList, isOpenPanel)
                        }
                        else -> {
                            // 只有单个网关，但是网关允许蓝牙子设备的配网的最大数少于要添加子设备的数量，跳转小程序处理
                            UrlRouter.execute(mContext, getMiniProgramPath())
                            finishActivity(false)
                        }
                    }
                }
            }
        } else {
            finishActivity(isOpenPanel)
        }
    }

    /**
     * 当前有没有在进行添加中的
     */
    private fun hasDeviceActiveNow(): Boolean {
        // Failed items are skipped here, while hasDeviceActiveNowWithoutMulti also checks failed
        // items.
        mView.getAllData().filter { !it.isFailure() }.forEach {
            if (it.isASyncDevice()) {
                if (it.isActiving()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 当前设备是否有非多模设备在添加中
     */
    private fun hasDeviceActiveNowWithoutMulti(): Boolean {
        mView.getAllData().forEach {
            if (it.isASyncDevice()) {
                if (it.isActiving() && !it.isMultiModeDevice()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 是否有 wifi 信息
     */
    internal fun hasWifiInfo() = !TextUtils.isEmpty(mView.wifiName())

    /**
     * 是否需要将子设备自动绑定到网关上
     */
    private fun isAutoBindSubDevice2Gateway(): Boolean {
        // The PackConfig value overrides the packaged resource default.
        val ifAutoBind = PackConfig.getBoolean("is_gateway_binding_after_activate", ThingSdk.getApplication().resources.getBoolean(R.bool.is_gateway_binding_after_activate))
        if (!ifAutoBind) {
            logi("dynmic switch is_gateway_binding_after_activate is false!!!")
            return false
        }
        val successDeviceList: List<ThingDisplayActiveBean> = mView.getSuccessData()
        val successIdList = successDeviceList.map { it.successDevId }
        if (successIdList.isNullOrEmpty()) {
            logw("autoBindSubDevice2Gateway --- successIds is null")
            return false
        }
        // 当前配网涉及的子设备
        val currentSubDeviceList = mSearchActiveViewModel.successDeviceBeanMap.filter {
            ((it.value.isSigMesh || it.value.isBeacon)
                    && TextUtils.isEmpty(it.value.parentDevId)
                    && it.value.protocolAttribute <= 0)
                    || it.value.isSubBleDevice()
        }.keys.toList()
        logi("currentSubDeviceList = $currentSubDeviceList")
        // 当前配网涉及的网关
        val currentGatewayList = mSearchActiveViewModel.successDeviceBeanMap.filter {
            (it.value.hasConfigSigMesh() || it.value.hasConfigBeacon())
        }.keys.toList()

        logi("currentGatewayList = $currentGatewayList")
        // Auto-bind is considered when this session added either a gateway or an unbound sub.
        return currentGatewayList.isNotEmpty() || currentSubDeviceList.isNotEmpty()
    }

    /**
     * 当前有没有在搜索设备
     */
    internal fun isDeviceSearchingNow(): Boolean {
        mView.getAllData().filter { !it.isFailure() }.forEach {
            if (it.isNeedWifiDevice() && it.isSearchWifi()) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否需要弹网关选择弹框
     * 1. 是否是子设备
     * 2. 是否已选网关
     */
    private fun ThingDisplayActiveBean.isNeedShowGatewayDialog(): Boolean =
        isMatterThreadSub() && TextUtils.isEmpty(mMatterGwId)

    /**
     * 当前是否 sigmeshsub 在激活
     */
    private fun isSigmeshSubActiving(): Boolean {
        // The null check guards the !! on the second call.
        return if (mView.getCurrentBlueToothActiveModeType() != null && mView.getCurrentBlueToothActiveModeType()!!.equals(ThingDeviceActiveModeEnum.SIGMESH_SUB)) {
            true
        } else false
    }

    /**
     * 是否是单点蓝牙子设备，如果是，绑定到网关上时会一个一个的添加
     */
    private fun DeviceBean.isSubBleDevice(): Boolean {
        // Bit 8 of devAttribute must be clear; any set bit there rules the device out before
        // bluetoothCapability is read.
        if (isSingleBle
            && TextUtils.isEmpty(parentDevId)
            && protocolAttribute <= 0
            && !isShare
            // 是否设备所属协议是child_device
            && ((devAttribute shr 8) and 0x01) == 0L
        ) {
            if (deviceBizPropBean != null && !TextUtils.isEmpty(deviceBizPropBean.bluetoothCapability)) {
                // 蓝牙能力第 11~12 位为 2 时排除
                if (((deviceBizPropBean.bluetoothCapability.toLong(16) shr 11) and 0x03) == 0x02L) {
                    return false
                }
                // 设备能力取低5位判断是否可绑定网关否则直接是单点，本地化就支持单点的设备，不能绑定其他网关，需要跳过
                if (((deviceBizPropBean.bluetoothCapability.toLong(16) shr 4) and 0x01) != 0L) {
                    return false
                }
                // 蓝牙能力第 9 位置位时排除
                if (((deviceBizPropBean.bluetoothCapability.toLong(16) shr 9) and 0x01) != 0L) {
                    return false
                }
            }
            // 基础属性第 5 位未置位才算
            if (((baseAttribute shr 5) and 0x01) == 0L) {
                return true
            }
        }
        return false
    }
}
