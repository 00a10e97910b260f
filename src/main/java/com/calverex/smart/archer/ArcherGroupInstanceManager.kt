/*
 * Builds an IArcherGroup by loading a named class through the app class loader and calling its
 * no-argument constructor. Any exception is logged and yields null.
 */
package com.calverex.smart.archer

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.framework.util.AppUtils

/**
 * 通过反射创建 ArcherGroup 实例
 */
object ArcherGroupInstanceManager {

    fun <T : IArcherGroup> getInstance(clazzName: String): T? {
        try {
            // The generic cast is unchecked, so a mismatched class surfaces at the caller.
            return AppUtils.getClassLoader().loadClass(clazzName).newInstance() as T
        } catch (e: Exception) {
            L.e(TAG, "new service failed: $clazzName", e)
            e.printStackTrace()
        }
        return null
    }

    val TAG = "Archer_Group_instance_Manager"
}
