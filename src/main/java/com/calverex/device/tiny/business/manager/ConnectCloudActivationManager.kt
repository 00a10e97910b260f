/*
 * Starts cloud activation for a device identified by devId. connectCloudActivation picks a route
 * from the device's ext_module_in metadata, the BLE plugin's extension-module type and the
 * device's Wi-Fi enable state. One route activates an extension module over BLE. Another first
 * asks the user for a Wi-Fi SSID and password and then sends them over BLE. A third runs a
 * multi-mode Wi-Fi activator with the chosen credentials. Each route has two overloads. One takes
 * only an UpdateViewCallback and shows its own success or failure toasts. The other reports the
 * result through an ITinyBusinessResultCallback and only drives the optional view callback. After
 * a Wi-Fi route succeeds, the password is stored under a key derived from the SSID.
 */
package com.calverex.device.tiny.business.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.calverex.device.tiny.business.R
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.FamilyToastUtil
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import java.util.HashMap

/**
 * The context is used for toasts, dialogs and loading indicators. The Wi-Fi routes cast it to
 * Activity, so they need an Activity here, or the cast throws ClassCastException.
 */
class ConnectCloudActivationManager(val context: Context) {
    /**
     * The startWifiEnable failure handlers compare the activator's failure code with this value. A
     * match opens the Wi-Fi password error confirmation dialog instead of a plain failure path.
     */
    private val DEVICE_NETWORK_ERROR = 3

    /**
     * Prefix for the stored-password key, which is the prefix joined directly with the SSID. For
     * example, SSID "Home" gives the key "THING_WIFI_PASSWDHome".
     */
    internal val PANEL_CONNECT_CLOUD_PASSWD = "THING_WIFI_PASSWD"

