/*
 * Resolves camera device data by device id from the home proxy's cached data instance. An
 * asynchronous path falls back to querying the device when the cache has no entry. Type checks
 * such as sub-device, NVR sub-device and SDK provider delegate to CameraConstant, so the id-based
 * overloads first resolve a bean and then reuse the bean-based ones. Other helpers read a doorbell
 * timeout data point, list a gateway's sub-devices, walk the current home's devices and read flags
 * from a bean's meta map or the bean itself.
 */
package com.calverex.smart.camera.base.utils

import android.text.TextUtils
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.camera.utils.L
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.modular.annotation.ThingOptionalApi
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean

@ThingOptionalApi(types = [AbsFamilyService::class])
object DeviceInfoUtils {

    private const val TAG = "DeviceInfoUtils"

    @JvmStatic
    fun getDeviceBean(devId: String?): DeviceBean? {
        // Null or empty ids return null before any SDK lookup is attempted.
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId is empty")
            return null
        }
        return ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(devId)
    }

    @JvmStatic
    fun isNvrSubDevice(devId: String?): Boolean {
        // The bean is resolved from the cached data instance and passed, possibly null, to the
        // bean-based check.
        return isNvrSubDevice(ThingIPCSdk.getHomeProxy().dataInstance?.getDeviceBean(devId))
    }

    @JvmStatic
    fun isSubDevice(devId: String?): Boolean {
        if (devId == null) {
            return false
        }
        return isSubDevice(
            ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(devId)
        )
    }

    @JvmStatic
    fun isSubDevice(mDeviceBean: DeviceBean?): Boolean {
        return CameraConstant.isSubDevice(mDeviceBean)
    }

    @JvmStatic
    fun isNvrSubDevice(deviceBean: DeviceBean?): Boolean {
        return CameraConstant.isNvrDVRSubDevice(deviceBean)
    }

    @JvmStatic
    fun getDeviceBean(devId: String?, callback: GetDeviceBeanCallback?) {
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "devId is empty")
        }
        // The cached bean is tried first, and only a null result triggers the query below, whose
        // result arrives later on the callback. An empty id is only logged here, and the lookup
        // still runs with it.
        var deviceBean = ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(devId)
        if (deviceBean == null) {
            // Captured so the success log can report how long the query took.
            val start = System.currentTimeMillis()
            ThingIPCSdk.getHomeProxy()?.dataInstance?.queryDev(devId, object : IThingDataCallback<DeviceBean> {
                override fun onSuccess(result: DeviceBean?) {
                    L.i(TAG, "getDeviceBean suc by queryDev, cost: ${System.currentTimeMillis() - start}")
                    callback?.success(result)
                }

                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "getDeviceBean err, msg: $error, code: $code")
                    callback?.failed(error, code)
                }
            })
        } else {
            L.i(TAG, "getDeviceBean suc by ThingHomeSdk")
            callback?.success(deviceBean)
        }
    }

    @JvmStatic
    fun foreachHomePageDevices(action: ((DeviceBean) -> Unit)) {
        // The family service is found by interface name. If it or its home is absent, the safe
        // calls skip the request and action is never invoked.
        val familyService = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        val homeDatas = familyService?.thingHome
        homeDatas?.getHomeDetail(object : IThingHomeResultCallback {
            override fun onError(errorCode: String?, errorMsg: String?) {
                // Errors are only logged, so the caller gets no signal and action is not run.
                L.e(TAG, "getHomeDetail error: $errorMsg")
            }

            override fun onSuccess(bean: HomeBean?) {
                // action runs once per device in the home's device list, inside the asynchronous
                // success callback rather than before this method returns.
                bean?.deviceList?.forEach {
                    action(it)
                }
            }
        })
    }

    /**
     * Result interface for the asynchronous getDeviceBean. success may receive null if queryDev
     * succeeds without a bean, and failed takes the message before the code, the reverse of the
     * SDK's onError order.
     */
    interface GetDeviceBeanCallback {
        fun success(bean: DeviceBean?)

        fun failed(msg: String?, code: String?)
    }

    @JvmStatic
    fun getDoorbellRingOutTime(devId: String?): Int {
        // Reads the "call_miss_timeout" data point as an Int. When it has no value, 25 is used.
        return DpStaticHelper.getCurrentValue(devId, "call_miss_timeout", Int::class.java) ?: 25
    }

    @JvmStatic
    fun getDoorbellRingOutTimeMillis(devId: String?): Int {
        // For example, a timeout of 25 gives 25000.
        return getDoorbellRingOutTime(devId) * 1000
    }

    @JvmStatic
    fun getSDKProviderByDeviceBean(deviceBean: DeviceBean?): Int {
        return CameraConstant.getSdkProvider(deviceBean)
    }

    /**
     * 获取网关子设备列表
     */
    @JvmStatic
    fun getSubDevList(
        devId: String?,
        success: ((subDevs: List<DeviceBean>) -> Unit)?,
        fail: ((code: String?, error: String?) -> Unit)? = null
    ) {
        // A gateway instance is created for devId on each call, and the outcome is reported only
        // through the callbacks.
        ThingIPCSdk.getHomeProxy().newGatewayInstance(devId).getSubDevList(
            object : IThingDataCallback<List<DeviceBean?>?> {
                override fun onSuccess(list: List<DeviceBean?>?) {
                    L.i(TAG, "getSubDevList success")
                    // A missing success handler is reported to fail in the same way as a null
                    // list, with code "-1".
                    if (list == null || success == null) {
                        L.e(TAG, "list is null")
                        fail?.invoke("-1", "list is null")
                        return
                    }
                    // Null entries are dropped, so [a, null, b] is delivered as [a, b].
                    success.invoke(list.filterNotNull())
                }

                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "getSubDevList fail: $code, $error")
                    fail?.invoke(code, error)
                }
            })
    }

    /**
     * 判断是否是AP直连设备
     */
    @JvmStatic
    fun isApDirectDev(devId: String?): Boolean {
        if (devId == null) {
            return false
        }
        val deviceBean = ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(devId)
        // No cached bean or no meta map gives false.
        val meta = deviceBean?.meta ?: return false
        // The flag counts only when the key is present and its value is true.
        if (meta["isSupportDirectlyDevice"] != null && meta["isSupportDirectlyDevice"] as Boolean) {
            return true
        }
        return false
    }

    /**
     * 是否支持双目
     */
    @JvmStatic
    fun isBinocular(devId: String?): Boolean {
        // Uses the synchronous cache lookup, so an empty id or an uncached device gives false.
        val deviceBean = getDeviceBean(devId)
        if (deviceBean != null) {
            return deviceBean.isBinocular
        }
        return false
    }
}
