package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.ble.api.ConfigErrorBean

/**
 * Base of the core kit's device activators (one per pairing mode): error beans, and the guard that
 * reports each device once and nothing after the activator was stopped.
 */
abstract class BaseDeviceActivator {
    private val reportedIds = mutableSetOf<String>()

    @Volatile
    private var released = false

    abstract fun start(builder: ThingDeviceActiveBuilder)

    abstract fun stop()

    /** The networks the device being paired sees; a mode whose device does not tell answers an error. */
    open fun requestWifiList(bean: WifiInfoRequestBean, response: IResultResponse<List<ThingActiveWifiInfoBean>>) {
        response.onError(ThingDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "device ${bean.uuid} reports no Wi-Fi list")
    }

    fun createActiveError(
        errorCode: String?,
        errorMsg: String?,
        mode: ThingDeviceActiveModeEnum,
        uuid: String? = null,
        isWifiPasswordError: Boolean = false
    ): ThingDeviceActiveErrorBean {
        val bean = ThingDeviceActiveErrorBean()
        bean.id = uuid
        bean.mode = mode
        bean.errCode = errorCode
        bean.errMsg = errorMsg
        bean.isWifiPasswordError = isWifiPasswordError
        return bean
    }

    /** A device is reported once, and not after stop. */
    @Synchronized
    fun canReportSuccess(deviceBean: com.calverex.smart.sdk.bean.DeviceBean): Boolean {
        return !released && reportedIds.add(deviceBean.devId ?: "")
    }

    @Synchronized
    fun canReportLimit(limitBean: ThingDeviceActiveLimitBean): Boolean {
        val id = if (TextUtils.isEmpty(limitBean.id)) limitBean.uuid else limitBean.id
        return !released && reportedIds.add(id ?: "")
    }

    /**
     * A failure whose code says the device is limited (already bound elsewhere, or not allowed
     * for a guest) as a limit bean for [uuid]; null for any other failure.
     */
    fun parseLimitBean(error: ConfigErrorBean, uuid: String?, mode: ThingDeviceActiveModeEnum): ThingDeviceActiveLimitBean? {
        if (error.errorCode != ThingDeviceActiveLimitBean.DEVICE_ALREADY_BIND &&
            error.errorCode != ThingDeviceActiveLimitBean.GUEST_NOT_SUPPORT_STRONG_BIND
        ) return null
        val bean = ThingDeviceActiveLimitBean()
        bean.uuid = uuid
        bean.id = error.devId
        bean.name = error.name
        bean.iconUrl = error.iconUrl
        bean.errorCode = error.errorCode
        bean.errorMsg = error.errorMsg
        bean.mode = mode
        return bean
    }

    /** Runs the pairing of [mode] unless this activator was already stopped. */
    fun executeWithMode(builder: ThingDeviceActiveBuilder, mode: ThingDeviceActiveModeEnum, block: () -> Unit) {
        if (released) {
            logDebug("$mode not started: stopped")
            return
        }
        logDebug("start $mode: $builder")
        block()
    }

    fun matchesCode(expected: String, code: String?): Boolean = TextUtils.equals(expected, code)

    fun releaseResources() {
        released = true
    }

    @Synchronized
    fun clearState() {
        reportedIds.clear()
    }

    fun onStopped() {
        releaseResources()
        clearState()
    }

    fun logDebug(msg: String) {
        logd(msg, javaClass.simpleName)
    }

    fun logError(msg: String) {
        loge(msg, javaClass.simpleName)
    }
}
