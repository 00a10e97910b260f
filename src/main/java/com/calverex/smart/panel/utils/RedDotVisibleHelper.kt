/*
 * Decides whether a red dot should show for the current device's product, using per-user lists of
 * product ids stored as JSON in preferences. Callers set deviceId first. The no-argument check
 * then looks up the device bean, takes its productId and the current uid, and asks the static
 * check whether that user has recorded that product.
 */
package com.calverex.smart.panel.utils

import com.alibaba.fastjson.JSON
import com.calverex.sdk.blelib.utils.StringUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.constants.PreferenceConstants
import com.calverex.smart.sdk.bean.DeviceBean
import kotlin.jvm.JvmStatic

/**
 * 红点是否可见帮助类
 *
 */
object RedDotVisibleHelper {
    // 当前设备id 用于查询设备productId
    var deviceId: String = ""
        get() {
            return field
        }
        set(value) {
            field = value
        }

    // 当前用户SUID 用于查询该用户是否查看过当前红点
    var sUID: String = ""
        get() {
            // Whenever the user service is available, the getter returns its uid, whatever was
            // last set. The stored value is used only when no service is found.
            val service = PluginManager.service<IBaseUser>(IBaseUser::class.java)
            if (service != null && field != service.uid) {
                return service.uid
            }
            return field
        }
        set(value) {
            field = value
        }

    fun getCurrentPidRedDotStatus(): Boolean {
        // An unknown or unset device gives false, so no red dot shows.
        val deviceBean = getDeviceInfo() ?: return false
        return getCurrentPidRedDotStatus(
            PreferenceConstants.redDotShow,
            sUID, deviceBean.productId
        )
    }

    private fun getDeviceInfo(): DeviceBean? {
        return ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)
    }

    @JvmStatic
    fun getCurrentPidRedDotStatus(name: String, uid: String, pid: String): Boolean {
        // The stored value is a JSON object that maps each uid to an array of product ids the user
        // has seen. For example, {"u1":["p1"]} gives false for u1/p1 but true for u1/p2 and for
        // u2/p1. A blank value gives true.
        val redDotDic = PreferencesUtil.getString(name, "")
        if (!StringUtils.isBlank(redDotDic)) {
            val segArray = JSON.parseObject(redDotDic)
            val curArray = segArray.getJSONArray(uid) //检查用户
            if (curArray == null || !curArray.contains(pid)) { //检查用户过的pid
                return true
            }
        } else { //如果该数据是空的，即从未记录是否被点击过，都说明没点击过,显示红点
            return true
        }
        return false
    }
}
