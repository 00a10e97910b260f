/*
 * Tracks whether an activity is in portrait or landscape and toggles fullscreen on each
 * configuration change. It also runs a sensor listener that releases a forced orientation when the
 * user physically turns the device while system auto-rotate is on. The activity must forward
 * onConfigurationChanged, onResume and onPause to this helper. switchToLandscape and
 * switchToPortrait lock the orientation, and the listener later resets that lock to unspecified.
 */
package com.calverex.smart.ipc.messagecenter.helper

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.OrientationListener

import java.lang.ref.WeakReference

class ScreenChangeHelper(context: Activity) {

    /**
     * Held weakly so the helper does not keep the activity alive; calls made through get()?. are
     * skipped once the activity is gone.
     */
    private var mContext: WeakReference<Activity> = WeakReference(context)

    private var mOrientationListener: OrientationListener? = null

    /**
     * Stays true until the first onConfigurationChanged call, whatever the real orientation is.
     */
    private var mIsPortrait: Boolean = true

    /**
     * system is auto rotate is on
     */
    private fun isSystemAutoRotateEnabled(): Boolean {
        // A missing setting reads as 0, which counts as auto-rotate off.
        return Settings.System.getInt(
            MicroContext.getApplication().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 0
        ) == 1
    }

    fun isPortrait(): Boolean {
        return mIsPortrait
    }

    /**
     * call in the java Activity's onConfigurationChanged()
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        mIsPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        if (mIsPortrait) {
            mContext.get()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // In landscape, the first child of the content view stops fitting system windows so it
            // can fill the screen under the fullscreen flag.
            val mContentView: View? = mContext.get()?.findViewById(android.R.id.content)
            (mContentView as ViewGroup).getChildAt(0).fitsSystemWindows = false
            mContext.get()?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * call in the java Activity's onPause()
     */
    fun onPause() {
        mOrientationListener?.disable()
    }

    /**
     * call in the java Activity's onResume()
     */
    fun onResume() {
        if (mOrientationListener == null){
            // Created on the first resume and reused afterwards, so later resumes only enable it
            // again.
            mOrientationListener = OrientationListener(mContext.get()) { currentOrientation ->
                val systemAutoRotateEnabled: Boolean = isSystemAutoRotateEnabled()
                L.i(
                    "CameraVideoActivity2",
                    "isSystemAutoRotateEnabled=$systemAutoRotateEnabled currentOrientation $currentOrientation"
                )
                if (systemAutoRotateEnabled) {
                    // For example, after switchToLandscape the request is LANDSCAPE; if the sensor
                    // then reports portrait with auto-rotate on, the lock is lifted so the system
                    // can rotate back. A lock that matches the sensor is left as it is.
                    if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && mContext.get()?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mContext.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && mContext.get()?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mContext.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            }
        }
        mOrientationListener?.enable()
    }

    fun switchToLandscape(){
        // Returns early when the activity has already been collected.
        mContext.get()?: return
        mContext.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    }

    fun switchToPortrait(){
        mContext.get()?: return
        mContext.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

}
