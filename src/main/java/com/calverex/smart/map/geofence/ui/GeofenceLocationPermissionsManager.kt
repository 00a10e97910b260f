package com.calverex.smart.map.geofence.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.framework.util.AppUtils
import com.calverex.smart.map.geofence.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import android.net.Uri

/**
 * Define some utils for managing Geofence background location permission.
 *
 * @param activity activity to request the permission
 * @param finishOnGoToSettings true if need to finish current activity once the user answers the
 * dialog prompting to grant the permission manually in settings.
 */
class GeofenceLocationPermissionsManager(
    private val activity: Activity,
    private val finishOnGoToSettings: Boolean,
    private val callback: Callback
) {

    /**
     * Exactly one method is called at the end of each request flow, unless the settings prompt is
     * shown instead.
     */
    interface Callback {

        /**
         * Callback when both fine and background permissions are granted.
         */
        fun onPermissionsGranted()

        /**
         * Callback when permission is denied.
         */
        fun onPermissionsDenied()
    }

    companion object {
        /**
         * Each request code picks a branch in onRequestPermissionsResult. They must stay distinct
         * from each other and from any code the host activity uses.
         */
        private const val REQUEST_CODE_FOREGROUND_PERMISSIONS = 1540
        private const val REQUEST_CODE_BACKGROUND_PERMISSION = 1542
        private const val REQUEST_CODE_APP_DETAILS_SETTINGS_PAGE = 1543
        private const val REQUEST_CODE_PRECISE_PERMISSION = 1541
        private const val REQUEST_CODE_ALL_PERMISSIONS = 1539
        private const val TAG = "GeofenceLocationPermissionsManager"
    }

    /**
     * Request foreground permissions, string array of "Manifest.permission.ACCESS_COARSE_LOCATION"
     * and "Manifest.permission.ACCESS_FINE_LOCATION" for coarse and precise location respectively.
     */
    private val foregroundLocationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Background location permission is required from [Build.VERSION_CODES.Q].
     */
    private val backgroundPermission = arrayOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    /**
     * All three permissions at once; used only for the combined request on SDK Q and below.
     */
    private val allPermissions = foregroundLocationPermissions + backgroundPermission

    private fun hasFineLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    private fun hasCoarseLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    private fun hasBackgroundLocationPermission(): Boolean {
        // There is no need to request background location permission before API Q.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) return true
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestBackgroundPermission() {
        ActivityCompat.requestPermissions(
            activity,
            backgroundPermission,
            REQUEST_CODE_BACKGROUND_PERMISSION
        )
    }

    private fun requestPrecisePermission() {
        ActivityCompat.requestPermissions(
            activity,
            foregroundLocationPermissions,
            REQUEST_CODE_PRECISE_PERMISSION
        )
    }

    private fun showNoLocationPermission() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            activity,
            activity.getString(R.string.thing_gprs_locate),
            activity.getString(
                R.string.thing_request_fail_to_open,
                AppUtils.getApplicationName(activity, activity.packageName)
            ),
            activity.getString(R.string.thing_confirm),
            activity.getString(R.string.thing_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(obj: Any?): Boolean {
                    // Cancelling leaves the activity open unless finishOnGoToSettings is set; no
                    // callback is made.
                    if (finishOnGoToSettings) {
                        activity.finish()
                    }
                    return true
                }

                override fun onConfirm(obj: Any?): Boolean {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package URI opens this app's own details page rather than the app
                        // list.
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                    // The outcome comes back through onActivityResult with this request code.
                    activity.startActivityForResult(intent, REQUEST_CODE_APP_DETAILS_SETTINGS_PAGE)
                    if (finishOnGoToSettings) {
                        activity.finish()
                    }
                    return true
                }

            }
        )
    }

    /**
     * Coarse location alone is never enough; fine plus background is required.
     */
    fun hasGeofenceLocationPermissions(): Boolean {
        return hasFineLocationPermission() && hasBackgroundLocationPermission()
    }

    /**
     * This function should be called in [Activity.onActivityResult] of [activity].
     *
     * Callback function to deal with permission which users are directed to app details settings
     * page to grant.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        L.d(TAG, "onActivityResult")
        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode == REQUEST_CODE_APP_DETAILS_SETTINGS_PAGE) {
            if (hasFineLocationPermission() && hasBackgroundLocationPermission()) {
                L.d(TAG, "Fine and background permissions are granted")
                callback.onPermissionsGranted()
            } else {
                L.d(TAG, "Permissions are not enough, callback denied")
                callback.onPermissionsDenied()
            }
        }
    }

    /**
     * This function should be called in [Activity.onRequestPermissionsResult] of [activity].
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        L.d(TAG, "onRequestPermissionsResult")
        // Workflow for requesting permission
        if (hasGeofenceLocationPermissions()) {
            L.d(TAG, "All permissions are granted")
            callback.onPermissionsGranted()
        } else {
            if (hasFineLocationPermission()) {
                L.d(TAG, "Has fine location permission")
                // Fine is granted but background is not. After a background request this is a
                // refusal; after any other request it is the next step of the chain.
                if (requestCode == REQUEST_CODE_BACKGROUND_PERMISSION) {
                    // Deny background permission request, check if the permission dialog will
                    // show next time.
                    L.d(TAG, "Request for background location is denied")
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        )
                    ) {
                        // Permission dialog will show next time, so just callback denied.
                        L.d(TAG, "Permission dialog still show next time, callback denied")
                        callback.onPermissionsDenied()
                    } else {
                        // Permission dialog won't show next time, which means user refused
                        // permission request before and checked the box of "Never ask again".
                        // Then we need to prompt the user to grant permission in settings.
                        L.d(
                            TAG,
                            "Permission dialog won't show next time，prompt the user to grant permission in settings"
                        )
                        showNoLocationPermission()
                    }
                } else {
                    // Fine permission is granted, go on requesting background permission
                    L.d(TAG, "Go on request background permission")
                    // Second step of the flow: foreground first, then background in a separate
                    // request.
                    requestBackgroundPermission()
                }
            } else {
                L.d(TAG, "No fine location permission")
                // The request-code check stops a loop. If the precise request itself came back
                // with only coarse granted, it is not asked again; the flow falls through to deny
                // or settings.
                if (hasCoarseLocationPermission() && requestCode != REQUEST_CODE_PRECISE_PERMISSION) {
                    // On Android 12 and upper devices, the user may grant only approximate
                    // location, i.e. only "COARSE_LOCATION" permission. In this
                    // situation, we have to request for another fine location permission.
                    L.d(TAG, "Has coarse location permission, go one requesting fine permission")
                    requestPrecisePermission()
                } else {
                    // Either no location permission is granted, or only coarse permission is
                    // granted after the precise request was denied.
                    L.d(
                        TAG,
                        "No permissions or only coarse permission on Android 12")
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        // Permission dialog will show next time, so just callback denied.
                        L.d(TAG, "Permission dialog still show next time, callback denied")
                        callback.onPermissionsDenied()
                    } else {
                        // Permission dialog won't show next time, which means user refused
                        // permission request before and checked the box of "Never ask again".
                        // Then we need to prompt the user to grant permission in settings.
                        L.d(
                            TAG,
                            "Permission dialog won't show next time，prompt the user to grant permission in settings"
                        )
                        showNoLocationPermission()
                    }
                }
            }
        }
    }

    /**
     * Entry point. The order is fine, then background. A coarse-only grant first asks for precise,
     * and each reply continues in onRequestPermissionsResult.
     */
    fun requestLocationPermissions() {
        if (hasFineLocationPermission()) {
            if (hasBackgroundLocationPermission()) {
                callback.onPermissionsGranted()
            } else {
                requestBackgroundPermission()
            }
        } else {
            if (hasCoarseLocationPermission()) {
                requestPrecisePermission()
            } else {
                // Up to Q, background is asked for together with foreground. Above Q, only
                // foreground is asked here, and background follows once fine is granted.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    ActivityCompat.requestPermissions(
                        activity,
                        allPermissions,
                        REQUEST_CODE_ALL_PERMISSIONS
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        activity,
                        foregroundLocationPermissions,
                        REQUEST_CODE_FOREGROUND_PERMISSIONS
                    )
                }
            }
        }
    }
}
