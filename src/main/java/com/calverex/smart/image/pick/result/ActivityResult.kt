/*
 * Routes permission requests and activity launches through a view-less fragment attached to the
 * host activity, so each result reaches a per-call listener rather than the activity's own
 * callbacks. init picks the constructor by context type: a FragmentActivity gets an androidx
 * fragment, any other Activity gets a platform fragment. Each constructor reuses a fragment
 * already added under TAG or adds a new one. Later calls branch on their context again to choose
 * which field to use, so they should pass the same activity given to init.
 */
package com.calverex.smart.image.pick.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * Activity 申请权限辅助类
 */
class ActivityResult {

    /**
     * Set only by the FragmentActivity constructor; stays null for a plain Activity.
     */
    private var resultFragmentX: ActivityResultFragmentX? = null
    /**
     * Set only by the plain Activity constructor; stays null for a FragmentActivity.
     */
    private var resultFragment: ActivityResultFragment? = null

    private constructor(activity: Activity) {
        resultFragment = getActivityResultFragment(activity)
    }

    private constructor(activity: FragmentActivity) {
        resultFragmentX = getActivityResultFragmentX(activity)
    }

    private fun findActivityResultFragment(activity: Activity): ActivityResultFragment? {
        return activity.fragmentManager.findFragmentByTag(TAG) as ActivityResultFragment?
    }

    private fun findActivityResultFragmentX(activity: FragmentActivity): ActivityResultFragmentX? {
        return activity.supportFragmentManager.findFragmentByTag(TAG) as ActivityResultFragmentX?
    }

    /**
     * Looking up by tag first means repeated init calls on one activity share a single fragment
     * and its pending callbacks instead of stacking duplicates.
     */
    private fun getActivityResultFragment(activity: Activity): ActivityResultFragment {
        var resultFragment = findActivityResultFragment(activity)
        if (resultFragment == null) {
            resultFragment = ActivityResultFragment()
            activity.fragmentManager
                .beginTransaction()
                .add(resultFragment, TAG)
                .commitAllowingStateLoss()
            // Runs the add at once rather than on a later main-loop pass, so the fragment is
            // attached when the constructor returns and a request made right after init reaches an
            // added fragment.
            activity.fragmentManager.executePendingTransactions()
        }
        return resultFragment
    }

    private fun getActivityResultFragmentX(activity: FragmentActivity): ActivityResultFragmentX {
        var resultFragmentX = findActivityResultFragmentX(activity)
        if (resultFragmentX == null) {
            resultFragmentX = ActivityResultFragmentX()
            activity.supportFragmentManager
                .beginTransaction()
                .add(resultFragmentX, TAG)
                .commit()
            activity.supportFragmentManager.executePendingTransactions()
        }
        return resultFragmentX
    }

    fun requestPermissions(
        context: Context,
        permissions: Array<String>,
        requestCode: Int,
        listener: Companion.PermissionListener
    ) {
        // A FragmentActivity context with an instance built from a plain Activity finds
        // resultFragmentX null, and the safe call makes the request a no-op.
        if (context is FragmentActivity) {
            resultFragmentX?.requestPermissions(permissions, requestCode, listener)
        } else {
            resultFragment?.requestPermissions(permissions, requestCode, listener)
        }
    }

    /**
     * No callback is kept here; the fragment launches the intent like any startActivity.
     */
    fun startActivity(context: Context, intent: Intent) {
        if (context is FragmentActivity) {
            resultFragmentX?.startActivity(intent)
        } else {
            resultFragment?.startActivity(intent)
        }
    }

    fun startActivityForResult(
        context: Context,
        intent: Intent,
        requestCode: Int,
        callback: Companion.Callback
    ) {
        if (context is FragmentActivity) {
            resultFragmentX?.startActivityForResult(intent, requestCode, callback)
        } else {
            resultFragment?.startActivityForResult(intent, requestCode, callback)
        }
    }

    companion object {

        private const val TAG = "ActivityResult"

        fun init(context: Context): ActivityResult {
            // FragmentActivity is tested first because it is also an Activity, and the smart cast
            // then selects the androidx constructor; application or service contexts reach the
            // exception.
            return if (context is FragmentActivity) {
                ActivityResult(context)
            } else if (context is Activity) {
                ActivityResult(context)
            } else {
                throw RuntimeException("support fragmentActivity or activity")
            }
        }

        interface Callback {
            fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        }

        interface PermissionListener {
            fun onRequestPermissionsResult(
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray?
            ): Boolean
        }
    }

}
