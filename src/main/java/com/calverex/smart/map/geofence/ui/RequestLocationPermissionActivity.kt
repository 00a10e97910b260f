/*
 * Asks for geofence location permissions and then checks that the system location service is on
 * before returning to the caller. Tapping the setting view starts the permission manager. A grant
 * leads to the location-service check, while a denial shows a toast and keeps the screen open. If
 * location is off, a dialog offers the system location settings, and coming back from there runs
 * the check again. Every exit sends back the result code taken from the starting intent, with an
 * extra flag telling whether access was granted.
 */
package com.calverex.smart.map.geofence.ui

import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView

import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.framework.util.AppUtils
import com.calverex.smart.map.geofence.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class RequestLocationPermissionActivity : BaseActivity() {

    companion object {

        private const val REQUEST_CODE_LOCATION_SOURCE_SETTINGS_PAGE = 1544

        private const val IS_PERMISSIONS_GRANT = "location_permission_granted"
        private const val RESULT_CODE_NAME = "result_code"
        private const val DEFAULT_RESULT_CODE = 0x1001
        private const val TAG = "RequestLocationPermissionActivity"
    }

    /**
     * Falls back to 0x1001 when the starting intent has no result_code extra, and it is used as
     * the result code on both the granted and the back-press exit.
     */
    private var resultCode = DEFAULT_RESULT_CODE

    /**
     * finishOnGoToSettings is false, so this screen stays open after the user answers the
     * manager's prompt to grant the permission in app settings. The initializer runs before
     * onCreate and only keeps a reference to this activity.
     */
    private val permissionManager =
        GeofenceLocationPermissionsManager(this, false, object :
            GeofenceLocationPermissionsManager.Callback {
            override fun onPermissionsGranted() {
                checkSystemLocationService()
            }

            override fun onPermissionsDenied() {
                ToastUtil.shortToast(
                    this@RequestLocationPermissionActivity,
                    R.string.thing_request_location_permission_fail
                )
            }

        })

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        super.initSystemBarColor()
        ThingTheme.apply {
            ThingBarUtils.setStatusBarLightMode(this@RequestLocationPermissionActivity, isLightColor(b1))
            ThingBarUtils.setStatusBarColor(this@RequestLocationPermissionActivity, b1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_permission)
        intent?.run {
            resultCode = getIntExtra(RESULT_CODE_NAME, DEFAULT_RESULT_CODE)
        }
        initView()
    }

    override fun onBackPressed() {
        finishActivityLogic(false)
    }

    /**
     * Returns from the location settings page are handled here. Every other result goes to the
     * manager, which acts only on its own app-details request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOCATION_SOURCE_SETTINGS_PAGE) {
            checkSystemLocationService()
            return
        }
        permissionManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun checkSystemLocationService() {
        // From API 28 on, isLocationEnabled reports whether location is on at all. Below that,
        // only the GPS provider is checked, so a device with network location alone counts as off.
        val gpsEnable = (getSystemService(LOCATION_SERVICE)!! as LocationManager).run {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    isLocationEnabled
                }
                else -> {
                    isProviderEnabled(LocationManager.GPS_PROVIDER)
                }
            }
        }
        if (gpsEnable) {
            finishActivityLogic(true)
        } else {
            showGpsOpenTip()
        }
    }

    /**
     * The back press also ends here with false, so the caller always receives the same result code
     * and reads the flag to tell the two outcomes apart.
     */
    private fun finishActivityLogic(isGranted: Boolean) {
        val intent = Intent().apply {
            putExtra(IS_PERMISSIONS_GRANT, isGranted)
        }
        setResult(resultCode, intent)
        BaseActivityUtils.back(this, 4)
    }

    private fun initView() {
        findViewById<TextView>(R.id.ivSetting).setOnClickListener {
            permissionManager.requestLocationPermissions()
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    private fun showGpsOpenTip() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.location_permission_title),
            getString(
                R.string.location_permission_detail_android,
                AppUtils.getApplicationName(this, packageName)
            ),
            getString(R.string.thing_confirm),
            getString(R.string.thing_cancel),
            object : BooleanConfirmAndCancelListener {
                // Cancel only closes the dialog, and the screen stays open until the user goes
                // back or tries again.
                override fun onCancel(obj: Any?): Boolean = true

                override fun onConfirm(obj: Any?): Boolean {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // The result comes back through onActivityResult, which repeats the location
                    // check instead of passing it to the permission manager.
                    startActivityForResult(intent, REQUEST_CODE_LOCATION_SOURCE_SETTINGS_PAGE)
                    return true
                }

            }
        )
    }
}
