/*
 * Handles the add-room-tag dialog's buttons. Confirm checks the trimmed name and sends it to the
 * presenter's addRoomTag, and cancel just dismisses.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.text.TextUtils
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomTagAddInfoDialogViewBinding
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class RoomTagAddClickListener(
    private val rootView: RoomTagAddInfoDialogViewBinding,
    private val fragment: RoomsListManagementFragment,
) : IThingCommonDialog.OnClickListener {
    override fun onClick(
        dialog: IThingCommonDialog,
        which: Int,
    ) {
        // A blank name shows a toast and returns before dismiss, so the dialog stays open. The
        // field is read and trimmed again below for the request.
        if (TextUtils.isEmpty(rootView.roomNameEt.text.toString().trim())) {
            ToastUtil.shortToast(
                fragment.context,
                R.string.home_adv_add_roomtag_name_not_empty,
            )
            return
        }
        // mPresenter is null once the fragment's view is destroyed, so in that case nothing is
        // sent but the dialog still closes.
        fragment.mPresenter?.addRoomTag(
            rootView.roomNameEt.text
                .toString()
                .trim(),
        )
        dialog.dismiss()
    }
}

class RoomTagAddCancelListener : IThingCommonDialog.OnClickListener {
    override fun onClick(
        dialog: IThingCommonDialog,
        which: Int,
    ) {
        dialog.dismiss()
    }
}
