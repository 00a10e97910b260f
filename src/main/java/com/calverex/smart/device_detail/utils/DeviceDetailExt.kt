package com.calverex.smart.device_detail.utils

import android.content.Context
import com.calverex.smart.device_detail.R
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/** A Matter device of another maker (its extras come from its own ecosystem, not this cloud). */
fun DeviceBean.isThirdPartMatter(): Boolean = isTripartiteMatter

/** Tells a member whose home management is restricted that only an administrator may do this. */
fun showNoManagerPermissionTip(context: Context) {
    FamilyDialogUtils.showConfirmDialog(
        context,
        context.getString(R.string.family_permission_action_illegal_tip),
        context.getString(R.string.family_permission_action_illegal_desc),
        context.getString(R.string.family_permission_iknow),
        null
    )
}
