package com.calverex.device.base.info.util

import android.os.Build
import com.calverex.smart.api.MicroContext

object SystemUtils {
    /** Whether the app targets an Android before scoped storage (Q), where writing the pictures needs the storage permission. */
    @JvmStatic
    fun checkTargetVersion(): Boolean =
        MicroContext.getApplication().applicationInfo.targetSdkVersion < Build.VERSION_CODES.Q
}
