/*
 * Drives the screen that creates or edits a standard SIG mesh group. On construction it reads the
 * launching intent to fill a GroupBuilder and choose create or edit mode, builds the group model
 * from that builder, and loads the device list split into added and unbound items for the view. On
 * confirm it copies the view's added devices into the builder. In create mode it then asks for a
 * name and room before creating the group, and in edit mode it saves straight away. Both paths run
 * through operateGroup, whose progress dialog and callback finish through operateGroupSuccess.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.group.R
import com.calverex.smart.group.action.GroupServiceManager
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.usecase.GroupCoreManager
import com.calverex.smart.group.utils.DialogUtils
import com.calverex.smart.group.utils.GroupEnum
import com.calverex.smart.group.utils.ParseMeshUtils
import com.calverex.smart.group.view.getDefaultRoomId
import com.calverex.smart.group.view.showAddRoomDialog
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.panel.base.event.GroupDataChangeEventModel
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender

/**
 * Activity and view are nullable vars so that onDestroy can drop them; later callbacks reach them
 * only through safe calls.
 */
class StandardSigMeshPresenter(
    private var mActivity: Activity?,
    private var mView: IGroupListView?,
) : BasePresenter(), IGroupListPresenter {

    companion object {
        const val TAG = "StandardSigMeshPresenter"
    }

    private var inputNameDialog: Dialog? = null
    private var mGroupModel: IGroupModel? = null
    private var mGroupBuilder: GroupBuilder? = null
    /**
     * Stays NONE when the activity or its extras are missing. In that case queryGroupListData
     * takes its edit branch and operateGroupSuccess does nothing.
     */
    private var mMode: GroupEnum = GroupEnum.NONE

    /**
     * These fields are declared above this block, so their initial nulls are assigned before it
     * runs. initData must come first because queryGroupListData needs mGroupModel and mMode.
     */
    init {
        initData()
        queryGroupListData()
    }

    /**
     * Builds a new list on every read by unwrapping each added item's deviceBean. The list is
     * empty when the view is gone.
     */
    private val addedDevices: ArrayList<DeviceBean>
        get() {
            val devices = ArrayList<DeviceBean>()
            mView?.getAddedDeviceList()?.forEach {
                devices.add(it.deviceBean)
            }
            return devices
        }

    /**
     * For each field, values from the stored group bean win, and intent extras only fill in what
     * the bean lacks or leaves empty.
     */
    private fun initData() {
        var groupId = -1L
        var productId: String? = null
        var devId: String? = null
        var vendorId = ""
        var meshId: String? = null
        mActivity?.let { mActivity ->
            mActivity.intent?.extras?.let { bundle ->
                groupId = bundle.getLong("extra_group_id", -1L)
                // 不通过入口传进来的groupId，通过普通跳转传groupId
                if (groupId == -1L) {
                    groupId = bundle.getLong("groupId", -1L)
                }

                // With groupId still -1 this lookup may find no bean, so productId, meshId and the
                // category all come from the extras.
                val bean = ThingGroupCoreKit.getGroupBean(groupId)
                productId = bean?.productId
                if (productId.isNullOrEmpty()) {
                    productId = bundle.getString("productId")
                }
                meshId = bean?.meshId
                if (meshId.isNullOrEmpty()) {
                    meshId = bundle.getString("meshId")
                }

                // An empty category falls back to the "vendorId" extra before being reduced to the
                // main vendor id.
                val groupCategory = if (bean?.category.isNullOrEmpty()) bundle.getString("vendorId") else bean?.category
                vendorId = ParseMeshUtils.getDeviceMainVenderId(groupCategory)

                devId = bundle.getString("devId")

                // The mode depends only on whether either extra supplied a group id, not on
                // whether a bean was found.
                if(groupId != -1L) {
                    mMode = GroupEnum.EDIT
                    mView?.setGroupTitle(mActivity.getString(R.string.group_edit_title))
                } else {
                    mMode = GroupEnum.CREATE
                    mView?.setGroupTitle(mActivity.getString(R.string.group_create))
                }
            }
        }
        // The builder is built even without an activity or extras, using groupId -1, an empty
        // vendorId and null ids.
        mGroupBuilder = GroupBuilder.Builder()
            .setDevId(devId)
            .setProductId(productId)
            .setGroupId(groupId)
            .setVendorId(vendorId)
            .setMeshId(meshId)
            .build()
        // mGroupBuilder was assigned on the line above, so the non-null assertion holds here.
        mGroupModel = GroupCoreManager.newGroupInstance(GroupType.STANDARD_SIGMESH, mGroupBuilder!!)
    }

    /**
     * Shows a blocking progress dialog and returns the callback that reports to it. It returns
     * null, without showing anything, when the dialog has no window, and callers then skip the
     * operation.
     */
    private fun operateGroup(): IThingDataCallback<IGroupResult?>? {
        val progressDialog = Dialog(mActivity!!, com.calverex.smart.base.R.style.Thing_Progress_Dialog)
        if (progressDialog.window == null) {
            return null
        }
        progressDialog.setContentView(R.layout.bluemesh_dialog_progress)
        val tvMsg = progressDialog.findViewById(R.id.tvProgressTitle) as TextView
        // The counter starts at "0/0" until the first progress result arrives.
        tvMsg.text = String.format("%s/%s", 0, 0)
        // The user cannot dismiss the dialog while the mesh operation is running.
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        return object : IThingDataCallback<IGroupResult?> {
            override fun onSuccess(result: IGroupResult?) {
                // Results are moved to the UI thread. After onDestroy clears mActivity, they are
                // dropped.
                mActivity?.runOnUiThread {
                    when (result) {
                        is ProcessGroupResult -> {
                            // Progress results only update the counter, for example "3/5", and
                            // leave the dialog open.
                            tvMsg.text = String.format("%s/%s", result.process, result.size)
                        }
                        is MeshGroupResult -> {
                            // A MeshGroupResult ends the operation, so the dialog is closed before
                            // the outcome is handled.
                            progressDialog.dismiss()
                            val meshGroupFailList = result.meshGroupFailList
                            if (meshGroupFailList != null && meshGroupFailList.isNotEmpty()) {
                                // The failure dialog gets the total number of changed devices. For
                                // example, 2 added and 1 removed gives 3. Its Boolean reply is
                                // passed on as isOpenPanel.
                                DialogUtils.operateGroupFail(
                                    mActivity!!,
                                    meshGroupFailList,
                                    mGroupBuilder?.addBeans!!.size + mGroupBuilder?.removeBeans!!.size
                                ) {
                                    operateGroupSuccess(it)
                                }
                            } else {
                                val groupId = result.groupId
                                // A missing room id becomes 0, so the room binding below is
                                // skipped.
                                val addToRoomId = mGroupBuilder?.groupBindRoomid ?: 0L

                                // With both ids positive, success waits for the room binding
                                // callback. The return stops operateGroupSuccess from also running
                                // directly.
                                if (groupId > 0 && addToRoomId > 0) {
                                    ThingGroupCoreKit.addGroupToRoom(
                                        addToRoomId,
                                        groupId
                                    ) {
                                        operateGroupSuccess(true)
                                    }
                                    return@runOnUiThread
                                }

                                operateGroupSuccess(true)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mActivity?.runOnUiThread {
                    progressDialog.dismiss()
                    showGroupDataFail(errorCode ?: "", errorMessage ?: "")
                }
            }
        }
    }

    /**
     * In create mode it reports the builder's groupId (-1 without a builder), closes this and the
     * previous screen, and opens the group page with a toast only when isOpenPanel is true. In
     * edit mode it posts a change event so other screens refresh.
     */
    fun operateGroupSuccess(isOpenPanel: Boolean) {
        when (mMode) {
            GroupEnum.CREATE -> {
                val groupId = mGroupBuilder?.groupId ?: -1L
                GroupServiceManager.onGroupAdd(groupId)
                mView?.finishActivity()
                EventSender.closeBeforeActivity()
                if (isOpenPanel) {
                    EventSender.sendJumpToGroupPage(groupId)
                    ToastUtil.showToast(mActivity!!, mActivity!!.getString(R.string.success))
                }
            }
            GroupEnum.EDIT -> {
                ThingSmartSdk.getEventBus()
                    .post(GroupDataChangeEventModel())
                mView?.finishActivity()
            }
            else -> {}
        }
    }

    /**
     * Brackets the query with loadStart and loadFinish, then sorts each returned item into the
     * added or unbound list.
     */
    private fun queryGroupListData() {
        mView?.loadStart()
        mGroupModel?.queryDevices(object : IThingDataCallback<List<GroupDeviceDetailBean?>?> {
            override fun onSuccess(resultList: List<GroupDeviceDetailBean?>?) {
                val addedList: MutableList<GroupDeviceDetailBean?> = ArrayList()
                val unBindList: MutableList<GroupDeviceDetailBean?> = ArrayList()
                resultList?.forEach {
                    if (mMode == GroupEnum.CREATE) {
                        // 网关添加新组时将自身加进去备选项
                        if (it?.deviceBean?.devId == mGroupBuilder?.devId && it?.isOnline == true) {
                            it.isChecked = true
                            addedList.add(it)
                        } else {
                            unBindList.add(it)
                        }
                    } else {
                        // In edit mode the item's own isChecked flag decides which list it goes
                        // in.
                        if (it?.isChecked == true) {
                            addedList.add(it)
                        } else {
                            unBindList.add(it)
                        }
                    }
                }
                mView?.updateAddDeviceList(addedList, unBindList)
                mView?.loadFinish()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                showGroupDataFail(errorCode ?: "", errorMessage ?: "")
            }
        })
    }

    /**
     * Errors are shown, and loading ended, only while both activity and view are still attached.
     * After onDestroy they are dropped silently.
     */
    private fun showGroupDataFail(errorCode: String, errorMsg: String) {
        mActivity?.let {
            if (mView != null) {
                NetworkErrorHandler.showErrorTip(it, errorCode, errorMsg)
                mView?.loadFinish()
            }
        }
    }

    /**
     * The default name uses the first added device's name and the room comes from
     * getDefaultRoomId. With no added devices the name is empty and roomId is -1.
     */
    private fun showInputNameDialog(){
        val size = mView?.getAddedDeviceList()?.size ?: 0
        var defaultName = ""
        var roomId = -1L
        if(size > 0){
            defaultName = mView!!.getAddedDeviceList()[0].deviceBean.name ?: ""
            roomId = mView!!.getAddedDeviceList().getDefaultRoomId()
        }
        mActivity?.let {
            it.showAddRoomDialog(roomId, it.getString(com.calverex.smart.group.R.string.group_add_default_name, defaultName)) { name, selectedRoomId ->
                mGroupBuilder?.setGroupName(name)
                mGroupBuilder?.setGroupBindRoomid(selectedRoomId)
                createGroup()
            }
        }
    }

    /**
     * Creation does not start when operateGroup could not show its dialog.
     */
    fun createGroup() {
        val operateGroup = operateGroup() ?: return
        mGroupModel?.createGroup(operateGroup)
    }

    /**
     * The selection is copied into the builder first, so both create and save see the view's
     * current choice.
     */
    override fun doConfirm() {
        mGroupBuilder?.setAllSelectedBeans(addedDevices)

        if(mMode == GroupEnum.CREATE) {
            // Only the create path checks the network first; on failure it shows an error and
            // stops before the name dialog.
            if (!NetworkUtil.networkAvailable(mActivity)) {
                NetworkErrorHandler.showErrorTip(mActivity, "103")
                return
            }
            showInputNameDialog()
            return
        }

        saveGroup()
    }

    /**
     * Releases the model and handler, then clears activity and view so pending callbacks stop
     * touching the UI.
     */
    override fun onDestroy() {
        super.onDestroy()

        mGroupModel?.onDestroy()
        mHandler.destroy()
        mActivity = null
        mView = null
    }

    fun saveGroup() {
        // The model is cast to IProxyGroupModel to check for pending changes. When there are none,
        // the screen closes without showing a progress dialog or calling the model.
        if ((mGroupModel as IProxyGroupModel).isDataEmpty()) {
            mView?.finishActivity()
            return
        }
        val operateGroup = operateGroup() ?: return
        mGroupModel?.saveGroup(operateGroup)
    }

}
