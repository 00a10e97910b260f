/*
 * Builds and shows the create-group dialog: a focused name field prefilled with a default, plus a
 * single-select room tag list shown only when rooms exist. getRoomList returns rooms only when the
 * is_support_home_manager resource is true. getDefaultRoomId finds the one room shared by a device
 * list so a caller can preselect it. The done button trims the name, passes it and the selected
 * room id to the callback, and then dismisses. An empty name shows a toast and leaves the dialog
 * open, because dismiss-on-action is off.
 */
package com.calverex.smart.group.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.api.MicroContext
import com.calverex.smart.group.R
import com.calverex.smart.group.databinding.LayoutCreateGroupDialogBinding
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.BindProperty
import com.calverex.smart.uispecs.component.OnTagItemChecked
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * Returns the room id shared by every device, or -1 for an empty list or any mismatch. Every
 * device is still visited after a mismatch. For example, rooms [5, 5] give 5. Rooms [5, 7, 5] give
 * -1, because 7 resets the id to -1 and the later 5 is then compared against -1.
 */
fun List<GroupDeviceDetailBean>.getDefaultRoomId(): Long {
    if (isNotEmpty()) {
        var defaultRoomId = -1L
        forEachIndexed { index, it ->
            val deviceId = it.deviceBean.devId
            val roomId = ThingGroupCoreKit.getDeviceRoomId(deviceId)
            if (index == 0) {
                defaultRoomId = roomId
            }
            if (index > 0) {
                if (defaultRoomId != roomId) {
                    defaultRoomId = -1L
                }
            }

        }

        return defaultRoomId
    }
    return -1L;
}

fun getRoomList(): List<RoomBean> {
    // The return inside the if leaves the function directly, so the elvis below only covers a null
    // from getHomeRoomList.
    val roomList = if (!MicroContext.getApplication().resources.getBoolean(R.bool.is_support_home_manager)) {
        return ArrayList()
    } else {
        ThingGroupCoreKit.getHomeRoomList()

    }
    return roomList ?: ArrayList()
}

fun requestFocus(context: Context?, mEtContent: EditText?) {
    mEtContent?.run {
        requestFocus()
        // The soft keyboard is requested 200 ms after focus, posted on the field's own message
        // queue.
        postDelayed({
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(mEtContent, 0)
        }, 200)
    }
}

fun Context.showAddRoomDialog(
    defaultRoomId: Long? = null, defaultGroupname: String,
    callback: ((groupname: String, roomId: Long) -> Unit)
) {
    // A null defaultRoomId sets tags with no preselection. Otherwise the room list is filtered by
    // roomId to build the preselected list, which is empty when nothing matches.
    val context: Context = this
    val rootView = LayoutCreateGroupDialogBinding.inflate(LayoutInflater.from(context));
    val roomList = getRoomList()

    if (roomList.isNotEmpty()) {
        rootView.tvRoomBind.visibility = View.VISIBLE
        rootView.roomRv.visibility = View.VISIBLE
        // 设置成单选形式
        rootView.roomRv.setSingleSelect(true)
        val bindProperty: BindProperty = object : BindProperty {

            override fun onCreateBindProperty(view: TextView, data: Any?) {
                (data as? RoomBean)?.run {
                    // A room with an empty name keeps its slot in the list but its tag view is
                    // hidden.
                    if (this.name.isEmpty()) {
                        view.visibility = View.GONE
                        return
                    } else {
                        view.visibility = View.VISIBLE
                        view.text = this.name
                        view.textSize = 12f
                    }
                }

            }

            override fun onUpdateBindProperty(
                view: TextView,
                data: Any?,
                isSelect: Boolean
            ) {
                if (isSelect) {
                    view.setBackgroundResource(R.drawable.create_group_add_room_choose_room_bg)
                    view.setTextColor(ThingTheme.M1().n1)
                } else {
                    view.setBackgroundResource(R.drawable.create_group_add_room_unchoose_room_bg)
                    view.setTextColor(ThingTheme.B4().n2)
                }
            }

        }
        if (defaultRoomId == null) {
            rootView.roomRv.setTags(roomList, bindProperty)
        } else {
            val selectedRoom = roomList.filter { it.roomId == defaultRoomId }
            rootView.roomRv.setTags(roomList,  selectedRoom, bindProperty)
        }
        // This styling repeats onUpdateBindProperty, so both must change together to keep selected
        // and unselected tags consistent.
        rootView.roomRv.setOnItemChecked(object : OnTagItemChecked {
            override fun onItemClick(
                view: TextView, position: Int, data: Any?, isSelect: Boolean
            ) {
                if (isSelect) {
                    view.setBackgroundResource(R.drawable.create_group_add_room_choose_room_bg)
                    view.setTextColor(ThingTheme.M1().n1)
                } else {
                    view.setBackgroundResource(R.drawable.create_group_add_room_unchoose_room_bg)
                    view.setTextColor(ThingTheme.B4().n2)
                }
            }
        })
    } else {
        rootView.tvRoomBind.visibility = View.GONE
        rootView.roomRv.visibility = View.GONE
    }
    requestFocus(context, rootView.groupNameEt)
    rootView.groupNameEt?.run {
        this.setText(defaultGroupname)
        // Puts the cursor after the prefilled name so typing appends to it.
        setSelection(defaultGroupname.length)
    }
    ThingCommonDialog.Builder(context)
        .setTitle(context.getString(R.string.create_group_dialog_title))
        .setDismissOnTouchOutside(false)
        .setCustomView(rootView.root)
        .setDismissOnAction(false)
        .setPositiveButton(context.getString(com.calverex.smart.group.R.string.done),
            object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    val groupName = rootView.groupNameEt.text.toString().trim()
                    if (TextUtils.isEmpty(groupName)) {
                        ThingToast.show(
                            context,
                            context.getString(com.calverex.smart.group.R.string.group_add_name_empty)
                        )
                    } else {
                        // A missing selection, or one that is not a RoomBean, sends -1 as the room
                        // id. This is the same value getDefaultRoomId returns when there is no
                        // common room.
                        val item = rootView.roomRv.singleSelectedItem
                        if (item != null && item is RoomBean) {
                            callback.invoke(groupName, item.roomId)
                        } else {
                            callback.invoke(groupName, -1)
                        }
                        dialog.dismiss()
                    }
                }
            }).setNegativeButton(context.getString(R.string.cancel),
            object : IThingCommonDialog.OnClickListener {
                override fun onClick(dialog: IThingCommonDialog, which: Int) {
                    // Cancel closes the dialog without invoking the callback.
                    dialog.dismiss()
                }
            })
        .show()
}
