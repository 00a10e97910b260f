package com.calverex.smart.group.utils

import android.app.Activity
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.smart.group.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/** The group pages' dialogs. */
object DialogUtils {

    /**
     * The devices a group operation could not add or remove, out of [total] asked for. Confirm
     * goes on to the group's panel (true), cancel leaves without it (false).
     */
    fun operateGroupFail(activity: Activity, failList: List<MeshGroupFailBean>, total: Int, callback: (Boolean) -> Unit) {
        val message = StringBuilder(activity.getString(R.string.group_operate_fail_count, failList.size, total))
        for (bean in failList) {
            message.append('\n').append(bean.name ?: "").append(": ").append(bean.errorMsg ?: "")
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.group_save_fail),
            message.toString(), null, null, object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    callback(true)
                }

                override fun onCancelClick() {
                    callback(false)
                }
            })
    }

    /** An offline device can't be moved in or out of a group: the user is told so. */
    fun showMeshHelpPageDialog(activity: Activity) {
        FamilyDialogUtils.showConfirmDialog(activity, "", activity.getString(R.string.group_device_offline_tip),
            null, null)
    }
}
