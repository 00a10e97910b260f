/*
 * Reads the device's current "ipc_res_change" data point and turns it into a pair of integers.
 * getDeviceCustomResolution creates a dp helper for the device, parses the stored JSON into
 * SupportResolution, splits its message on "*", and destroys the helper before returning. For
 * example, a message of "1920*1080" yields [1920, 1080].
 */
package com.calverex.smart.ipc.messagecenter.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.bean.SupportResolution

object IPCDeviceDpUtil {
    var DP_RES_CHANGE = "ipc_res_change";
    fun getDeviceCustomResolution(devId: String): IntArray {
        val resDevHelp = ThingIPCSdk.createIPCDpHelper(devId)
        // This stays [0, 0] when the value is missing, has no "*", or fails to parse. Exceptions
        // are swallowed, so a failure after the first number is set leaves [n, 0].
        val resArrays = IntArray(2)
        val json = resDevHelp.getCurrentValue(DP_RES_CHANGE, String::class.java)
        if (json != null) {
            try {
                val bean: SupportResolution =
                    JSON.parseObject(json, SupportResolution::class.java)
                val res = bean.message
                if (res.contains("*")) {
                    val resArray =
                        res.split("\\*".toRegex()).toTypedArray()
                    resArrays[0] = resArray[0].toInt()
                    resArrays[1] = resArray[1].toInt()
                }
            } catch (e: Exception) {
            }
        }
        // 不使用时候释放
        resDevHelp.onDestroy()
        return resArrays
    }
}
