/*
 * Groups phone-related permission checks and actions behind ICallSchemeReject and IPhone in one
 * instance reached through get(). The permission check and the rationale query each choose a
 * permission set by Android API level (31 and up, 28 and up, lower) and combine the results with
 * AND. Call rejection is passed to a lazily created ICallSchemeReject. The settings shortcut opens
 * the app-details screen, and starting the phone service is handed to PhoneService.
 */
package com.calverex.smart.messagepush.phonelib

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.service.phone.PhoneService
import com.calverex.smart.messagepush.utils.PermissionsUtils

/**
 * a helper class for getting permission
 */
internal class PhoneHelper private constructor() : ICallSchemeReject, IPhone {

    /**
     * Built by the initializer object on the first rejectCall and reused after that. The default
     * lazy mode makes sure only one instance is built, even if threads race.
     */
    private val iCallSchemeReject by lazy(ICallSchemeRejectInitializer)

    /**
     * check the permission is granted or not
     *
     * @param context The context
     * @return return true when the permission is granted
     */
    override fun isGranted(context: Context): Boolean {
        L.i("MessagePush_TAG", "isGranted")
        // Every permission in the chosen tier must be granted, and && stops at the first one that
        // is denied. For example, API 29 needs four permissions and API 27 needs three. On API 31
        // and up, READ_PHONE_STATE is checked only when PermissionsUtils.isPermissionExist reports
        // it. Otherwise it counts as granted, and the remaining four decide the result.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            L.i("MessagePush_TAG", "SDK_INT >= 31")
            (( if (PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)) ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED else true) &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            L.i("MessagePush_TAG", "SDK_INT >= 28")
            (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED)
        } else {
            L.i("MessagePush_TAG", "SDK_INT >= order")
            (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * open app setting page
     * @param context the activity context
     */
    override fun openAppSettingPage(context: Activity) {
        // Lookup and launch failures, such as a missing package or no activity for the intent, are
        // only printed. The caller gets no signal that the page did not open.
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val packInfo = packageManager.getPackageInfo(context.packageName, 0)
                if (packInfo != null) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The settings action expects a "package:<name>" URI. This is built from the
                    // app's own package info.
                    intent.data = Uri.fromParts("package", packInfo.packageName, null)
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun rejectCall(context: Context): Boolean {
        L.d("MessagePush_TAG", "rejectCall")
        return iCallSchemeReject.rejectCall(context)
    }

    override fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean {
        L.i("MessagePush_TAG", "shouldReadCallShowRequestPermissionRationale")
        // True only when every permission in the tier wants a rationale, so one false answer makes
        // the whole result false. As in isGranted, READ_PHONE_STATE counts as true on API 31 and
        // up when isPermissionExist does not report it.
        val shouldShowRationale: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            shouldShowRationale =
                ((if (PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)) ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE) else true)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ANSWER_PHONE_CALLS)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            shouldShowRationale =
                (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ANSWER_PHONE_CALLS)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS))
        } else {
            shouldShowRationale =
                (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS))
        }
        return shouldShowRationale
    }

    override fun startPhoneService(context: Context) {
        PhoneService.startService(context)
    }

    companion object {

        /**
         * Created eagerly when the companion object is initialised. Because the constructor is
         * private, the instance returned by get() is the only one.
         */
        private val util = PhoneHelper()


        fun get(): PhoneHelper {
            return util
        }
    }
}