    /**
     * 连接子设备
     */
    private fun extDeviceConnectActivation(
        mDeviceBean: DeviceBean,
        callback: UpdateViewCallback,
    ) {
        // Without the BLE plugin the method returns silently, and the view callback is never
        // invoked.
        val plugin = PluginManager.service(IThingBlePlugin::class.java) ?: return
        context?.run {
            // The loading indicator is shown before the BLE request and is dismissed in both
            // onError and onSuccess.
            val loadingToast: IThingLoadingToastController = ThingLoadingToastController.newBuilder()
            loadingToast.show(context)
            // This overload sends only the devId, without Wi-Fi credentials, and activates the
            // device's extension module through the BLE manager.
            plugin.thingBleManager.activeExtenModuleByBLEActived(
                mDeviceBean.devId,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        ThingToast.show(
                            context,
                            context?.getString(R.string.thing_device_connect_cloud_activation_failed),
                        )
                        loadingToast.dismiss()
                        callback.update(false)
                    }

                    override fun onSuccess() {
                        loadingToast?.dismiss()
                        // The view callback gets false on both outcomes, because it signals that
                        // work ended, not whether it succeeded. The success toast is the only
                        // outcome signal to the user here.
                        callback.update(false)
                        FamilyToastUtil.showFamilyToast(
                            context,
                            context?.getString(
                                R.string.thing_device_connect_cloud_activation_success,
                            ),
                        )
                    }
                },
            )
        }
    }

    /**
     * 连接子设备
     */
    private fun extDeviceConnectActivation(
        mDeviceBean: DeviceBean,
        updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>,
    ) {
        // As in the view-only overload, a missing BLE plugin ends the call without notifying
        // either callback.
        val plugin = PluginManager.service(IThingBlePlugin::class.java) ?: return
        context?.run {
            // Unlike the view-only overload, this variant marks the view busy itself before the
            // loading indicator appears.
            updateViewCallback?.update(true)
            val loadingToast: IThingLoadingToastController = ThingLoadingToastController.newBuilder()
            loadingToast.show(context)
            plugin.thingBleManager.activeExtenModuleByBLEActived(
                mDeviceBean.devId,
                object : IResultCallback {
                    override fun onError(code: String?, error: String?) {
                        // The result callback is told about the error before the loading indicator
                        // is dismissed and before the view is released. No toast is shown here, so
                        // the caller must present the error.
                        callback.onError(code, error)
                        loadingToast?.dismiss()
                        updateViewCallback?.update(false)
                    }

                    override fun onSuccess() {
                        loadingToast?.dismiss()
                        updateViewCallback?.update(false)
                        // The loading indicator and view state are cleared before the result is
                        // delivered, so the caller's success handler sees an idle UI.
                        callback.onSuccess(true)
                    }
                },
            )
        }
    }

    /**
     *
     * 连接子设备网络
     */
    private fun extWifiDeviceConnectActivation(
        mDeviceBean: DeviceBean,
        callback: UpdateViewCallback,
    ) {
        // Opens the Wi-Fi selection flow for this device. When the user supplies an SSID and
        // password, the lambda passes them to the BLE activation below. Nothing runs until that
        // lambda is called.
        ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(
            context as Activity,
            mDeviceBean.devId,
        ) { ssid, password ->
            startBleWifiEnable(mDeviceBean, ssid, password, callback)
        }
    }

    /**
     * Same Wi-Fi prompt as the overload above, but the credentials are forwarded to the
     * result-callback variant of startBleWifiEnable.
     */
    private fun extWifiDeviceConnectActivation(
        mDeviceBean: DeviceBean,
        updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>,
    ) {
        ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(
            context as Activity,
            mDeviceBean.devId,
        ) { ssid, password ->
            startBleWifiEnable(mDeviceBean, ssid, password, updateViewCallback, callback)
        }
    }

    /**
     * Sends the chosen Wi-Fi credentials to the device's extension module over BLE. On success it
     * remembers the password for that SSID.
     */
    private fun startBleWifiEnable(
        mDeviceBean: DeviceBean,
        ssid: String?,
        password: String?,
        updateViewCallback: UpdateViewCallback,
    ) {
        // 这里走ble激活
        val tyBleManager = PluginManager.service(IThingBlePlugin::class.java) ?: return
        // Unlike extDeviceConnectActivation, the loading indicator is shown using the outer
        // context directly, without the context?.run wrapper.
        val loadingToast: IThingLoadingToastController = ThingLoadingToastController.newBuilder()
        loadingToast.show(context)
        updateViewCallback.update(true)
        // The BLE payload always carries both keys. A null SSID or password becomes an empty
        // string, so the map never holds null values.
        val map: MutableMap<String, Any> = HashMap()
        map["ssid"] = ssid ?: ""
        map["pwd"] = password ?: ""
        tyBleManager.thingBleManager.activeExtenModuleByBLEActived(
            mDeviceBean.devId,
            map,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    ThingToast.show(
                        context,
                        context?.getString(R.string.thing_device_connect_cloud_activation_failed),
                    )
                    loadingToast?.dismiss()
                    updateViewCallback.update(false)
                }

                override fun onSuccess() {
                    // The password is stored only after the device accepts the credentials, so a
                    // failed attempt leaves any stored value unchanged.
                    ThingSecurityPreferenceGlobalUtil.set(
                        PANEL_CONNECT_CLOUD_PASSWD + ssid,
                        password,
                    )
                    loadingToast?.dismiss()
                    updateViewCallback.update(false)
                    FamilyToastUtil.showFamilyToast(
                        context,
                        context?.getString(
                            R.string.thing_device_connect_cloud_activation_success,
                        ),
                    )
                }
            },
        )
    }

    /**
     * Result-callback version of startBleWifiEnable. It sends the same credential map but leaves
     * user messages to the caller.
     */
    private fun startBleWifiEnable(
        mDeviceBean: DeviceBean,
        ssid: String?,
        password: String?,
        updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>,
    ) {
        // 这里走ble激活
        val tyBleManager = PluginManager.service(IThingBlePlugin::class.java) ?: return
        val loadingToast: IThingLoadingToastController = ThingLoadingToastController.newBuilder()
        loadingToast.show(context)
        updateViewCallback?.update(true)
        val map: MutableMap<String, Any> = HashMap()
        map["ssid"] = ssid ?: ""
        map["pwd"] = password ?: ""
        updateViewCallback?.update(true)
        tyBleManager.thingBleManager.activeExtenModuleByBLEActived(
            mDeviceBean.devId,
            map,
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    // The error code and message from the BLE layer are passed to the caller
                    // unchanged.
                    callback.onError(code, error)
                    loadingToast?.dismiss()
                    updateViewCallback?.update(false)
                }

                override fun onSuccess() {
                    // The credentials are saved before the loading indicator is dismissed and
                    // before success is reported. A caller reacting to onSuccess can therefore
                    // already read them under PANEL_CONNECT_CLOUD_PASSWD plus the SSID.
                    ThingSecurityPreferenceGlobalUtil.set(
                        PANEL_CONNECT_CLOUD_PASSWD + ssid,
                        password,
                    )
                    loadingToast?.dismiss()
                    updateViewCallback?.update(false)
                    callback.onSuccess(true)
                }
            },
        )
    }

    /**
     * 通过wifi激活
     *
     * @param mDeviceBean 当前设备
     * @param updateViewCallback 更新UI
     * @param callback 激活之后回调
     */
    private fun startWifiEnable(
        mDeviceBean: DeviceBean,
        ssid: String?,
        pwd: String?,
        updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>,
    ) {
        val devId = mDeviceBean.devId
        // If the device has an empty devId, the method does nothing, and neither callback is
        // invoked.
        if (!TextUtils.isEmpty(devId)) {
            val bean =
                MultiModeActivatorBean().apply {
                    this.devId = devId
                    this.ssid = ssid ?: ""
                    this.pwd = pwd ?: ""
                    // The activator timeout is given in milliseconds, so 120000L allows two
                    // minutes for the device to join the network.
                    timeout = 120000L
                }
            // If the activator plugin is missing, run is skipped. The view is never marked busy
            // and no result is reported.
            PluginManager.service(IThingDeviceActivatorPlugin::class.java)?.run {
                updateViewCallback?.update(true)
                this.activator.newMultiModeActivator()
                    .startWifiEnable(
                        bean,
                        object : IMultiModeActivatorListener {
                            override fun onSuccess(deviceBean: DeviceBean) {
                                ThingSecurityPreferenceGlobalUtil.set(
                                    PANEL_CONNECT_CLOUD_PASSWD + ssid,
                                    pwd,
                                )
                                // Credentials are saved first, so a caller handling onSuccess can
                                // rely on them already being stored.
                                callback.onSuccess(true)
                                updateViewCallback?.update(false)
                            }

                            override fun onFailure(
                                code: Int,
                                msg: String,
                                handle: Any?,
                            ) {
                                // A matching code offers a retry dialog. Because there is no else
                                // branch, callback.onError below still fires in this case as well.
                                // The caller can therefore see an error followed later by a result
                                // from the retried attempt.
                                if (code == DEVICE_NETWORK_ERROR.toInt()) {
                                    FamilyDialogUtils.showConfirmAndCancelDialog(
                                        context,
                                        context?.getString(R.string.thing_activator_wifi_pwd_error_dialog_tip),
                                        null,
                                        object : FamilyDialogUtils.ConfirmAndCancelListener {
                                            // 确认后重新发起激活
                                            override fun onConfirmClick() {
                                                // Confirming restarts the whole flow from devId. The
                                                // device is looked up and routed again, so the user
                                                // is asked for Wi-Fi credentials once more rather
                                                // than the previous ones being reused.
                                                connectCloudActivation(devId, updateViewCallback, callback)
                                            }

                                            override fun onCancelClick() {
                                            }
                                        },
                                    )
                                }
                                // The integer failure code is turned into a string to fit
                                // ITinyBusinessResultCallback.onError. For example, code 3 arrives
                                // as "3".
                                callback.onError(code.toString(), msg)
                                updateViewCallback?.update(false)
                            }
                        },
                    )
            }
        }
    }

    /**
     * 通过wifi激活
     *
     * @param mDeviceBean 当前设备
     * @param callback 激活之后UI更新的回调
     */
    private fun startWifiEnable(
        mDeviceBean: DeviceBean,
        ssid: String?,
        pwd: String?,
        callback: UpdateViewCallback,
    ) {
        val devId = mDeviceBean.devId
        if (!TextUtils.isEmpty(devId)) {
            val bean =
                MultiModeActivatorBean().apply {
                    this.devId = devId
                    this.ssid = ssid ?: ""
                    this.pwd = pwd ?: ""
                    timeout = 120000L
                }
            // This overload marks the view busy before checking for the activator plugin. If the
            // plugin is missing, update(false) is never sent.
            callback.update(true)
            PluginManager.service(IThingDeviceActivatorPlugin::class.java)?.run {
                this.activator.newMultiModeActivator()
                    .startWifiEnable(
                        bean,
                        object : IMultiModeActivatorListener {
                            override fun onSuccess(deviceBean: DeviceBean) {
                                ThingSecurityPreferenceGlobalUtil.set(
                                    PANEL_CONNECT_CLOUD_PASSWD + ssid,
                                    pwd,
                                )
                                callback.update(false)
                                FamilyToastUtil.showFamilyToast(
                                    context,
                                    context?.getString(
                                        R.string.thing_device_connect_cloud_activation_success,
                                    ),
                                )
                            }

                            override fun onFailure(
                                code: Int,
                                msg: String,
                                handle: Any?,
                            ) {
                                // For the matching code, only the retry dialog is shown. Every
                                // other code gets the generic failure toast instead, so the user
                                // sees exactly one of the two.
                                if (code == DEVICE_NETWORK_ERROR.toInt()) {
                                    FamilyDialogUtils.showConfirmAndCancelDialog(
                                        context,
                                        context?.getString(R.string.thing_activator_wifi_pwd_error_dialog_tip),
                                        null,
                                        object : FamilyDialogUtils.ConfirmAndCancelListener {
                                            // 确认后重新发起激活
                                            override fun onConfirmClick() {
                                                // The retry calls the view-only
                                                // connectCloudActivation, which repeats routing and
                                                // the Wi-Fi prompt.
                                                connectCloudActivation(devId, callback)
                                            }

                                            override fun onCancelClick() {
                                            }
                                        },
                                    )
                                } else {
                                    ThingToast.show(
                                        context,
                                        context?.getString(R.string.thing_device_connect_cloud_activation_failed),
                                    )
                                }
                                // The view is released on every failure, including when the retry
                                // dialog is still open. A confirmed retry then marks the view busy
                                // again through the new attempt.
                                callback.update(false)
                            }
                        },
                    )
            }
        }
    }

    /**
     * Entry point that reports progress only through the view callback. If the device is missing
     * or unsupported, it returns without any callback or message.
     */
    fun connectCloudActivation(
        devId: String,
        callback: UpdateViewCallback,
    ) {
        // Both the device plugin and the device bean must exist, or the method returns before any
        // UI change.
        val deviceImpl = PluginManager.service(IThingDevicePlugin::class.java) ?: return
        val mDeviceBean = deviceImpl?.thingSmartDeviceInstance?.getDev(devId) ?: return
        context?.run {
            val tyBleManager =
                PluginManager.service(IThingBlePlugin::class.java)?.thingBleManager
            // The extension-module type comes from the BLE manager. It is null when the BLE plugin
            // is missing, which sends the flow to the Wi-Fi-enable branch.
            var extModuleType: Int? =
                tyBleManager?.getExtModuleType(devId)
            // The extension-module flag is read from the device metadata. A missing key gives null
            // and also leads to the Wi-Fi-enable branch.
            val extModuleInState = mDeviceBean.meta?.get("ext_module_in") as Int?
            if (extModuleInState != null && extModuleType != null && extModuleType >= 1) {
                // Only a flag value of 0 is handled. Any other value, with a module type of at
                // least 1, ends the view-only flow silently.
                if (extModuleInState == 0) {
                    // 处理_子设备连接网络激活
                    if (!mDeviceBean.isLocalOnline) {
                        // A device that is not online locally cannot be reached over BLE, so an
                        // error toast is shown and no activation starts.
                        ThingCommonToastManager.newBuilder(this@ConnectCloudActivationManager.context)
                            .style(ThingCommonToastStyleEnum.ERROR)
                            .content(this@run.getString(R.string.blex_device_offline))
                            .show()
                        return
                    }
                    // Type 2 needs Wi-Fi credentials, so the user is prompted first. Any other
                    // type of at least 1 uses the credential-less BLE activation. For example,
                    // type 1 with flag 0 on a locally online device goes to
                    // extDeviceConnectActivation.
                    if (extModuleType == 2) {
                        extWifiDeviceConnectActivation(mDeviceBean, callback)
                        return
                    }
                    // 处理子设备激活，连接子设备
                    extDeviceConnectActivation(mDeviceBean, callback)
                }
            } else if (mDeviceBean.getWifiEnableState() == 1) {
                // Devices without a usable extension module but with Wi-Fi enable state 1 get the
                // Wi-Fi prompt. The chosen SSID and password are then passed to the multi-mode
                // activator.
                ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(
                    context as Activity,
                    devId,
                ) { s, s2 ->
                    startWifiEnable(mDeviceBean, s, s2, callback)
                }
            }
        }
    }

    /**
     * Result-callback entry point. Unlike the view-only overload, every rejected case reports
     * onError to the caller, except when a plugin or the device bean is missing, which still
     * returns silently.
     */
    fun connectCloudActivation(
        devId: String,
        updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>,
    ) {
        val deviceImpl = PluginManager.service(IThingDevicePlugin::class.java) ?: return
        val mDeviceBean = deviceImpl?.thingSmartDeviceInstance?.getDev(devId) ?: return
        context?.run {
            val tyBleManager =
                PluginManager.service(IThingBlePlugin::class.java)?.thingBleManager
            var extModuleType: Int? =
                tyBleManager?.getExtModuleType(devId)
            val extModuleInState = mDeviceBean.meta?.get("ext_module_in") as Int?
            if (extModuleInState != null && extModuleType != null && extModuleType >= 1) {
                if (extModuleInState == 0) {
                    // 处理_子设备连接网络激活
                    if (!mDeviceBean.isLocalOnline) {
                        ThingCommonToastManager.newBuilder(this@ConnectCloudActivationManager.context)
                            .style(ThingCommonToastStyleEnum.ERROR)
                            .content(this@run.getString(R.string.blex_device_offline))
                            .show()
                        // After the offline toast, the caller also gets onError with an empty
                        // code, so its flow can end.
                        callback.onError("", "current device is actived ")
                        return
                    }
                    if (extModuleType == 2) {
                        extWifiDeviceConnectActivation(
                            mDeviceBean,
                            updateViewCallback,
                            callback,
                        )
                        return
                    }
                    // 处理子设备激活，连接子设备
                    extDeviceConnectActivation(mDeviceBean, updateViewCallback, callback)
                } else {
                    // A non-zero ext_module_in value with a valid module type is reported as an
                    // error here instead of being ignored.
                    callback.onError("", "current device is actived ")
                    return
                }
            } else if (mDeviceBean.getWifiEnableState() == 1) {
                ThingDeviceActivatorManager.getWifiOperateManager().startWifiChangeOperate(
                    context as Activity,
                    devId,
                ) { s, s2 ->
                    startWifiEnable(mDeviceBean, s, s2, updateViewCallback, callback)
                }
            } else {
                // This covers a device that has neither a usable extension module nor Wi-Fi enable
                // state 1, for example a module type of 0 with a Wi-Fi enable state other than 1.
                callback.onError("", "current device not support active ")
                return
            }
        }
    }

    /**
     * Chooses which online flag to trust based on the device's transport. BLE, mesh and beacon
     * devices without Wi-Fi count as online. Mesh-Wi-Fi devices use isCloudOnline. Any other
     * device uses isOnline.
     */
    fun isOnline(data: DeviceBean): Boolean =
        if (data.isBluetooth || data.isBleMesh || data.isBeacon) {
            if (data.productBean.hasWifi()) {
                if (data.isBlueMeshWifi) {
                    data.isCloudOnline
                } else {
                    data.isOnline
                }
            } else {
                // A BLE-family device whose product has no Wi-Fi always counts as online here,
                // whatever its actual link state.
                true
            }
        } else {
            data.isOnline
        }

    /**
     * Tells whether an activation entry should be offered. It applies the same routing test as
     * connectCloudActivation, after first rejecting shared devices and devices that isOnline
     * reports as offline.
     */
    fun isSupportConnectCloudActivation(devId: String): Boolean {
        val mDeviceBean =
            PluginManager.service(IThingDevicePlugin::class.java).thingSmartDeviceInstance.getDev(
                devId,
            ) ?: return false
        // Shared devices are never offered cloud activation, even if they are online.
        if (mDeviceBean.isShare) {
            return false
        }
        if (!isOnline(mDeviceBean)) {
            return false
        }
        val tyBleManager =
            PluginManager.service(IThingBlePlugin::class.java)?.thingBleManager
        var extModuleType: Int? =
            tyBleManager?.getExtModuleType(mDeviceBean.devId)
        // Here the metadata value is not cast to Int, so the comparison below uses general
        // equality. It is true only when the stored object equals the Int 0.
        val extModuleInState = mDeviceBean.meta?.get("ext_module_in")
        // This mirrors the routing in connectCloudActivation. A valid module type with a flag of 0
        // is supported. A missing type or flag falls back to the Wi-Fi enable state being 1.
        return if (extModuleInState != null && extModuleType != null && extModuleType >= 1) {
            extModuleInState == 0
        } else {
            mDeviceBean.getWifiEnableState() == 1
        }
    }
}
