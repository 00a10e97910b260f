package com.calverex.smart.family.utils

import android.app.Activity
import androidx.navigation.NavController
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * Whether the current home's administrators are restricted (the home's management status is
 * off). Without a current home nothing is restricted.
 */
fun isAdminPermissionRestricted(): Boolean {
    val homeId = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        ?.currentHomeId ?: 0L
    if (homeId == 0L) return false
    val home = ThingHomeSdk.newHomeInstance(homeId).homeBean ?: return false
    return !home.managmentStatus()
}

/** The tip that only the home's administrators may do this. */
fun showNoAdminMemberTipDialog(activity: Activity) {
    FamilyDialogUtils.showConfirmAndCancelDialog(activity, "",
        activity.getString(R.string.family_no_admin_tip), object : FamilyDialogUtils.ConfirmListener {
            override fun onConfirmClick() {}
        })
}

/** The tip that the administrator's rights are restricted in this home. */
fun showNoManagerPermissionTip(activity: Activity) {
    MicroContext.findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
        ?.showNoManagerPermissionTip(activity)
}

/**
 * Navigates by the action only when the current destination has it, so a double tap does not
 * navigate twice.
 */
fun safelyNavigate(navController: NavController, actionId: Int) {
    if (navController.currentDestination?.getAction(actionId) != null) {
        navController.navigate(actionId)
    }
}
