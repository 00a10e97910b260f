package com.calverex.smart.activator.ui.kit.utils

import android.os.Build

/** What a Bluetooth scan of the pairing pages needs from the phone. */
object BlueScanPermissionUtil {
    /** Before Android 12 a Bluetooth scan needs location (later ones ask for "nearby devices"). */
    @JvmStatic
    fun isNeedLocationPermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
}
