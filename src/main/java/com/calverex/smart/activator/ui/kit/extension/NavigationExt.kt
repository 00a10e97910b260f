/*
 * Helpers that find a NavController from a fragment or view, plus a throttled navigate that drops
 * requests arriving too soon after the last accepted one. The throttle timestamp is one top-level
 * variable, so it is shared by every controller and fragment in the process.
 */
package com.calverex.smart.activator.ui.kit.extension

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.utils.logd

/**
 * Time in milliseconds of the last accepted navigation; global, so a navigation on one controller
 * also blocks any other controller for the interval.
 */
var lastNavTime = 0L
fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)
fun Fragment.navigateAction(
    @IdRes resId: Int,
    bundle: Bundle? = Bundle(),
    interval: Long = 500L
) {
    this.nav().navigateAction(resId, bundle, interval)
}
fun NavController.navigateAction(
    @IdRes resId: Int,
    bundle: Bundle? = Bundle(),
    interval: Long = 500L
) {
    val now = System.currentTimeMillis()
    // Ignore navigation requests that come within the interval of the previous one
    if (now < (lastNavTime + interval)) {
        return
    }
    // Stamped before navigate runs, so a request that then fails still starts a new interval.
    // Example: last at 1000, interval 500: a call at 1400 is dropped, one at 1500 goes through.
    lastNavTime = now

    try {
        navigate(resId, bundle)
    } catch (e: IllegalArgumentException) {
        logd("navigateAction error: ${e.message}")
        return
    }
}
fun nav(view: View): NavController = Navigation.findNavController(view)
/**
 * Climbs from the given fragment: returns its controller if it is a NavHostFragment, else that of
 * its manager's primary navigation fragment if that is one, else repeats with the parent; null
 * once the top is passed.
 */
fun Fragment.findNav(fragment: Fragment): NavController? {
    var theFragment: Fragment? = fragment
    while (theFragment != null) {
        if (theFragment is NavHostFragment) {
            return theFragment.navController
        }
        val primaryNavFragment =
            theFragment.parentFragmentManager.primaryNavigationFragment
        if (primaryNavFragment is NavHostFragment) {
            return primaryNavFragment.navController
        }
        theFragment = theFragment.parentFragment
    }
    return null
}
