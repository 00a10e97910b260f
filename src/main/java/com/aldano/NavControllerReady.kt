/*
 * Passes the nav host controller unchanged to MainActivity's onNavControllerReady.
 */
package com.aldano

import androidx.navigation.NavHostController

internal fun MainActivity.prepareNavController(navController: NavHostController) {
    onNavControllerReady(navController)
}
