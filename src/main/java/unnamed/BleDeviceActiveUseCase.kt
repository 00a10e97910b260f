/*
 * Activates one BLE device through the core kit's multi-mode activator and reports the outcome to
 * the builder's listener. start validates the builder, resolves the scanned device, stores it on
 * the builder and records its uuid in mUuid, then runs startActivator through executeWithMode.
 * startActivator fills a MultiModeActivatorBean from the builder and its scanDeviceBean, and maps
 * the callbacks to onActiveSuccess, onActiveLimited or onActiveError. stop() uses mUuid to stop
 * the BLE configuration, so start must have set it before stop can reach a device.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.ble.api.ConfigErrorBean
import com.calverex.smart.sdk.api.IMultiModeActivatorListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

/**
 * desc   :蓝牙激活用例
 */
internal class BleDeviceActiveUseCase : BaseDeviceActivator() {

    /**
     * Set first from builder.uuid and then replaced by the scanned device's uuid. It is used in
     * error reports and by stop().
     */
    private var mUuid: String? = null

    private fun startActivator(builder: ThingDeviceActiveBuilder) {
        val multiModeActivatorBean = MultiModeActivatorBean()
        val scanDeviceBean = builder.scanDeviceBean
        multiModeActivatorBean.deviceType = scanDeviceBean.deviceType
        multiModeActivatorBean.uuid = mUuid
        multiModeActivatorBean.address = scanDeviceBean.address
        multiModeActivatorBean.mac = scanDeviceBean.mac
        multiModeActivatorBean.token = builder.token
        multiModeActivatorBean.ssid = builder.ssid
        multiModeActivatorBean.pwd = builder.password
        multiModeActivatorBean.productId = scanDeviceBean.productId
        multiModeActivatorBean.flag = scanDeviceBean.flag
        multiModeActivatorBean.homeId = builder.relationId
        // Both timeouts are fixed at 120000 here and are not taken from the builder.
        multiModeActivatorBean.phase1Timeout = 120000
        multiModeActivatorBean.timeout = 120000
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator().startActivator(
            multiModeActivatorBean,
            object : IMultiModeActivatorListener {
                override fun onFailure(code: Int, msg: String?, handle: Any?) {
                    logError("onActiveError:code = $code  msg = $msg ")
                    // If parseLimitBean turns a ConfigErrorBean into a limit bean, the callback
                    // ends with onActiveLimited. Otherwise control falls through to the generic
                    // error report.
                    if (handle is ConfigErrorBean) {
                        parseLimitBean(
                            handle, mUuid,
                            ThingDeviceActiveModeEnum.BLE_CAT1
                        )?.let {
                            builder.listener.onActiveLimited(it)
                            return
                        }
                    }
                    // Marks the error as a Wi-Fi password error when the numeric code, as a
                    // string, equals the WIFI_PASSWORD_ERROR code.
                    val isWifiPasswordError = TextUtils.equals(
                        code.toString(),
                        ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.errorCode
                    )
                    builder.listener.onActiveError(
                        createActiveError(
                            code.toString(), msg,
                            ThingDeviceActiveModeEnum.BLE_CAT1, mUuid, isWifiPasswordError
                        )
                    )
                }

                override fun onSuccess(deviceBean: DeviceBean?) {
                    if (deviceBean == null) {
                        loge("deviceBean is null !!!")
                        return
                    }
                    logDebug("onSuccess: deviceBean = ${deviceBean.name}")
                    builder.listener.onActiveSuccess(deviceBean)
                }
            })
    }


    override fun start(builder: ThingDeviceActiveBuilder) {
        mUuid = builder.uuid
        // && binds tighter than ||, so input is rejected when the uuid is empty and no scan bean
        // is given, or when the relation id is 0 or below. For example, uuid "abc" with relation
        // id 0 is still rejected.
        if (TextUtils.isEmpty(mUuid) && builder?.thingActivatorScanDeviceBean == null || builder.getRelationId() <= 0) {
            builder.listener.onActiveError(
                createActiveError(
                    ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "",
                    ThingDeviceActiveModeEnum.BLE_CAT1
                )
            )
            return
        }
        val dataBean = DeviceScanner.scanDevice(builder?.thingActivatorScanDeviceBean)
        // If the scan bean cannot be resolved, start returns without any listener callback.
        if (dataBean == null) { return }
        builder.scanDeviceBean = dataBean.scanDeviceBean
        mUuid = dataBean.scanDeviceBean?.uuid
        executeWithMode(builder, ThingDeviceActiveModeEnum.BLE_CAT1) { startActivator(builder) }
    }

    override fun stop() {
        logDebug("stop")
        if (!TextUtils.isEmpty(mUuid)) {
            ThingActivatorDeviceCoreKit.getBleManager().stopBleConfig(mUuid)
        }
        onStopped()
    }
}
