/*
 * Builds an IArcherCell by loading a named class through the app class loader and calling its
 * no-argument constructor. Any exception is logged and null is returned.
 */
package com.calverex.smart.archer

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.framework.util.AppUtils

/**
 * 通过反射创建 ArcherCell 实例
 */
object ArcherCellInstanceManager {

    /**
     * The cast to T is unchecked because of erasure, so a class of the wrong type fails at the
     * caller instead of here.
     */
    fun <T : IArcherCell> getInstance(clazzName: String): T? {
        try {
            //通过java反射生成service类，并返回service类
            return AppUtils.getClassLoader().loadClass(clazzName).newInstance() as T
        } catch (e: Exception) {
            L.e(TAG, "new service failed: $clazzName", e)
            e.printStackTrace()
        }
        return null
    }

    val TAG: String = "ARCHERCELLINSTANCEMANAGER"
}
