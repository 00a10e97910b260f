/*
 * A single shared instance that checks the telephony permissions the call feature needs, and
 * whether their rationale should be shown. It also opens the app's system settings page and starts
 * OdPhoneService. The permissions checked depend on the API level. From 31 (S), READ_PHONE_STATE
 * is added when PermissionsUtils.isPermissionExist returns true for it. From 28 (P),
 * ANSWER_PHONE_CALLS is added. Below 28, only CALL_PHONE, READ_CONTACTS and READ_CALL_LOG count.
 * isGranted and shouldReadCallShowRequestPermissionRationale use the same tiers and join their
 * checks with &&.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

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
import com.calverex.smart.messagepush.utils.PermissionsUtils

class PhoneHelper private constructor(): IPhone {
    private val TAG = "PhoneHelper"

    /**
     * One instance is created eagerly with the class, and get() always returns it; the private
     * constructor prevents any other.
     */
    companion object {
        private val util = PhoneHelper()
        fun get(): PhoneHelper {
            return util
        }
    }

    /**
     * Returns true only when every permission in the tier for the running API level is granted;
     * the first denial short-circuits the rest. Example: on API 30 with everything granted except
     * READ_CALL_LOG, the result is false.
     */
    override fun isGranted(context: Context): Boolean {
        L.i(TAG, "isGranted")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            L.i(TAG, "SDK_INT >= 31")
            // On 31 and above, READ_PHONE_STATE is checked only when isPermissionExist reports it;
            // otherwise the four remaining permissions decide.
            if (PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)) {
                return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            } else {
                return ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            L.i(TAG, "SDK_INT >= 28")
            ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
        } else {
            L.i(TAG, "SDK_INT >= order")
            ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Opens this app's details screen in system settings so the user can grant denied permissions
     * by hand. It returns without starting anything when the package info is null, and any
     * exception, such as no activity handling the intent, is printed and swallowed.
     */
    override fun openAppSettingPage(context: Activity) {
        try {
            val info = context.packageManager?.getPackageInfo(context.packageName, 0) ?: return
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A "package:" URI carrying this app's package name selects the details page for this
            // app rather than a general list.
            intent.data = Uri.fromParts("package", info.packageName, null)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only when the rationale check is true for every permission in the tier. The platform
     * returns false for a permission that was never denied, is already granted, or was denied with
     * do not ask again, so any one of those makes the whole result false.
     */
    override fun shouldReadCallShowRequestPermissionRationale(activity: Activity): Boolean {
        L.i(TAG, "shouldReadCallShowRequestPermissionRationale")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (if (PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)
            } else {
                true
            })
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ANSWER_PHONE_CALLS)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ANSWER_PHONE_CALLS)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)
        }
    }

    /**
     * Delegates to the shared OdPhoneService object, whose atomic flag makes repeated calls
     * register its listener only once until it is stopped.
     */
    override fun startPhoneService(context: Context) {
        OdPhoneService.startService(context)
    }
}
