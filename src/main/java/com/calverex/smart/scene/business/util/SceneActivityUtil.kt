/*
 * Wraps activity starts and finishes so that each one ends with
 * ActivityUtils.overridePendingTransition, using an ANIMATE_* code defined here. In each method
 * the transition call comes after startActivity or finish, because it applies to the transition
 * that was just requested. The order is: start, then an optional finish, then the animation. A
 * null activity or fragment makes the call return silently.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.calverex.stencil.utils.ActivityUtils

object SceneActivityUtil {

    /**
     * These codes are passed straight to ActivityUtils.overridePendingTransition; ANIMATE_NONE is
     * -1.
     */
    const val ANIMATE_FORWARD = 0

    const val ANIMATE_BACK = 1

    const val ANIMATE_EASE_IN_OUT = 2

    /**
     * top in
     */
    const val ANIMATE_SLIDE_TOP_FROM_BOTTOM = 3

    /**
     * bottom in
     */
    const val ANIMATE_SLIDE_BOTTOM_FROM_TOP = 4

    const val ANIMATE_SCALE_IN = 5

    const val ANIMATE_SCALE_OUT = 6

    const val ANIMATE_NONE = -1

    fun back(activity: Activity) {
        activity.finish()
        // The single-argument back always uses ANIMATE_BACK.
        ActivityUtils.overridePendingTransition(activity, ANIMATE_BACK)
    }

    fun back(activity: Activity, animate: Int) {
        activity.finish()
        ActivityUtils.overridePendingTransition(activity, animate)
    }

    fun startActivity(
        activity: Activity?,
        intent: Intent?,
        animate: Int,
        finishLast: Boolean
    ) {
        // With a null activity nothing starts, nothing finishes, and no transition is applied.
        activity ?: return
        activity.startActivity(intent)
        if (finishLast) {
            activity.finish()
        }
        ActivityUtils.overridePendingTransition(activity, animate)
    }

    fun startActivityForResult(
        activity: Activity?,
        intent: Intent?,
        launcher: ActivityResultLauncher<Intent>?,
        animate: Int,
        finishLast: Boolean
    ) {
        activity ?: return
        // A null launcher skips the launch, but the activity is still finished when finishLast is
        // set and the transition still runs. A null intent with a non-null launcher throws.
        launcher?.launch(intent!!)
        if (finishLast) {
            activity.finish()
        }
        ActivityUtils.overridePendingTransition(activity, animate)
    }


    fun startActivityForResult(
        activity: Activity?,
        intent: Intent?,
        reqCode: Int,
        animate: Int,
        finishLast: Boolean
    ) {
        activity ?: return
        activity.startActivityForResult(intent, reqCode)
        if (finishLast) {
            activity.finish()
        }

        ActivityUtils.overridePendingTransition(activity, animate)
    }

    fun startActivityForResult(
        fragment: Fragment?,
        intent: Intent?,
        reqCode: Int,
        animate: Int
    ) {
        fragment ?: return
        // The transition is applied to the fragment's host activity, which may be null if the
        // fragment is not attached.
        fragment.startActivityForResult(intent!!, reqCode)
        ActivityUtils.overridePendingTransition(fragment.activity, animate)
    }
}
