/*
 * Carries out the user actions of the auto-scan screen for one Activity: gateway sub-device limit
 * dialogs, help pages, the system Wi-Fi settings and Wi-Fi input. Each entry point reads the
 * Activity through a WeakReference and returns early once it is cleared. dispatchScanFailure picks
 * a dialog from the size of the current gateway list. With several gateways, the confirm button of
 * the limit tip leads to showChooseGateWayDialog, which reports the chosen gateway through the
 * action callback. mGatewayDialog keeps the last limit dialog so that a repeated failure does not
 * stack another one on top.
 */
package com.calverex.smart.activator.home.entrance.autoscan.action

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.activator.ui.kit.utils.CommonServiceManager
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import java.lang.ref.WeakReference
import kotlin.Pair

/**
 * Auto Scan action dispatcher
 *
 */
class AutoScanActionDispatcher constructor(
    val activity: Activity
) {

    private val mActivity by lazy {
        WeakReference(activity)
    }

    /**
     * Only the two limit tips are stored here. The bottom chooser opened from them is not stored,
     * so it does not block dispatchScanFailure.
     */
    private var mGatewayDialog: Dialog? = null

    private fun popUpGwSubLimitShiftTip(
        gwList: List<DeviceGatewayBean>,
        action: (Pair<String, String>) -> Unit
    ) {
        val localContext = mActivity.get() ?: return
        mGatewayDialog = FamilyDialogUtils.showConfirmAndCancelDialog(localContext,
            localContext.getString(R.string.thing_activator_zigbee_over_limit_title),
            localContext.getString(R.string.thing_activator_zigbee_over_limit_message),
            localContext.getString(R.string.thing_activator_zigbee_over_limit_confirm),
            localContext.getString(R.string.thing_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    showChooseGateWayDialog(localContext, gwList, action)
                }

                override fun onCancelClick() {
                    // Cancelling reports an empty (id, name) pair, the same shape that a real
                    // gateway choice is reported in.
                    action.invoke(Pair("", ""))
                }
            })
    }

    private fun popUpGwSubOverLimitTip(clicker: () -> Unit) {
        val localContext = mActivity.get() ?: return
        mGatewayDialog = FamilyDialogUtils.showConfirmDialog(
            localContext, "",
            localContext.getString(R.string.current_sub_devices_over_the_limit),
            localContext.getString(R.string.got_it),
            object : FamilyDialogUtils.ConfirmListener {
                override fun onConfirmClick() {
                    clicker.invoke()
                }
            }
        )
    }

    /**
     * Dispatch scan failure
     */
    fun dispatchScanFailure(errorType: Int) {
        val gwList = DataFetchManager.getCurrentGatewayList()
        when (errorType) {
            // This error type is the only one handled; any other value does nothing.
            120 -> {
                if ((mGatewayDialog?.isShowing) == true)
                    return

                // A size of 1 shows the plain over-limit notice, more than one offers a move to
                // another gateway, and an empty list shows nothing. Both callbacks passed here are
                // empty, so the result is not used further.
                val size = gwList.size
                if (size == 1) {
                    popUpGwSubOverLimitTip { }
                } else if (size > 1) {
                    popUpGwSubLimitShiftTip(gwList) { }
                }
            }
        }
    }

    /**
     * Jump scan failure help url
     */
    fun jumpSearchFailureUrl() {
        // The Activity is resolved before the request, and the callback captures it strongly until
        // the URL arrives.
        val localContext = mActivity.get() ?: return
        CommonServiceManager.getHelpUrl(object : IThingResultCallback<String> {
            override fun onSuccess(url: String?) {
                // TextUtils.isEmpty is also true for null, so url!! in the else branch cannot
                // throw.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast(localContext, R.string.operation_failed)
                } else {
                    UrlUtil.gotoHelpUrl(localContext, url!!, localContext.getString(R.string.help))
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                ToastUtil.showToast(localContext, errorMessage)
            }
        })
    }

    // ---------------- Open search help url ----------------
    /**
     * Jump search help url
     */
    fun jumpSearchHelpUrl() {
        // Here the Activity is resolved only when the result arrives, and the result is dropped if
        // the Activity is gone by then. A code of "0" opens the URL with an empty title; any other
        // code shows msg as a toast.
        DataFetchManager.getWebHelpUrl { code, msg, url ->
            val localContext = mActivity.get() ?: return@getWebHelpUrl
            if (code == "0") {
                UrlUtil.gotoHelpUrl(localContext, url, "")
            } else {
                ToastUtil.showToast(localContext, msg)
                return@getWebHelpUrl
            }
        }
    }

    fun jumpSysWifiSetting() {
        val localContext = mActivity.get() ?: return
        // Starting from an Activity context means the settings screen needs no new-task flag.
        localContext.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Jump wifi input activity
     */
    fun jumpWifiInput() {
        val localContext = mActivity.get() ?: return
        ActivatorInputWifiManager.launchInputWifi(localContext, callback = object : InputWifiCallback {
            override fun wifiInfo(
                ssid: String?,
                password: String?,
                clickType: InputWifiClickTypeEnum
            ) {
                // The password is saved under the fixed prefix plus the SSID, whatever the
                // clickType is. An empty or null SSID saves nothing, and a null password is passed
                // through as is.
                if (!TextUtils.isEmpty(ssid)) {
                    ThingSecurityPreferenceGlobalUtil.set("THING_AUTOSCAN_WIFI_PASSWD$ssid", password)
                }
            }
        })
    }

    fun showChooseGateWayDialog(
        context: Context,
        gwList: List<DeviceGatewayBean>,
        action: (Pair<String, String>) -> Unit
    ) {
        BottomChooseGatewayDialog(context, gwList, true).apply {
            // Inside the listener object below, this refers to the listener, so the dialog is
            // captured here for dismiss().
            val dialog = this
            setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
                override fun onGatewayChoose(deviceId: String, deviceName: String) {
                    // The selection is passed on as (devId, devName) before the chooser is
                    // dismissed.
                    action(Pair(deviceId, deviceName))
                    dialog.dismiss()
                }

                // Skip and cancel close the chooser without calling action, unlike the cancel
                // button of the limit tip, which reports an empty pair.
                override fun onSkip() {
                    dialog.dismiss()
                }

                override fun onCancel() {
                    dialog.dismiss()
                }
            })
            show()
        }
    }

    /**
     * Show the gateway chooser for the current gateway list
     */
    fun showChooseGatewayDialogAndNotify(context: Context) {
        val currentGatewayList = DataFetchManager.getCurrentGatewayList()
        // The empty callback means a selection only closes the dialog.
        showChooseGateWayDialog(
            context, currentGatewayList
        ) { }
    }

}
