/*
 * Drives the group list screen for ordinary groups. On construction it reads the launching intent
 * to choose create or edit mode, builds a GroupBuilder and a COMMON group model from the extras,
 * and starts the device query. The mode then steers preselection in isChecked and the endings
 * after a create or save: the loading dialog is dismissed, Zigbee failures open the fail-list
 * dialog, and success reaches doLast or finishes the screen.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.group.R
import com.calverex.smart.group.action.GroupServiceManager
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.usecase.GroupCoreManager
import com.calverex.smart.panel.base.event.GroupDataChangeEventModel
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender

class CommonPresenter(activity: Activity, view: IGroupListView) : AbstractPresenter(activity, view), IGroupListPresenter {

    /**
     * Runs after the AbstractPresenter constructor has finished, so the fields that
     * processInitData sets are written only once the base class is set up.
     */
    init {
        processInitData()
    }

    override fun getLoadingLayout(): Int {
        return R.layout.bluemesh_dialog_loading
    }

    override fun doLast(isOpenPanel: Boolean) {
        //标准群组，需要主动通知刷新
        if (isStandardGroup()) {
            ThingSmartSdk.getEventBus().post(GroupDataChangeEventModel())
        }
        //如果调用方指定打开面板时，需要过滤掉绑定群组时的before activity
        if (isOpenPanel) {
            ToastUtil.showToast(activity, activity.getString(R.string.success))
            // Only a newly created group closes the previous screen and jumps to its group page;
            // an edit with isOpenPanel true shows the toast and then finishes.
            if (isCreateGroup) {
                EventSender.closeBeforeActivity()
                EventSender.sendJumpToGroupPage(groupBuilder.groupId)
            }
        } else {
            EventSender.closeBeforeActivity()
        }
        // Runs on every path, for create and edit alike, before the screen finishes.
        GroupServiceManager.onGroupAdd(groupBuilder.groupId)
        view.finishActivity()
    }

    override fun isChecked(groupBean: GroupDeviceDetailBean): Boolean {
        val deviceBean = groupBean.deviceBean
        // In create mode the selection is recomputed: only the launching device is preselected,
        // and only while it is online, so device "a" stays unchecked when it is offline. In edit
        // mode the bean's own flag is kept.
        val isChecked = if (isCreateGroup) {
            deviceBean.devId == groupBuilder.devId && deviceBean.isOnline
        } else {
            groupBean.isChecked
        }
        // Writes the result back into the bean so that its flag matches the returned value.
        return if (isChecked) {
            groupBean.isChecked = true
            true
        } else {
            groupBean.isChecked = false
            false
        }
    }

    override fun processInitData() {
        activity.intent.extras?.let {
            val groupId = it.getLong("extra_group_id", -1)
            // The default of -1 is used when the extra is absent, so a missing group id means
            // create mode.
            if (groupId != -1L) {
                groupBean = ThingGroupCoreKit.getGroupBean(groupId)
                view.setGroupTitle(activity.getString(R.string.group_edit_title))
            } else {
                isCreateGroup = true
                view.setGroupTitle(activity.getString(R.string.group_create))
            }
            val productId = it.getString("extra_product_id")
            val devId = it.getString("extra_dev_id")
            // A missing device id is looked up as "-1", so deviceBean can be null here.
            deviceBean = ThingGroupCoreKit.getDeviceBean(devId ?: "-1")
            // The product id falls back from the extra to the device's and then to the existing
            // group's, which lets edit mode work without a device. The groupId stays -1 when
            // creating.
            groupBuilder = GroupBuilder.Builder()
                    .setDevId(devId)
                    .setProductId(productId ?: deviceBean?.productId ?: groupBean?.productId)
                    .setGroupId(groupId)
                    .build()
            groupModel = GroupCoreManager.newGroupInstance(GroupType.COMMON, groupBuilder)
            queryDevices()
        }
    }

    override fun processSaveGroupSuccess(result: IGroupResult?) {
        dialog?.dismiss()
        when (result) {
            is CommonGroupResult -> {
                view.finishActivity()
            }
            is ZigbeeGroupResult -> {
                // Any add or delete failure keeps the screen open and lists the failed devices
                // instead of finishing.
                if ((result.addFailList.isNullOrEmpty() && result.delFailLst.isNullOrEmpty())) {
                    //标准群组，需要主动通知刷新
                    if (isStandardGroup()) {
                        ThingSmartSdk.getEventBus().post(GroupDataChangeEventModel())
                    }
                    view.finishActivity()
                } else {
                    showFailDeviceListDialog(result)
                }
            }
            else -> {
                view.finishActivity()
            }
        }
    }

    override fun processCreateGroupSuccess(result: IGroupResult?) {
        dialog?.dismiss()
        // Results of any other type, including null, only dismiss the dialog and leave the screen
        // open.
        when (result) {
            is CommonGroupResult -> {
                val groupBean = ThingGroupCoreKit.getGroupBean(result.groupId)
                // Copies the stored group's localId into the builder before doLast. It stays null
                // if the group is not found.
                groupBuilder.localId = groupBean?.localId
                doLast(true)
            }
            is ZigbeeGroupResult -> {
                if (result.addFailList.isNullOrEmpty() && (result.delFailLst.isNullOrEmpty())) {
                    doLast(true)
                } else {
                    showFailDeviceListDialog(result)
                }
            }
            else -> {

            }
        }
    }
}
