/*
 * Decides whether a device counts as a panel, either from the wrapper's panel lookup plus a
 * devType of 3, or from a Bundle's devType entry.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import kotlin.jvm.JvmStatic

object GZLPanelUtils {

    /**
     * 判断是否是面板
     */
    @JvmStatic
    fun isPanel(deviceId: String?, groupId: Long?, devType: Int?): Boolean {
        //有deviceId有groupId
        return GZLWrapper.hasPanelBean(deviceId, groupId) && null != devType && 3 == devType
    }

    /**
     * 判断是否是面板
     */
    @JvmStatic
    fun isPanelType(bundle: Bundle): Boolean {
        if (!bundle.containsKey("devType")) {
            return false
        }
        return 3 == bundle.getInt("devType")
    }
}
