/*
 * Deep-copies a DeviceBean by serializing it to JSON and parsing it back, then optionally
 * overrides the uuid or mac on the copy.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean

fun copyDeviceBean(originDeviceBean: DeviceBean): DeviceBean {
    try {
        val newDeviceBean =
            JSON.parseObject(JSON.toJSON(originDeviceBean).toString(), DeviceBean::class.java)
        return newDeviceBean
    } catch (throwable: Throwable) {
        loge("deviceBeanTransform error ,${throwable.localizedMessage}")
    }
    return originDeviceBean
}

fun copyDeviceBeanWithUuid(originDeviceBean: DeviceBean, uuid: String?): DeviceBean {
    val deviceBean = copyDeviceBean(originDeviceBean)
    deviceBean.uuid = if (TextUtils.isEmpty(uuid)) deviceBean.uuid else uuid
    return deviceBean
}

fun copyDeviceBeanWithMac(originDeviceBean: DeviceBean, mac: String?): DeviceBean {
    val deviceBean = copyDeviceBean(originDeviceBean)
    deviceBean.mac = if (TextUtils.isEmpty(mac)) deviceBean.mac else mac?.replace(":", "")
    return deviceBean
}
