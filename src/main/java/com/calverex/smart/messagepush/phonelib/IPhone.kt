package com.calverex.smart.messagepush.phonelib

import android.app.Activity
import android.content.Context

internal interface IPhone {
    fun isGranted(context: Context): Boolean

    fun openAppSettingPage(context: Activity)

    fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean

    fun startPhoneService(context: Context)
}
