package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.isSameMatterDiscoverDevice
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.lowAndRemoveColon
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.service.SearchResultManager
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SearchDeviceListPresenter(uId: String, groupId: Long, currentHomeId: Long, context: Context,) {
    private val mContext: Context = context

    private lateinit var mView: ISearchDeviceListView

    /**
     * Always true.
     */
    private val autoAddDevice2DiyHome by lazy {
        true
    }

    private var bleWiredDevice : ThingDisplayActiveBean?=null

    private var mGatewayBean : DeviceBean?= null // 当前网关设备信息

    private var firstSuccess = false
    private lateinit var mSearchActiveViewModel:SearchActiveViewModel

    private lateinit var mDeviceRelationMap:MutableMap<String,RelationBean>


     /**
      * Appends to failMessage without clearing it, so any text the caller already put there stays
      * in front.
      */
     private fun errorContentAssembly(
        data: ThingDisplayActiveBean,
        failMessage: StringBuilder
    ) {
        val errorCode = data.errorCode
        when {
             // "207026" and SUB_DEV_OVER_LIMIT share the Zigbee limit message.
             TextUtils.equals(errorCode, "207026")||
                    TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode)
             -> {
                failMessage.append(getString(R.string.thing_activator_pair_zigbee_limit_message))
            }
             // A wrong Wi-Fi password appends nothing, leaving failMessage as it was.
             TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) -> {

            }
             TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode) -> {
                failMessage.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                failMessage.append(":\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_wifi_name_correct))
                failMessage.append("\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_wifi_signal_strength))
            }
             TextUtils.equals(
                errorCode,
                ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode
            ) -> {
                failMessage.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                failMessage.append(":\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_connect_external_network))
                failMessage.append("\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_wifi_unobstructed))
            }
            TextUtils.equals(errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND") -> {
                failMessage.append(mContext.getString(R.string.thing_activator_pair_complete_account_message))
            }
            TextUtils.equals(errorCode, "device_double_scan_check_failure") -> {
                failMessage.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                failMessage.append(":\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_device_powered_on))
                failMessage.append("\n")
                failMessage.append("·")
                    .append(mContext.getString(R.string.thing_activator_check_device_nearby))
            }
            else -> {
                // For any code not listed above, a non-empty errorDesc is used instead of the
                // generic checklist.
                if (!TextUtils.isEmpty(data.errorDesc)) {
                    failMessage.append(data.errorDesc)
                } else {
                    failMessage.append(mContext.getString(R.string.thing_activator_add_after_troubleshotting))
                    failMessage.append(":\n")
                    failMessage.append("·")
                        .append(mContext.getString(R.string.thing_activator_pair_timeout_check_network))
                    failMessage.append("\n")
                    failMessage.append("·")
                        .append(mContext.getString(R.string.thing_activator_check_device_nearby))
                    failMessage.append("\n")
                    failMessage.append("·")
                        .append(mContext.getString(R.string.thing_activator_check_device_powered_on))
                }
            }
        }
    }

    internal fun failureDisplayLogic(errorCode:String,activeMode:ThingDeviceActiveModeEnum,id:String,isCanRetry:Boolean,msg:String?,errDesc:String? = null,limitBean : ThingDeviceActiveLimitBean?= null) {
        e("failureDisplayLogic ----- , errorcode = $errorCode" + ","+"activeMode = $activeMode" + "  uuid: "+ id)
        var isErrFlag = false
        val failMsg = getString(R.string.thing_activator_add_device_timeout)
        var failureMessage = failMsg
        when(activeMode){
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                val mutiDevice = getAllTypeDevice(activeMode)
                mutiDevice.forEach {
                    if(TextUtils.equals(it.uniqueId,id)){
                        // The cancel dialog for that Matter item is dismissed before the item is
                        // marked failed. Its message is the title mapped from the error code.
                        dismissCancelMatterDeviceDialog(it)
                        it.errorCode = errorCode
                        it.errorMsg = ErrorCodeMappingController.getErrorInfoByCode(errorCode).errorTitle
                        mView.itemFailureEffect(arrayListOf(it))
                    }
                }
            }
            // Applies to every item supporting LIGHTNING, not only the one with this id.
            // Plug-and-play items are restarted with MULT_BLE as their only mode, and the rest
            // fail with the timeout message.
            ThingDeviceActiveModeEnum.LIGHTNING -> {
                val mutiDevice = getAllTypeDevice(activeMode)
                mutiDevice.forEach {
                    if(it.isPlugPlay){
                        it.errorCode = errorCode
                        it.errorMsg = getString(R.string.thing_activator_pairing_device_pending)
                        it.scanDeviceBean.supprotActivatorTypeList = mutableListOf(ThingDeviceActiveModeEnum.MULT_BLE)
                        mView.itemStartEffect(listOf(it))
                        startActiveDevice(it)
                    }else{
                        it.errorMsg = failMsg
                        it.errorCode = errorCode
                        mView.itemFailureEffect(arrayListOf(it))
                    }
                }
            }
            // All SUB items fail together. The gateway name fills the limit tip only for
            // SUB_DEV_OVER_LIMIT; otherwise the timeout message is kept.
            ThingDeviceActiveModeEnum.SUB -> {
                val subList = getAllTypeDevice(activeMode)
                if(TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode)) {
                    failureMessage = String.format(getString(R.string.thing_activator_zigbeesub_limit_tip),mGatewayBean?.name)
                }
                subList.forEach {
                    it.errorMsg = failureMessage
                    it.errorCode = errorCode
                }
                mView.itemFailureEffect(subList)
            }
            else -> {
                when {
                    TextUtils.equals(errorCode, ThingDeviceActiveErrorCode.DHCP_DISPATCH_FAIL.errorCode) -> {
                        isErrFlag = true
                    }

                    TextUtils.equals(errorCode,ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode) -> {
                        failureMessage = getString(R.string.thing_activator_wifi_password_error)
                        // A wrong password also clears the stored Wi-Fi info.
                        clearWifiInfo()
                        isErrFlag = true
                    }

                    TextUtils.equals(errorCode,ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.errorCode) -> {
                        failureMessage = getString(R.string.thing_activator_not_find_wifi)
                        isErrFlag = true
                    }

                    TextUtils.equals(errorCode,ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode) -> {
                        failureMessage = getString(R.string.config_ble_wifi_connot_connect_router)
                        isErrFlag = true
                    }

                    TextUtils.equals(
                        errorCode,
                        "GUEST_NOT_SUPPORT_STRONG_BIND"
                    ) -> {
                        failureMessage =
                            getString(R.string.thing_activator_pair_not_complete_account)
                    }

                    TextUtils.equals(errorCode,"DEVICE_ALREADY_BIND") -> {
                        failureMessage = getString(R.string.thing_activator_pair_bind_other)
                    }
                    TextUtils.equals(errorCode,"207026") -> {
                        failureMessage = String.format(getString(R.string.thing_activator_zigbeesub_limit_tip),mGatewayBean?.name)
                    }

                    TextUtils.equals(errorCode,"APP_PRODUCT_UNSUPPORT") -> {
                        failureMessage = getString(R.string.not_support_this_device_in_current_app_title)
                    }
                    TextUtils.equals(errorCode,"device_double_scan_check_failure") -> {
                        failureMessage = getString(R.string.thing_activator_pair_weak_signal)
                    }

                    // If msg is null, this code keeps the default timeout message.
                    TextUtils.equals(errorCode,"custom_failure_error_code") && msg != null -> {
                        failureMessage = msg
                    }
                }
                // Matches by uniqueId. If nothing matches, the following effects receive an empty
                // list.
                val failList = mView.getAllData().filter { TextUtils.equals(id,it.uniqueId) }
                failList.forEach {
                    it.errorMsg = failureMessage
                    it.errorCode = errorCode
                    it.errorDesc = errDesc
                    limitBean?.let { subDev ->
                        if(TextUtils.isEmpty(it.successDevId) && !TextUtils.isEmpty(subDev.id)){
                            it.successDevId = subDev.id
                        }

                        if(TextUtils.isEmpty(it.deviceName) && !TextUtils.isEmpty(subDev.name)){
                            it.deviceName = subDev.name
                        }
                    }
                }
                // SIGMESH_SUB failures never go to retry, even when isCanRetry is true.
                if (isCanRetry && activeMode != ThingDeviceActiveModeEnum.SIGMESH_SUB) {
                    mView.itemRetryEffect(failList)
                } else {
                    val isBleWired = realIsBleWired(activeMode,failList)
                    if(isBleWired) {
                        // 如果是 bleWired 配网失败
                        // 有限制信息时直接失败，否则清除所选配网方式并重试
                        bleWiredDevice = null
                        limitBean?.let {
                            mView.itemFailureEffect(failList)
                        } ?: let{
                            failList.forEach {
                                if(activeMode == ThingDeviceActiveModeEnum.BLE_WIRED){
                                    it.errorMsg = getString(R.string.activator_ble_wired_active_failure)
                                }
                                it.selectedActiveModeEnum = null
                            }
                            mView.itemRetryEffect(failList)
                        }

                    }else{
                        mView.itemFailureEffect(failList)
                    }
                }
            }
        }
        // Looked up again after the view updates, and only the first item with this id is checked.
        var currentAddFailureDevice =
            mView.getAllData().firstOrNull { TextUtils.equals(it.uniqueId,id) }
        logi("current failureDevice = $currentAddFailureDevice")
        // 不可添加或支持 bleWired 的设备失败后，继续下一个设备的配网
        if(currentAddFailureDevice != null && (!currentAddFailureDevice.isAddible() || currentAddFailureDevice.isSupport(ThingDeviceActiveModeEnum.BLE_WIRED))){
            goNextDeviceActivate()
        }else{
            logi("current device is Addible!")
        }

        // isErrFlag is set only by the DHCP, password and router codes in the last branch. Those
        // failures do not restart the EZ scan.
        if(!isErrFlag && mSearchActiveViewModel.isNeedStartEzScan()) {
            logi("no Wifi ErrorCode and isNeedStartEzScan")
            startEZScan()
        }
    }

    internal fun finishActivity(isOpenPanel: Boolean) {
        ProgressUtils.hideLoadingViewFullPage()
        SearchResultManager.finishActiveLogic(mContext,mView.getSuccessData(),isOpenPanel)
        // Room data is refreshed only when some relation was recorded. mDeviceRelationMap must be
        // initialized before this call, or the lateinit access throws.
        if (!mDeviceRelationMap.isEmpty()) {
            ThingDeviceActivatorImpl.refreshRoomData()
        }
    }

    private fun getAllTypeDevice(activeModeEnum: ThingDeviceActiveModeEnum): List<ThingDisplayActiveBean> =
        mView.getAllData().filter { it.isSupport(activeModeEnum) }

    private fun getCurrentDataInList(deviceBean: DeviceBean, activeMode:ThingDeviceActiveModeEnum?):ThingDisplayActiveBean?{
        when(activeMode){
            ThingDeviceActiveModeEnum.SUB -> {
                val subList = getAllTypeDevice(ThingDeviceActiveModeEnum.SUB)
                // 先在 SUB 设备中查找，找不到再查找 ZIGBEE_SUB 设备
                return subList.firstOrNull {  subDev ->
                    d("SUB , deviceNodeId = " + deviceBean.uuid + ",itemData uniqueId = " + subDev.uniqueId)
                    // SUB items match on uuid, devId or the lower-cased, colon-free mac. The
                    // ZIGBEE_SUB list is searched by nodeId only when no SUB item matches.
                    return@firstOrNull TextUtils.equals(deviceBean.uuid,subDev.uniqueId) || TextUtils.equals(
                        deviceBean.devId,
                        subDev.uniqueId
                    ) || TextUtils.equals(lowAndRemoveColon(deviceBean.mac), subDev.uniqueId)
                } ?: getAllTypeDevice(ThingDeviceActiveModeEnum.ZIGBEE_SUB).firstOrNull {
                    d("ZIGBEE_SUB , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + it.uniqueId)
                    TextUtils.equals(deviceBean.nodeId, it.uniqueId)
                }
            }
            ThingDeviceActiveModeEnum.APPLET ->{
                return getAllTypeDevice(activeMode).firstOrNull {
                    TextUtils.equals(deviceBean.uuid,it.uniqueId) || TextUtils.equals(
                        deviceBean.devId,
                        it.uniqueId
                    )
                }
            }
            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                val matterList = getAllTypeDevice(ThingDeviceActiveModeEnum.MATTER_DISCOVERY)
                return matterList.firstOrNull { TextUtils.equals(deviceBean.uuid,it.uniqueId) }
            }
            ThingDeviceActiveModeEnum.MATTER_CAMERA -> {
                val matterList = getAllTypeDevice(activeMode)
                // The Matter camera lookup ignores deviceBean and returns the first item of that
                // mode still marked as activating.
                return matterList.firstOrNull { it.isActiving }
            }
            else -> {
                val allData = mView.getAllData()
                // && binds tighter than ||, so this reads as (BLE mesh without Wi-Fi) or (sigmesh
                // without Wi-Fi). Such devices are matched on scanDeviceBean.uniqueId against the
                // mac as given, without lowAndRemoveColon.
                if (deviceBean.isBlueMesh && !deviceBean.isBlueMeshWifi || deviceBean.isSigMesh && !deviceBean.isSigMeshWifi) {
                    allData.forEach {
                        if (TextUtils.equals(it.scanDeviceBean.uniqueId, deviceBean.mac)) {
                            d("isSigmeshSub , uniqueId = " + it.scanDeviceBean.uniqueId)
                            return it
                        }
                        d("isSigmeshSub, not find in current list data !!!")
                    }
                    return null
                } else if (deviceBean.isZigBeeSubDev) {
                    return allData.firstOrNull {
                        d("isZigBeeSubDev , deviceNodeId = " + deviceBean.nodeId + ",itemData uniqueId = " + it.uniqueId)
                        TextUtils.equals(deviceBean.nodeId, it.uniqueId)
                    }
                } else {
                    return allData.firstOrNull {
                        TextUtils.equals(deviceBean.uuid, it.uniqueId) || TextUtils.equals(
                            lowAndRemoveColon(deviceBean.mac),
                            it.uniqueId
                        ) || TextUtils.equals(deviceBean.devId, it.uniqueId)||
                            isSameMatterDiscoverDevice(deviceBean,it.uniqueId)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the callback delivers the path, which may be null. If the callback never
     * fires, the caller stays suspended. If it fires a second time, resume throws
     * IllegalStateException.
     */
    private suspend fun getMiniProgramPath():String? = suspendCoroutine {
        ThingActivatorCoreKit.getCommonBizOpt()
            .getManualBindMiniProgramPath { path ->
                it.resume(path)
            }
    }

    /**
     * Requires a non-empty list, because only the first item picks the formula; an empty list
     * throws IndexOutOfBoundsException. The result never exceeds 600.
     */
    private fun getSigmeshOrMeshTimeOut(dataList:List<ThingDisplayActiveBean>):Long{
        return if(dataList[0].isSupport(ThingDeviceActiveModeEnum.SIGMESH_SUB)){
            // sigmesh || sigmesh_wifi需要动态设置
            if (dataList.size > 3) {
                val timeOut =
                    120L + ((dataList.size - 3) * 30)
                if (timeOut > 600L) 600L else timeOut // 防止添加异常,限制最长轮询时间
            } else {
                120L
            }
        }else{
            // Other lists add 15 per device beyond five. For example, 9 devices give 120 + 4 * 15
            // = 180, and the 600 cap is reached at 37 devices.
            if (dataList.size > 5) {
                val timeOut =
                    120L + ((dataList.size - 5) * 15)
                if (timeOut > 600L) 600L else timeOut // 防止添加异常,限制最长轮询时间
            } else {
                120L
            }
        }
    }

}
