/*
 * Checks the Wi-Fi name and password the user entered for device network setup, then gets a setup
 * token and moves on to the next step. The view calls confirmClick, or checkWifiFrequency, which
 * gate the input before goNext. goNext applies the QC length limit and calls requestToken, which
 * requests a token by pid, by space, or skips the request. Every path ends in jumpNext. Results
 * reach the view only through the MutableLiveData fields, set with postValue so network callbacks
 * can update them from any thread.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.navigateAction
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo
import com.calverex.smart.device.net.ui.wifiutil.NetworkUtils
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast

class WifiInputViewModel : ViewModel() {

    private val TAG = WifiInputViewModel::class.java.simpleName

    /**
     * The limit applies to both the SSID and the password. Exactly 20 characters passes; 21 posts
     * the QC tip dialog.
     */
    private val MAX_QC_PASSWORD_LEN = 20 //QC 模式下 SSID 和密码的长度上限

    /**
     * Set by the hosting screen. While it is null, the Wi-Fi-only navigation in jumpNext does
     * nothing because of the safe call.
     */
    var navController: NavController? = null
    val wifiTipLiveData = MutableLiveData<Boolean>()
    val locationTipLiveData = MutableLiveData<Boolean>()

    val loadingDialogLiveData = MutableLiveData<Boolean>()
    val emptyDialogLiveData = MutableLiveData<Boolean>()
    val containsBlankDialogLiveData = MutableLiveData<Boolean>()

    val qcLongTipDialogLiveData = MutableLiveData<Boolean>()//QC 模式下 SSID 或密码超长提醒
    /**
     * Its onlySupportWifi() is checked in both requestToken and jumpNext.
     */
    private val dataProvider = ResetDataRepo.dataProvider()
    /**
     * Receives the token, possibly empty, when the flow continues without the Wi-Fi-only
     * navigation.
     */
    val launchLiveData = MutableLiveData<String>()
    val show5GWarnDialogLiveData = MutableLiveData<Boolean>()
    val recheckWifiInfoDialogLiveData = MutableLiveData<Boolean>()

    /**
     * ssid and pass hold the user's input and must be set before confirmClick or goNext read them.
     */
    var ssid: String = ""
        set(value) {
            field = value
        }
    var pass: String = ""
        set(value) {
            field = value
        }
    val showNoWifiConnectedDialogLiveData = MutableLiveData<Boolean>()

    private fun getCurSpaceId(): Long {
        return SDKOperateManager.getSpaceId()
    }

    /**
     * Gets a token scoped only by the current space id. On error it hides the loading dialog and
     * toasts the returned message; on success it passes the token to jumpNext.
     */
    private fun getDevConfigToken(linkmode: Int) {
        logi("getDevConfigToken ")
        ThingActivatorCoreKit.getCommonBizOpt()
            .getTokenByRelation(getCurSpaceId(), object : IResultResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                loge("getTokenByRelation failure , errorcode = $errorCode,errorMsg = $errorMessage")
                //失败返回，失败提示
                loadingDialogLiveData.postValue(false)
                ThingToast.show(ThingSdk.getApplication(), errorMessage)
            }

            override fun onSuccess(result: String) {
                logi("getDevConfigToken success , result=$result", TAG)
                jumpNext(linkmode, result)
            }
        })
    }

    /**
     * Same as getDevConfigToken but also sends the pid; requestToken uses it only for single-mode
     * AP devices.
     */
    private fun getDevConfigTokenByPid(linkmode: Int,pid:String) {
        logi("getDevConfigTokenByPid")
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(
            getCurSpaceId(),
            pid,
            object : IResultResponse<String> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    //失败返回，失败提示
                    loadingDialogLiveData.postValue(false)
                    ThingToast.show(ThingSdk.getApplication(), errorMessage)
                }

                override fun onSuccess(result: String) {
                    logd("getDevConfigTokenByPid::result=$result", TAG)
                    jumpNext(linkmode, result)
                }
            })
    }

    /**
     * Hides the loading dialog first, because every call follows requestToken showing it. The
     * empty default token is used when requestToken skips the network request.
     */
    private fun jumpNext(linkmode: Int, token: String = "") {
        loadingDialogLiveData.postValue(false)
        logi("jumpNext , linkmode=$linkmode,token = $token", TAG)
        // In Wi-Fi-only mode it navigates straight to the reset screen and never posts the token.
        if(dataProvider.onlySupportWifi()) {
            navController?.navigateAction(R.id.action_wifi_to_reset)
            return
        }
        launchLiveData.postValue(token)
    }

    /**
     * locationTipLiveData is only ever posted true here, when the app lacks location permission or
     * system GPS is off; clearing it is left to the observer.
     */
    fun checkWifiState() {
        val wifi = NetworkUtils.isEnabled()
        if (!wifi) {
            wifiTipLiveData.postValue(true)
        } else {
            wifiTipLiveData.postValue(false)
            if (!PermissionUtil.checkOneLocationPermission(ThingSdk.getApplication())
                || !PermissionUtil.checkSystemGPSLocation(ThingSdk.getApplication())
            ) {
                locationTipLiveData.postValue(true)
            }
        }
    }

    /**
     * Only leading or trailing spaces count; "my net" passes. It returns true after posting the
     * dialog so the caller can stop.
     */
    fun checkSsidContainsBlank():Boolean {
        if (ssid.startsWith(" ") || ssid.endsWith(" ")) {
            containsBlankDialogLiveData.postValue(true)
            return true
        }
        return false
    }

    /**
     * Runs only the band check before goNext, so the connectivity, blank-SSID and password checks
     * in confirmClick are not applied here.
     */
    fun checkWifiFrequency(linkmode: Int, support5G: Boolean) {
        if (!support5G && NetworkUtils.is5G()) {
            show5GWarnDialogLiveData.postValue(true)
        } else {
            goNext(linkmode)
        }
    }

    /**
     * Each failed check posts one dialog flag and returns, so one click raises at most one dialog,
     * in this order.
     */
    fun confirmClick(linkmode: Int, support5G: Boolean,isSHowWifiCheckDialog:Boolean) {
        //检查网络状态
        if (!NetworkUtil.networkAvailable(ThingBaseSdk.getApplication())) {
            showNoWifiConnectedDialogLiveData.postValue(true)
            return
        }
        //根据产品的配网频率配置
        if (!support5G && NetworkUtils.is5G()) {
            show5GWarnDialogLiveData.postValue(true)
            return
        }

        if (ssid.startsWith(" ") || ssid.endsWith(" ")) {
            containsBlankDialogLiveData.postValue(true)
            return
        }
        // When the entered SSID is the connected network and that network needs no password, this
        // branch only posts false to emptyDialogLiveData and does not call goNext.
        if (TextUtils.equals(Wifi.currentSSID(), ssid) && !Wifi.needPassword()) {
            emptyDialogLiveData.postValue(false)
        } else {
            if (TextUtils.isEmpty(pass)) {
                emptyDialogLiveData.postValue(true)
                return
            } else {
                // With the flag set, the view is asked to show a confirmation dialog instead of
                // proceeding.
                if (isSHowWifiCheckDialog) {
                    recheckWifiInfoDialogLiveData.postValue(true)
                } else {
                    goNext(linkmode)
                }
            }
        }
    }

    /**
     * Appends the help text after a space and makes that part clickable. For wifiContent "Join
     * Wi-Fi" (10 chars), the span starts at index 10, the joining space. It ends at length-1,
     * leaving the added trailing space outside the span.
     */
    fun getWifiContent(wifiContent: String): SpannableString {
        var content =
            "$wifiContent ${getString(R.string.config_wifi_set_router_help)}"
        val startIndex = wifiContent.length
        val result = SpannableString(content.trim() + " ")
        result.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ThingActivatorEventPointsUploadKit.getInstance()
                    .clickCommonLink("wifi_connect")
                // A click records the "wifi_connect" link event and calls getHelpUrl with an empty
                // callback.
                CommonServiceManager.getHelpUrl { }
            }
            override fun updateDrawState(ds: TextPaint) {
                // Keeps the default link drawing but replaces its color and drops the underline.
                super.updateDrawState(ds)
                ds.color = ThingTheme.m4
                ds.isUnderlineText = false
            }
        }, startIndex, result.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return result
    }

    /**
     * Example: in QC mode an 8-character SSID with a 21-character password posts the QC tip and
     * stops before any token request.
     */
    fun goNext(linkmode: Int) {
        if (linkmode == ConfigModeEnum.QC.type) {
            if (pass.length > MAX_QC_PASSWORD_LEN || ssid.length > MAX_QC_PASSWORD_LEN) {
                qcLongTipDialogLiveData.postValue(true)
                return
            }
        }
        requestToken(linkmode)
    }

    /**
     * Shows the loading dialog that jumpNext or the error callbacks later hide.
     */
    fun requestToken(linkmode: Int) {
        logi("requestToken linkmode = $linkmode")
        loadingDialogLiveData.postValue(true)
        //配网设备的 PID 【检测有多少种配网模式】
        val category = ActivatorContext.targetActivatorCategory
        val linkModes = category?.linkModes
        // A null category and null linkModes both count as size 0.
        val size = if (category == null || linkModes == null) 0 else linkModes.size
        val pid = category?.pid ?: ""
        logi("pid = $pid, linkModeSize = $size")
        // AP mode with exactly one link mode and a non-empty pid uses the pid request. Two modes,
        // or no category, fall through.
        if (linkmode == ConfigModeEnum.AP.type && size == 1 && !TextUtils.isEmpty(pid)) {
            //请求token
            getDevConfigTokenByPid(linkmode,pid)
            return
        }
        // In Wi-Fi-only mode no token is requested; jumpNext gets an empty token and then
        // navigates to reset.
        if(dataProvider.onlySupportWifi()) {
            jumpNext(linkmode)
            return
        }
        getDevConfigToken(linkmode)
    }
}
