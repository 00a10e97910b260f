/*
 * Drives the Thread group screen in create or edit mode. Init reads the launch intent, sets the
 * mode and title, builds the GroupBuilder and Thread group model, and queries devices. A
 * successful create stores the group's local id, then doLast shows a toast, closes screens, opens
 * the new group page and notifies GroupServiceManager. Saving just closes the screen.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.R
import com.calverex.smart.group.action.GroupServiceManager
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.usecase.GroupCoreManager
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender

class ThreadGroupPresenter(activity: Activity, view: IGroupListView) : AbstractPresenter(activity, view), IGroupListPresenter {

    /**
     * Runs during construction, so groupBuilder, groupModel and the title are set before any other
     * presenter method uses them.
     */
    init {
        processInitData()
    }

    override fun doLast(isOpenPanel: Boolean) {
        if (isOpenPanel) {
            ToastUtil.showToast(activity, activity.getString(R.string.success))
            // Only a newly created group opens its page; an edit shows the toast and closes.
            if (isCreateGroup) {
                EventSender.closeBeforeActivity()
                EventSender.sendJumpToGroupPage(groupBuilder.groupId)
            }
        } else {
            EventSender.closeBeforeActivity()
        }
        GroupServiceManager.onGroupAdd(groupBuilder.groupId)
        view.finishActivity()
    }

    override fun getLoadingLayout() = R.layout.bluemesh_dialog_loading

    // When creating a group, only the online source device starts out selected
    override fun isChecked(groupBean: GroupDeviceDetailBean) =
        groupBean.deviceBean.run {
            if (isCreateGroup) this.devId == groupBuilder.devId && isOnline
            else groupBean.isChecked
        }.also {
            // Writes the computed state back so the bean matches what the list shows.
            groupBean.isChecked = it
        }

    override fun processCreateGroupSuccess(result: IGroupResult?) {
        dialog?.dismiss()
        // Other result types leave the screen open, with only the dialog dismissed.
        if (result is CommonGroupResult) {
            groupBuilder.localId = ThingGroupCoreKit.getGroupBean(result.groupId)?.localId
            doLast(true)
        }
    }

    override fun processInitData() {

        activity.intent.extras?.also { bundle ->
            val gid = bundle.getLong("extra_group_id", -1)
            // A missing id yields the -1 default, so takeIf gives null and the elvis runs the
            // create-mode lambda; -1 still goes into the builder below.
            gid.takeIf { it != -1L }?.also {
                groupBean = ThingGroupCoreKit.getGroupBean(it)
                view.setGroupTitle(activity.getString(R.string.group_edit_title))
            } ?: {
                isCreateGroup = true
                view.setGroupTitle(activity.getString(R.string.group_create))
            }()

            val productId = bundle.getString("extra_product_id")
            val devId = bundle.getString("extra_dev_id")

            // Without a device id extra, the string "-1" is looked up instead.
            deviceBean = ThingGroupCoreKit.getDeviceBean(devId ?: "-1")
            groupBuilder = GroupBuilder.Builder()
                .setDevId(devId)
                .setProductId(productId)
                .setGroupId(gid)
                .build()
            groupModel = GroupCoreManager.newGroupInstance(GroupType.THREAD, groupBuilder)
            queryDevices()
        }
    }

    override fun processSaveGroupSuccess(result: IGroupResult?) {
        dialog?.dismiss()
        if (result is CommonGroupResult) {
            view.finishActivity()
        } else {
            view.finishActivity()
        }
    }
}
