/*
 * Holds an activity and a navigation controller so that invoking it passes the controller to the
 * activity's ready callback.
 */
package com.aldano

import androidx.navigation.NavHostController

private class NavControllerHandoff(
    private val activity: MainActivity,
    private val navController: NavHostController
) {
    suspend operator fun invoke() {
        activity.onNavControllerReady(navController)
    }
}
