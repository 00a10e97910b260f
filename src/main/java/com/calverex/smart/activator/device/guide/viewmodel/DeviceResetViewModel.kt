/*
 * Drives a device reset guide screen, turning the target category's link modes into a list of
 * choices and then preparing the chosen mode for activation. A choice enters through goNext,
 * passes the Bluetooth and Wi-Fi mode dialog checks in checkPermission, and is routed by jumpNext.
 * Depending on the mode, jumpNext navigates to Wi-Fi input, posts an empty launch value, or
 * fetches a pairing token (plus a security config for AP and 4G gateway modes). Results, loading
 * state and errors go out only through the LiveData fields, so the view must observe them.
 * navController must be assigned before any route that navigates.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.view.SwitchConfigWayWindow.ConfigMode
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.sdk.ThingSdk
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceResetViewModel : ViewModel() {

    private val TAG = DeviceResetViewModel::class.java.simpleName
    /**
     * Filled by initConfigModeInfo, in which EZ and AP may be merged into one Wi-Fi entry.
     */
    val configModeLiveData: MutableLiveData<List<ConfigMode>> = MutableLiveData()
    val stepModelLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val dataProvider: NetworkResetDataProvider = ResetDataRepo.dataProvider()
    val blueTipDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val switchWayDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries the fetched token, or an empty string for modes that need no token.
     */
    val launchLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Carries the token first and the security config second; the second may be empty because that
     * request's failures are swallowed.
     */
    val apLaunchLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    val loadingDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Error code and message from a failed token request, passed through unchanged.
     */
    val errorTipLiveData: MutableLiveData<Pair<String?, String?>> = MutableLiveData()
    /**
     * Posted by goNext instead of running any checks when guideInfoBean is set.
     */
    val finishLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var isFormBleNotFindPage: Boolean? = false
    var guideInfoBean : ThingPidGuideInfoBean? = null
    /**
     * Navigation calls go through a safe call, so while this is null the Wi-Fi input step is
     * silently skipped.
     */
    var navController: NavController? = null

    /**
     * For Bluetooth, the tip dialog is shown if BLE is unsupported or switched off, and jumpNext
     * runs only when both checks pass. For EZ or AP, the mode-switch dialog replaces the jump
     * whenever checkEzOrApStatus is true.
     */
    private fun checkPermission(linkmode: Int) {
        if (linkmode == ConfigModeEnum.BT.type) {
            if (!PermissionUtil.isBleSupported(ThingSdk.getApplication())
                || !PermissionUtil.checkBLEEnabled(ThingSdk.getApplication())
            ) {
                blueTipDialogLiveData.postValue(true)
            } else {
                jumpNext(linkmode)
            }
        } else if (checkEzOrApStatus(linkmode)) {
            switchWayDialogLiveData.postValue(true)
        } else {
            jumpNext(linkmode)
        }
    }

    /**
     * True only when the dialog flag is on, the mode is EZ or AP, and the provider reports both EZ
     * and AP.
     */
    fun checkEzOrApStatus(linkmode: Int) =
        ActivatorContext.isApEzDialogEnable && (linkmode == ConfigModeEnum.EZ.type || linkmode == ConfigModeEnum.AP.type) && dataProvider.containsEzAndAp()

    /**
     * The action runs only when onlySupportWifi() is true; otherwise it is dropped and the Wi-Fi
     * input screen is opened instead.
     */
    private fun checkSupportWifi(action: () -> Unit) {
        if (!dataProvider.onlySupportWifi()) {
            goWifiInput()
        } else {
            action.invoke()
        }
    }

    /**
     * Wraps the callback API as a suspend call; an error becomes an Exception whose message is the
     * code and message joined by "->" (for example E1 and timeout give "E1->timeout"), which
     * fetchTokenAndSecurityConfig splits back apart.
     */
    suspend fun fetchTokenByRelationApi(pid: String? = null): String {
        return suspendCancellableCoroutine<String> { continuation ->
            fetchTokenByRelation(object : IResultResponse<String> {
                override fun onSuccess(result: String) {
                    continuation.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    continuation.resumeWithException(Exception("$errorCode->$errorMessage"))
                }
            }, pid)
        }
    }

    /**
     * Errors resume with an empty string instead of throwing, so a security config failure never
     * fails the combined request.
     */
    suspend fun getSecurityConfigApi(): String {
        return suspendCancellableCoroutine<String> { continuation ->
            ThingActivatorCoreKit.getCommonBizOpt()
                .getSecurityConfig(object : IResultResponse<String> {
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        continuation.resume("")
                    }

                    override fun onSuccess(result: String) {
                        continuation.resume(result)

                    }
                })
        }
    }

    /**
     * Runs both requests concurrently. supervisorScope keeps a failure in one child from
     * cancelling the other or the enclosing scope.
     */
    private fun fetchTokenAndSecurityConfig(
        callback: IResultResponse<Pair<String, String>>,
        pid: String? = null
    ) {
        viewModelScope.launch {
            supervisorScope {
                val slDefered = async {
                    getSecurityConfigApi()
                }
                val tokenDefered = async {
                    fetchTokenByRelationApi(pid)
                }
                // A failed token request makes the security config request pointless
                tokenDefered.invokeOnCompletion {
                    // Only a failed or cancelled token request cancels the security config
                    // request.
                    if (it != null) {
                        slDefered.cancel()
                    }
                }
                var token = ""
                try {
                    token = tokenDefered.await()
                } catch (e: Exception) {
                    logd("tokenDefered,Exception:" + e.message)
                    // onError is reached only when the message holds the "->" separator that
                    // fetchTokenByRelationApi writes.
                    e.message?.let {
                        if (it.contains("->")) {
                            val split = it.split("->")
                            callback.onError(split[0], split[1])
                        }
                    }
                }
                var sl = ""
                try {
                    // If the token failure cancelled this request, await throws
                    // CancellationException, which is caught here and leaves sl empty.
                    sl = slDefered.await()
                } catch (e: Exception) {
                    logd("slDefered,Exception:" + e.message)
                }
                // An empty token, whether it failed or came back empty, fires neither callback, so
                // a caller's loading dialog is never hidden on that path.
                if (token.isNotEmpty()) {
                    callback.onSuccess(Pair(token, sl))
                }
            }


        }


    }

    /**
     * Uses the current space id. TextUtils.isEmpty treats null as empty, so pid is non-null in the
     * else branch.
     */
    private fun fetchTokenByRelation(
        callback: IResultResponse<String>,
        pid: String? = null
    ) {
        val spaceId = SDKOperateManager.getSpaceId()
        if (TextUtils.isEmpty(pid)) {
            ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(spaceId, callback)
        } else {
            ThingActivatorCoreKit.getCommonBizOpt()
                .getTokenByRelation(spaceId, pid!!, callback)
        }
    }


    /**
     * Shows the loading dialog and hides it on either outcome. A pid is sent only in AP mode, and
     * only when the category supports AP alone and has a non-empty pid.
     */
    private fun getDevConfigToken(
        linkMode: Int,
        success: (String) -> Unit,
    ) {
        loadingDialogLiveData.postValue(true)
        val targetActivatorCategory = ActivatorContext.targetActivatorCategory;
        var targetPid: String? = null;
        if (targetActivatorCategory != null && linkMode == ConfigModeEnum.AP.type) {
            if (targetActivatorCategory!=null && isOnlySupportAp(targetActivatorCategory)) {
                if (!TextUtils.isEmpty(targetActivatorCategory.pid)) {
                    targetPid = targetActivatorCategory.pid
                }
            }
        }
        fetchTokenByRelation(object : IResultResponse<String> {
            override fun onSuccess(result: String) {
                loadingDialogLiveData.postValue(false)
                success(result)
                logd("getDevConfigToken::result received", TAG)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                loadingDialogLiveData.postValue(false)
                errorTipLiveData.postValue(Pair(errorCode, errorMessage))
            }
        }, targetPid)
    }

    /**
     * Follows the same pid rule as getDevConfigToken, except that the link mode is not checked, so
     * it also applies to the 4G gateway route.
     */
    private fun getDevConfigTokenAndSL(
        success: (token: String, sl: String) -> Unit,
    ) {
        loadingDialogLiveData.postValue(true)
        val targetActivatorCategory = ActivatorContext.targetActivatorCategory;
        var targetPid: String? = null;
        if (targetActivatorCategory != null && isOnlySupportAp(targetActivatorCategory)) {
            if (!TextUtils.isEmpty(targetActivatorCategory.pid)) {
                targetPid = targetActivatorCategory.pid
            }
        }
        fetchTokenAndSecurityConfig(object : IResultResponse<Pair<String, String>> {
            override fun onSuccess(result: Pair<String, String>) {
                loadingDialogLiveData.postValue(false)
                success(result.first, result.second)
                logd("getDevConfigTokenAndSL:token and sl received", TAG)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                loadingDialogLiveData.postValue(false)
                errorTipLiveData.postValue(Pair(errorCode, errorMessage))
            }
        }, targetPid)
    }

    private fun goWifiInput() {
        navController?.navigateAction(R.id.action_reset_to_wifi)
    }

    /**
     * The elvis branch runs only when guideInfoBean is null, because postValue returns Unit and
     * never null.
     */
    fun goNext(linkmode: Int, ssid: String?, pass: String?) {
        guideInfoBean?.let {
            finishLiveData.postValue(true)
        }?: checkPermission(linkmode)
    }

    /**
     * EZ and AP first pass the Wi-Fi support check; the 4G gateway mode skips it. Sub-device,
     * Bluetooth, cellular and QR modes post an empty string at once, with no request. QC opens
     * Wi-Fi input, and unknown modes are only logged.
     */
    fun jumpNext(linkMode: Int) {
        logd("jumpNext::linkMode=$linkMode", TAG)
        if (linkMode == ConfigModeEnum.EZ.type) {
            checkSupportWifi {
                getDevConfigToken(linkMode) { token ->
                    launchLiveData.postValue(token)
                }
            }
        } else if (linkMode == ConfigModeEnum.THING_4G_GW.type) {
            getDevConfigTokenAndSL { token, sl ->
                apLaunchLiveData.postValue(Pair(token, sl))
            }
        } else if (linkMode == ConfigModeEnum.AP.type) {
            checkSupportWifi {
                getDevConfigTokenAndSL { token, sl ->
                    apLaunchLiveData.postValue(Pair(token, sl))
                }
            }
        } else if (linkMode == ConfigModeEnum.ROUTER_BOARDBAND.type) {
            getDevConfigToken(linkMode) { token ->
                launchLiveData.postValue(token)
            }
        } else if (linkMode == ConfigModeEnum.ZIGSUB.type || linkMode == ConfigModeEnum.SUB433.type) {
            launchLiveData.postValue("")
        } else if (linkMode == ConfigModeEnum.QC_NO_WIFI.type) {
            getDevConfigToken(linkMode) { it ->
                launchLiveData.postValue(it)
            }
        } else if (linkMode == ConfigModeEnum.WN.type || linkMode == ConfigModeEnum.BT.type || linkMode == ConfigModeEnum.GPRS.type || linkMode == ConfigModeEnum.NB.type || linkMode == ConfigModeEnum.BT_QRCODE.type || linkMode == ConfigModeEnum.QRCODE.type) {
            launchLiveData.postValue("")
        } else if (linkMode == ConfigModeEnum.QC.type) {
            goWifiInput()
        } else {
            logi("the mode:$linkMode not match action", TAG)
        }
    }

    /**
     * Example with the dialog flag on: modes [EZ, AP, BT] give [Wi-Fi(EZ), BT], using the EZ
     * entry's description and link mode.
     */
    fun initConfigModeInfo() {
        if (ActivatorContext.targetActivatorCategory == null) return
        val linkModes = ActivatorContext.targetActivatorCategory?.linkModes
        val list = ArrayList<ConfigMode>()
        var configModeEzApTag = false
        linkModes?.forEach {
            // EZ and AP are merged into a single Wi-Fi entry
            if (ActivatorContext.isApEzDialogEnable && (it.linkMode == ConfigModeEnum.EZ.type || it.linkMode == ConfigModeEnum.AP.type)) {
                // Skips only this element; later non-Wi-Fi modes are still added.
                if (configModeEzApTag) return@forEach
                list.add(
                    ConfigMode(
                        getString(R.string.thing_activator_wifi_mode_text),
                        it.desText ?: "",
                        it.linkMode
                    )
                )
                configModeEzApTag = true
            } else {
                list.add(ConfigMode(it.title ?: "", it.desText ?: "", it.linkMode))
            }
        }
        // The exposure event reports -3 for a merged Wi-Fi entry, and otherwise the first entry's
        // mode; list[0] needs at least one link mode here.
        if (configModeEzApTag) {
            ThingActivatorEventPointsUploadKit.getInstance()
                .exposeDeviceResetGuidePage(-3)
        } else {
            ThingActivatorEventPointsUploadKit.getInstance()
                .exposeDeviceResetGuidePage(list[0].linkMode)
        }
        configModeLiveData.postValue(list)
    }

    /**
     * Returns false at the first non-AP mode, then requires exactly one entry. [AP] gives true,
     * while [AP, AP], [AP, EZ] and an empty list give false.
     */
    private fun isOnlySupportAp(category: CategoryLevelThirdBean): Boolean {
        category.linkModes.forEach {
            if (it.linkMode!=ConfigModeEnum.AP.type){
                return@isOnlySupportAp false
            }
        }
        return category.linkModes.size == 1
    }
}
