/*
 * Bridges an SDK result callback for direct-connection activation to the listener held by a
 * ThingDeviceActiveBuilder. Success passes the DeviceBean straight through. Errors are logged
 * through the given activator and wrapped by its createActiveError with the DIRECT_CONNECTION
 * mode.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 设备激活监听
 */
class DirectConnectionResultCallback(
    private val builder: ThingDeviceActiveBuilder,
    private val thisA: DirectConnectionActivator
) : IThingResultCallback<DeviceBean> {
    override fun onSuccess(result: DeviceBean) {
        builder.listener?.onActiveSuccess(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        thisA.logError("onError : errorcode = $errorCode,errorMsg = $errorMessage")
        // A null code or message becomes an empty string; if no listener is set, the error is only
        // logged.
        builder.listener?.onActiveError(
            thisA.createActiveError(
                errorCode ?: "", errorMessage ?: "",
                ThingDeviceActiveModeEnum.DIRECT_CONNECTION
            )
        )
    }

}
