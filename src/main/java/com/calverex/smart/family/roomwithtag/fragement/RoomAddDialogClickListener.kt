/*
 * Handles the two buttons of the add-room dialog that
 * RoomsListManagementFragment.showAddRoomDialog builds. The confirm listener reads the trimmed
 * name and the single selected tag from the dialog binding, then asks the fragment's presenter to
 * add the room, with or without a group id. The cancel listener only closes the dialog.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomAddWithTagInfoDialogViewBinding
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class RoomAddDialogClickListener(
    private val rootView: RoomAddWithTagInfoDialogViewBinding,
    private val fragment: RoomsListManagementFragment,
    private val context: Context,
) : IThingCommonDialog.OnClickListener {
    override fun onClick(
        dialog: IThingCommonDialog,
        which: Int,
    ) {
        // Trimming first makes a name of only spaces count as empty. The dialog is built not to
        // dismiss on action, so returning here keeps it open for another try.
        val roomName = rootView.roomNameEt.text.toString().trim()
        if (TextUtils.isEmpty(roomName)) {
            ThingToast.show(
                fragment.context,
                context.getString(
                    R.string.home_adv_add_room_name_not_empty,
                ),
            )
            return
        }
        val tag = rootView.roomRv.getSingleSelectedItem()
        // A selected RoomGroupBean adds the room under its roomGroupId. When nothing is selected,
        // for example when the picker is hidden, the name-only overload is used.
        if (null != tag && tag is RoomGroupBean) {
            fragment.mPresenter?.addRoom(
                tag.roomGroupId,
                roomName,
            )
        } else {
            fragment.mPresenter?.addRoom(roomName)
        }
        dialog.dismiss()
    }
}

class RoomAddDialogCancelListener : IThingCommonDialog.OnClickListener {
    override fun onClick(
        dialog: IThingCommonDialog,
        which: Int,
    ) {
        dialog.dismiss()
    }
}
