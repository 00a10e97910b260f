package com.calverex.smart.sharedevice.ui

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/** The remove-share confirm of the share detail page: stops sharing with the user. */
class RemoveUserDialogListener(private val activity: DevShareDetailActivity) : FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onConfirmClick() {
        activity.mPresenter.removeUser()
    }
}
