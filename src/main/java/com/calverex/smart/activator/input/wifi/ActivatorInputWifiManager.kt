/*
 * Opens InputWifiActivity with its parameters in a Bundle, and keeps the caller's
 * InputWifiCallback and refresh request in singleton fields until the screen reports back. A
 * launch method stores the callback and then starts the activity for a result. The screen later
 * calls one of the quit overloads. These either route to the device guide or deliver the ssid,
 * password and click type to the stored callback, and then clear it and go back. Because the state
 * lives in this object, a second launch replaces the first caller's callback.
 */
package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.inter.InputWifiRefreshRequest
import com.calverex.smart.activator.input.wifi.inter.WifiRequestCallback
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.utils.BaseActivityUtils

object ActivatorInputWifiManager {

    /**
     * Set on each launch and cleared in quit; a quit with no new launch reaches no callback.
     */
    private var inputWifiCallback: InputWifiCallback? = null

    /**
     * Only the four-argument launchInputWifi sets this; the three-argument one leaves any earlier
     * value in place.
     */
    private var inputRefreshRequest: InputWifiRefreshRequest? = null

    val inputWifiRefreshRequest: InputWifiRefreshRequest?
        get() = inputRefreshRequest

    /**
     * Only this entry adds showWifiFreq = true; when wifiInfo is null no extras are attached at
     * all. The context must be an Activity, or the cast throws ClassCastException.
     */
    fun launchWifiFreqList(
        context: Context,
        wifiInfo: InputWifiParams? = InputWifiParams(),
        wifiCallback: InputWifiCallback?
    ) {
        inputWifiCallback = wifiCallback
        val intent = Intent(context, InputWifiActivity::class.java)
        wifiInfo?.let {
            val bundle = Bundle()
            bundle.putSerializable("wifiInfoParam", it)
            bundle.putBoolean("showWifiFreq", true)
            intent.putExtras(bundle)
        }
        BaseActivityUtils.startActivityForResult(
            context as Activity,
            intent,
            0,
            3,
            false
        )
    }

    fun launchInputWifi(context: Context, params: InputWifiParams = InputWifiParams(), callback: InputWifiCallback?) {
        inputWifiCallback = callback
        val intent = Intent(context, InputWifiActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("wifiInfoParam", params)
        intent.putExtras(bundle)
        BaseActivityUtils.startActivityForResult(
            context as Activity, intent, 0,
            3,
            false
        )
    }

    fun launchInputWifi(
        context: Context,
        params: InputWifiParams = InputWifiParams(),
        inputWifiRefreshRequest: InputWifiRefreshRequest?,
        callback: InputWifiCallback?
    ) {
        // Stored before launching so that requestInputWifiRefresh can reach it while the screen is
        // open.
        inputRefreshRequest = inputWifiRefreshRequest

        launchInputWifi(context, params, callback)
    }


    fun requestInputWifiRefresh(type: String, callback: WifiRequestCallback) {
        // Does nothing when no refresh request has been registered.
        inputRefreshRequest?.request(
            type, callback
        )
    }

    /**
     * These overloads forward to the full quit with no guide bean, so the result always goes to
     * the stored callback.
     */
    internal fun quit(context: Activity, ssid: String?, pwd: String = "") {
        this.quit(context, null, ssid, pwd)
    }

    internal fun quit(context: Activity, ssid: String?, pwd: String? = "", clickTypeEnum: InputWifiClickTypeEnum) {
        this.quit(context, null, ssid, pwd, clickTypeEnum)
    }

    internal fun quit(context: Activity, clickTypeEnum: InputWifiClickTypeEnum) {
        this.quit(context, null, null, null,clickTypeEnum)
    }

    fun quit(
        activity: Activity,
        guideInfoBean: ThingPidGuideInfoBean?,
        ssid: String?,
        pwd: String? = "",
        clickTypeEnum: InputWifiClickTypeEnum = InputWifiClickTypeEnum.CONFIRM
    ) {
        // With a guide bean, the callback is skipped; the device-guide route runs and receives
        // ssid and pwd instead, yet the callback is still cleared below.
        if (guideInfoBean != null) {
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    activity,
                    "activator-device-guide",
                    null
                )
            )
            RouterOperator.goToDeviceGuide(activity, guideInfoBean, ssid, pwd)
        } else {
            // clickTypeEnum defaults to CONFIRM when a caller omits it.
            inputWifiCallback?.wifiInfo(ssid, pwd, clickTypeEnum)
        }

        inputWifiCallback = null
        BaseActivityUtils.back(activity, 4)
    }
}
