package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.app.Activity
import android.content.Context

/**
 * The phone permissions of the outdoor call relay and its phone service.
 */
interface IPhone {
    fun isGranted(context: Context): Boolean

    fun openAppSettingPage(context: Activity)

    fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean

    fun startPhoneService(context: Context)
}
