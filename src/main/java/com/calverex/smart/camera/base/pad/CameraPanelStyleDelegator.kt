/*
 * Gives an activity its pad styling by lazily building one CameraPanelStyleAdapter from the
 * activity's safe-area size. It exposes that adapter as a PadStyleAdapter and passes orientation
 * changes on to its rotate methods. The switch methods record the pad orientation and report it to
 * the getter's fake configurator.
 */
package com.calverex.smart.camera.base.pad

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPanelStyleDelegator(
    private val activity: Activity,
    private val getter: FakeConfiguratorGetter
) {
    /**
     * Computed once, on first access. screenWidth, screenHeight and the adapter all read this same
     * array, so later changes to the safe area are not picked up.
     */
    private val specs: IntArray by lazy { ActivityHDUtil.getSafeAreaSize(activity) }

    private val cameraPadStyleAdapter: CameraPanelStyleAdapter by lazy {
        CameraPanelStyleAdapter(specs)
    }

    var isPadLandscape = false

    /**
     * Always the same adapter instance, so the rotate calls act on the view that was passed to
     * modify through this property.
     */
    val customPadStyleAdapter: PadStyleAdapter
        get() = cameraPadStyleAdapter

    fun getLayoutParamsForVideoView(portrait: Boolean) {
        cameraPadStyleAdapter.rotate(portrait)
    }

    fun getLayoutParamsForVideoViewNew(activity: Activity,portrait: Boolean) {
        cameraPadStyleAdapter.rotateNew(activity,portrait)
    }


    val screenWidth: Int
        get() = specs[0]
    val screenHeight: Int
        get() = specs[1]

    /**
     * On API 26 only, clears the requested orientation to unspecified and returns false. All other
     * versions return true and leave the orientation alone.
     */
    fun isDefaultScreenOrientation(): Boolean {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return false
        }
        return true
    }

    fun onCreate(savedInstanceState: Bundle?) {
        ActivityHDUtil.makeTransparentStatus(activity)
    }

    fun operateWindowFullScreenFlag(): Boolean = false

    fun switchToLandscape() {
        // Set before notifying, so anything that reads isPadLandscape during the callback already
        // sees the new value.
        isPadLandscape = true
        getter.fakeConfigurator.fakeConfigurationChanged(true)
    }

    fun switchToPortrait() {
        isPadLandscape = false
        getter.fakeConfigurator.fakeConfigurationChanged(false)
    }
}
