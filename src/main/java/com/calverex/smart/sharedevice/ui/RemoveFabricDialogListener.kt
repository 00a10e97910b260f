package com.calverex.smart.sharedevice.ui

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/** The remove-share confirm of the Matter share detail page: removes the fabric. */
class RemoveFabricDialogListener(
    private val activity: MatterSharedDetailActivity,
    private val fabricIndex: Int,
) : FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onConfirmClick() {
        activity.removeFabric(fabricIndex)
    }
}
