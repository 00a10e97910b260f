/*
 * Shared presenter logic for a device-group editing screen. It loads candidate devices, splits
 * them into already-added and recommended lists, and on confirm either creates a new group (after
 * asking for a name and room) or saves changes to an existing one. The isCreateGroup flag picks
 * between the create and save paths in both queryDevices and save. A non-cancelable progress
 * dialog is shown during each request and dismissed on error. Subclasses supply the loading
 * layout, the checked test, success handling and the follow-up after the failure dialog.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.present.IGroupManagerPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.utils.DialogUtils
import com.calverex.smart.group.view.getDefaultRoomId
import com.calverex.smart.group.view.showAddRoomDialog
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

abstract class AbstractPresenter constructor(
    val activity: Activity,
    val view: IGroupListView
) :
    BasePresenter(), IGroupListPresenter, IGroupManagerPresenter {

    /**
     * Lateinit, so it must be assigned before doConfirm, createGroup or showFailDeviceListDialog
     * read it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var groupBuilder: GroupBuilder

    var groupModel: IGroupModel? = null

    var deviceBean: DeviceBean? = null

    var groupBean: GroupBean? = null

    /**
     * True routes queryDevices to queryDevices and save to the name/room dialog plus createGroup.
     * False routes them to queryDevicesByGroup and saveGroup.
     */
    var isCreateGroup = false

    /**
     * Holds the latest progress dialog so subclasses and callbacks can dismiss it after the
     * request ends.
     */
    var dialog: Dialog? = null

    @LayoutRes
    abstract fun getLoadingLayout(): Int

    private fun createGroup() {
        dialog = generateSaveGroupDialog()
        // The dialog is shown and the request sent only when the dialog has a window; otherwise
        // nothing happens and no callback fires.
        if (dialog!!.window != null) {
            dialog!!.show()
            groupModel?.createGroup(object : IThingDataCallback<IGroupResult?> {
                override fun onSuccess(result: IGroupResult?) {
                    // Any other result type yields 0, which skips room binding below.
                    val groupId = when (result) {
                        is CommonGroupResult -> result.groupId
                        is ZigbeeGroupResult -> result.groupId
                        else -> 0L
                    }
                    // The group is bound to a room only when both ids are positive. Success is
                    // then reported from the addGroupToRoom callback, after the binding call
                    // completes.
                    if (groupId > 0 && groupBuilder.groupBindRoomid.toLong() > 0) {
                        ThingGroupCoreKit.addGroupToRoom(
                            groupBuilder.groupBindRoomid.toLong(),
                            groupId
                        ) {
                            processCreateGroupSuccess(result)
                        }
                    } else {
                        processCreateGroupSuccess(result)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // The dialog is dismissed before the tip so the error is not hidden behind the
                    // progress overlay.
                    dialog?.dismiss()
                    showErrorTip(errorCode, errorMessage)
                }
            })
        }
    }

    private fun generateSaveGroupDialog(): Dialog {
        val progressDialog = Dialog(activity, com.calverex.smart.base.R.style.Thing_Progress_Dialog)
        progressDialog.setContentView(getLoadingLayout())
        val tvProgressTitle: TextView? = progressDialog.findViewById(com.calverex.smart.group.R.id.tvProgressTitle)
        if (tvProgressTitle != null) {
            // The title is always formatted as "0/0"; nothing in this class updates it later.
            val progress = 0
            val max = 0
            tvProgressTitle.text = String.format("%s/%s", progress, max)
        }
        // Not cancelable by back press or outside touch, so the user cannot leave while a request
        // is in flight.
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        return progressDialog
    }

    private fun save() {
        if (isCreateGroup) {
            var devId = ""
            var roomId: Long = -1
            // With no added devices, the default name is formatted with an empty device name and
            // the room id stays -1. Otherwise the first device's name and the list's default room
            // are used.
            if (view.getAddedDeviceList().size > 0) {
                devId = view.getAddedDeviceList()[0].deviceBean.name ?: ""
                roomId = view.getAddedDeviceList().getDefaultRoomId()
            }
            val roomDefaultName: String =
                activity.getString(com.calverex.smart.group.R.string.group_add_default_name, devId)
            // The chosen name and room go into the builder before createGroup, which reads
            // groupBindRoomid.
            activity.showAddRoomDialog(roomId, roomDefaultName) { name, id ->
                this.groupBuilder.setGroupName(name)
                this.groupBuilder.setGroupBindRoomid(id)
                createGroup()
            }
        } else {
            saveGroup()
        }
    }

    private fun saveGroup() {
        val proxyModel = groupModel as? IProxyGroupModel
        // When the proxy model reports no data to save, the screen closes without a request or
        // dialog.
        if (proxyModel != null && proxyModel.isDataEmpty()) {
            view.finishActivity()
            return
        }
        val dialog = generateSaveGroupDialog()
        this.dialog = dialog
        dialog.show()
        proxyModel?.saveGroup(object : IThingDataCallback<IGroupResult?> {
            override fun onSuccess(result: IGroupResult?) {
                processSaveGroupSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                dialog.dismiss()
                showErrorTip(errorCode, errorMessage)
            }
        }) ?: dialog.dismiss()
    }

    abstract fun processSaveGroupSuccess(result: IGroupResult?)

    private fun showErrorTip(errorCode: String?, msg: String?) {
        // Posting to the UI thread lets the tip and loadFinish touch views whatever thread the
        // callback arrived on.
        activity.runOnUiThread {
            NetworkErrorHandler.showErrorTip(activity, errorCode, msg)
            view.loadFinish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwards teardown to the model after the base presenter's own cleanup.
        groupModel?.onDestroy()
    }

    override fun queryDevices() {
        // loadStart is balanced by loadFinish in the shared callback, on success or through
        // showErrorTip.
        view.loadStart()
        if (isCreateGroup) {
            groupModel?.queryDevices(callBack)
        } else {
            groupModel?.queryDevicesByGroup(callBack)
        }
    }

    override fun doConfirm() {
        // The builder's selection is replaced with the beans currently shown as added before save
        // reads it.
        groupBuilder.setAllSelectedBeans(ArrayList(view.getAddedDeviceList().map { it.deviceBean }))
        save()
    }

    abstract fun doLast(isOpenPanel: Boolean)

    abstract fun processCreateGroupSuccess(result: IGroupResult?)

    abstract fun isChecked(groupBean: GroupDeviceDetailBean): Boolean

    /**
     * Shared by both query paths. The result is partitioned with isChecked: for example, 5 devices
     * with 2 checked give addList of 2 and recommendList of 3. A null result gives two empty
     * lists.
     */
    private var callBack: IThingDataCallback<List<GroupDeviceDetailBean>> =
        object : IThingDataCallback<List<GroupDeviceDetailBean>> {
            override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
                activity.runOnUiThread {
                    view.loadFinish()
                    val addList = ArrayList<GroupDeviceDetailBean>()
                    val recommendList = ArrayList<GroupDeviceDetailBean>()
                    result?.forEach {
                        if (isChecked(it)) {
                            addList.add(it)
                        } else {
                            recommendList.add(it)
                        }
                    }
                    view.updateAddDeviceList(addList, recommendList)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                showErrorTip(errorCode, errorMessage)
            }
        }

    fun isStandardGroup(): Boolean {
        // The group's own flag wins whenever groupBean is set; otherwise the product's flag is
        // used, and false when neither is available.
        return groupBean?.isStandard ?: deviceBean?.productBean?.isSupportSGroup ?: false
    }

    /**
     * Only ZigbeeGroupResult and MeshGroupResult open a dialog; other result types do nothing.
     */
    fun showFailDeviceListDialog(result: IGroupResult) {
        L.i("test_test", "showFailDeviceListDialog")
        if (result is ZigbeeGroupResult) {
            // Add and remove failures are merged, so a device id present in both lists appears
            // twice.
            val errDevices: MutableList<String> = java.util.ArrayList()
            errDevices.addAll(result.addFailList ?: listOf())
            errDevices.addAll(result.delFailLst ?: listOf())
            val errorList = ArrayList(errDevices.map {
                val deviceBean = ThingGroupCoreKit.getDeviceBean(it)
                // A device with no recorded code maps to 0, which getErrorTip shows as the
                // abnormal-state text. The last field then holds the string "null".
                val errorCode = result.errorCodes[it]
                MeshGroupFailBean(
                    deviceBean?.name,
                    getErrorTip(errorCode ?: 0),
                    deviceBean?.iconUrl,
                    "${errorCode}"
                )
            })
            // The total passed is every device queued for adding or removing, not just the failed
            // ones. The dialog's boolean choice is forwarded to doLast.
            DialogUtils.operateGroupFail(
                activity,
                errorList,
                groupBuilder.addBeans.size + groupBuilder.removeBeans.size
            ) { doLast(it) }
        } else if (result is MeshGroupResult) {
            DialogUtils.operateGroupFail(
                activity,
                result.meshGroupFailList,
                groupBuilder.addBeans.size + groupBuilder.removeBeans.size
            ) { doLast(it) }
        }
    }


    fun getErrorTip(code: Int): String {
        L.i("test_test", "getErrorTip,errorCode:${code}")
        // Code 1 maps to the group-full message and 8 to the bluetooth-off message. Every other
        // value, including 0, maps to the generic abnormal-state text.
        return when (code) {
            1 -> { // group full
                activity.getString(com.calverex.smart.group.R.string.bluemesh_device_add_group_full)
            }
            8 -> { // bluetooth off
                activity.getString(com.calverex.smart.group.R.string.bluetooth_off)
            }
            else -> {
                activity.getString(com.calverex.smart.group.R.string.state_abnormal)
            }
        }

    }
}
