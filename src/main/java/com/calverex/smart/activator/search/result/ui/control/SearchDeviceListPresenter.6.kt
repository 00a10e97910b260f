package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.resumeactive.ThingResumeActiveBuilder
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.ui.adapter.BindRoomItemAdapter
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.e
import com.calverex.smart.activator.search.result.util.getRoomList
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.activator.search.result.util.isMultModeFirstActivateSuccess
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import kotlin.Triple
import kotlin.jvm.internal.Ref

class SearchDeviceListPresenter(
    val mSearchActiveViewModel: SearchActiveViewModel,
    val mContext: Context,
    val mView: ISearchDeviceListView,
) {

    private var bleWiredDevice: ThingDisplayActiveBean? = null

    var mDeviceIsAddHomeSet = HashSet<String>()

    private val handledSuccessList = ArrayList<String>()

    private var supportDevNameEditable = false

    private var supportSubRelationEditable = false

    private var isOpenDiyHome = false

    private val successUuidList = ArrayList<String>()



    fun successLogic(
        triple: Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>,
    ) {
        val activeViewModel = triple.first
        val activeDeviceName = triple.second
        val successDeviceMoreInfoBean = triple.third
        i(
            "livedata , activeViewModel = "
                + (activeViewModel) + "," + "activeDeviceName = " + (activeDeviceName.getName()) + "," + activeDeviceName.getNodeId() + "," + activeDeviceName.getUuid() + "," + activeDeviceName.getDevId())
        val successList = mView.getSuccessData()
        if (successList != null && !successList.isEmpty()) {
            for (currentData in successList) {
                // A device that already shows in the success list is ignored, matched by dev id
                // when one is set, else by uuid. The same device can report success more than
                // once, and this stops a second success effect.
                if (((currentData.successDevId != null && !currentData.successDevId!!.isEmpty()) && TextUtils.equals(
                        currentData.successDevId,
                        activeDeviceName.getDevId()))
                    || TextUtils.equals(currentData.successDevId, activeDeviceName.getUuid())
                ) {
                    e("current device is already success in list!!!,id = " + activeDeviceName.getDevId())
                    return
                }
            }
        }
        // A null mode means success came through mqtt rather than an active flow, so the uuid is
        // recorded.
        if (activeViewModel == null) {
            // 证明从 mqtt 流程进入
            i("success by mqtt!")
            successUuidList.add(activeDeviceName.getUuid())
        }

        var currentData: ThingDisplayActiveBean? =
            getCurrentDataInList(activeDeviceName, activeViewModel)
        if (currentData == null) {
            i("currendata is new one !")
            currentData = ThingDisplayActiveBean(activeDeviceName)
        }

        this.refreshMoreGuideInfo(successDeviceMoreInfoBean)

        currentData.setSuccessDeviceMoreInfoBean(successDeviceMoreInfoBean)

        if (!TextUtils.isEmpty(activeDeviceName.getName())) {
            currentData.setDeviceName(activeDeviceName.getName())
        }

        if (!TextUtils.isEmpty(activeDeviceName.getIconUrl())) {
            currentData.setDeviceIcon(activeDeviceName.getIconUrl())
        }

        // 激活成功效果
        mView.itemSuccessEffect(currentData)

        saveWifiInfo(currentData, activeDeviceName)

        dismissCancelMatterDeviceDialog(currentData)

        // Set after the success effect so later reports for this device hit the duplicate check
        // above.
        currentData.setSuccessDevId(activeDeviceName.getDevId())
        if (mSearchActiveViewModel.isNeedStartEzScan && currentData.isMultiModeDevice && activeDeviceName.getWifiEnableState() != 1) {
            startEZScan()
        }

        if (currentData.isMultiModeDevice) {
            // In a batch, while more multi-mode devices remain, the batch resumes with them and
            // returns here, so goNextDeviceActivate is skipped.
            if (activeViewModel === ThingDeviceActiveModeEnum.BLE_WIFI_BATCH && mSearchActiveViewModel.isMutilModeBatchActiving) {
                val devices = remainingBatchMultiDevice
                if (!devices.isEmpty()) {
                    val list =
                        ArrayList<ThingActivatorScanDeviceBean?>(devices.size)
                    for (bean in devices) {
                        list.add(bean.getScanDeviceBean())
                    }
                    resumeActiveDevices(
                        ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                        ThingResumeActiveBuilder(list)
                    )
                    mView.itemProcessEffect(devices)
                    return
                }
            } else {
                logd("wifi state:" + activeDeviceName.getWifiEnableState())
                // The first-success flags are set only once, for a batch device whose wifi state
                // is not 1.
                if (this.isUseBatch() && activeDeviceName.getWifiEnableState() != 1 && !getFirstSuccess()) {
                    this.setFirstSuccess(true)
                    if (!isMultModeFirstActivateSuccess) {
                        isMultModeFirstActivateSuccess = true
                    }
                }
            }
        }
        goNextDeviceActivate()
    }



    fun cancelActiveDevice(bean: ThingDisplayActiveBean) {
        // The supported type list must hold at least one non-null entry; an empty list throws
        // here.
        val oldModeEnum = bean.getScanDeviceBean().getSupprotActivatorTypeList().get(0)!!
        logi(" ---- cancelActiveDevice : activeMode = " + oldModeEnum + " ")
        // LIGHTNING wins at any position in the list; otherwise the first entry decides the
        // branch.
        val activeModeEnum =
            if (bean.getScanDeviceBean().getSupprotActivatorTypeList()
                    .contains(ThingDeviceActiveModeEnum.LIGHTNING)
            ) ThingDeviceActiveModeEnum.LIGHTNING
            else oldModeEnum
        when (activeModeEnum) {
            ThingDeviceActiveModeEnum.LIGHTNING -> {
                d("lightning devices cancel click : " + bean.getDeviceName())
                val allList = getAllTypeDevice(activeModeEnum)

                if (allList.size > 1) {
                    // 显示 闪电候正在激活的子设备大于1个，点击就不会立即取消，让用户选择去取消哪一个
                    showMeshCancelDialog(bean.getDeviceName(), allList, activeModeEnum)
                } else {
                    mView.itemCancelEffect(allList)
                    mSearchActiveViewModel.cancelActive(activeModeEnum)
                }
            }

            // Returns early, so goNextDeviceActivate is not reached.
            ThingDeviceActiveModeEnum.SUB -> {
                d("sub devices cannot cancel active !")
                return
            }

            ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.MULT_MODE -> {
                if (bean.isActiving) {
                    logi("cancelActiveDevice: BLE_WIFI And MULT_MODE cancelActivate: " + bean.uniqueId)
                    // In a batch only this device is cancelled, by uniqueId; otherwise the whole
                    // mode is cancelled.
                    if (mSearchActiveViewModel.isMutilModeBatchActiving) {
                        mSearchActiveViewModel.cancelActive(
                            ThingDeviceActiveModeEnum.BLE_WIFI_BATCH,
                            bean.uniqueId
                        )
                    } else {
                        mSearchActiveViewModel.cancelActive(activeModeEnum)
                    }
                }

                mView.itemCancelEffect(arrayListOf(bean))
                if (mSearchActiveViewModel.isNeedStartEzScan) {
                    // 没有可激活或激活中的设备时重新开始 EZ 扫描
                    val disPlayBeans = getAllTypeDevice(activeModeEnum)

                    // EZ scan restarts only when no device of this mode is left activatable or
                    // activating.
                    var disPlayList = disPlayBeans.filter { bean -> bean.isActivatable || bean.isActiving }
                    if (disPlayList.isEmpty()) {
                        startEZScan()
                    }
                }
            }

            ThingDeviceActiveModeEnum.ZIGBEE_SUB -> {
                // 判断网关是否支持热插拔
                if (getGatewayIsSupportPlugPlay()) {
                    mView.itemCancelEffect(arrayListOf(bean))
                    mSearchActiveViewModel.cancelActive(activeModeEnum)
                } else {
                    d("zigbee by sub devices cannot cancel active !")
                    return
                }
            }

            ThingDeviceActiveModeEnum.SIGMESH_SUB -> {
                val disPlayBeans = getAllTypeDevice(activeModeEnum)
                // Counts activatable as well as activating devices, but the mode is cancelled only
                // when the clicked device is activating.
                val disPlayList = disPlayBeans.filter { bean -> bean.isActivatable || bean.isActiving }
                logi("SIGMESH_SUB deviceList = $disPlayList", "Business")
                if (disPlayList.size > 1) {
                    showMeshCancelDialog(bean.getDeviceName(), disPlayList, activeModeEnum)
                } else {
                    if (bean.isActiving) {
                        mSearchActiveViewModel.cancelActive(activeModeEnum)
                    }
                    mView.itemCancelEffect(disPlayList)
                }
            }

            ThingDeviceActiveModeEnum.MESH_SUB -> {
                // mesh子设备
                if (bean.isActivatable) {
                    mView.itemCancelEffect(listOf(bean))
                    return
                }
                val disPlayBeans = getAllTypeDevice(activeModeEnum)

                // Only activating devices count here, unlike SIGMESH_SUB.
                val disPlayList = disPlayBeans.filter { it.isActiving }
                if (disPlayList.size > 1) {
                    showMeshCancelDialog(bean.getDeviceName(), disPlayList, activeModeEnum)
                } else {
                    mView.itemCancelEffect(disPlayList)
                    mSearchActiveViewModel.cancelActive(activeModeEnum)
                }
            }

            ThingDeviceActiveModeEnum.BEACON -> {
                if (bean.isActiving) {
                    // Cancelled by uniqueId so other beacon devices keep going.
                    mSearchActiveViewModel.cancelActive(activeModeEnum, bean.uniqueId)
                }
                // 只处理当前设备
                mView.itemCancelEffect(listOf(bean))
            }

            ThingDeviceActiveModeEnum.MATTER_DISCOVERY -> {
                showCancelMatterDeviceDialog(bean)

            }

            ThingDeviceActiveModeEnum.BLE_WIRED -> {
                // A device with an error is reset to no selected mode and shown for retry instead
                // of cancelled.
                bleWiredDevice = null
                if (bean.getErrorMsg()?.isNotEmpty() == true) {
                    bean.setSelectedActiveModeEnum(null)
                    mView.itemRetryEffect(arrayListOf(bean))
                } else {
                    mView.itemCancelEffect(arrayListOf(bean))
                }
            }

            else -> {
                if (bean.isActiving) {
                    mSearchActiveViewModel.cancelActive(activeModeEnum)
                }
                mView.itemCancelEffect(arrayListOf(bean))
            }
        }


        // Every branch without an early return moves on to the next device.
        goNextDeviceActivate()
    }

    fun cancelResumeActiveDevice(bean: ThingDisplayActiveBean) {
        logd("pause cancelResumeActiveDevice:" + bean.deviceState)
        val activePauseState = mSearchActiveViewModel.mActivePauseState
        // Only config stage 2 assigns an error message and effect; other stages just cancel below.
        if (null != activePauseState.getValue() && activePauseState.getValue()!!
                .getConfigStage() == 2
        ) {
            val statusStr = activePauseState.getValue()?.getStatus().toString()
            // Status is compared as text against the error code strings; any other status falls
            // back to the timeout message.
            if (statusStr == (ThingDeviceActiveErrorCode.NOT_FOUND_ROUTER.getErrorCode())) {
                bean.errorMsg =
                    getString(R.string.thing_activator_not_find_wifi)
            } else if (statusStr == (ThingDeviceActiveErrorCode.WIFI_PASSWORD_ERROR.getErrorCode())) {
                bean.errorMsg =
                    getString(R.string.thing_activator_wifi_password_error)
            } else if (statusStr == (ThingDeviceActiveErrorCode.CANNOT_NOT_CONNECT_ROUTER.getErrorCode())) {
                bean.errorMsg =
                    getString(R.string.config_ble_wifi_connot_connect_router)
            } else {
                // 配网超时
                bean.errorMsg =
                    getString(R.string.thing_activator_add_device_timeout)
            }
            bean.setErrorCode(activePauseState.getValue()?.getStatus().toString())
            // Status 3 shows a retry effect, any other status a failure effect.
            if (activePauseState.getValue() != null && activePauseState.getValue()!!
                    .getStatus() == 3
            ) {
                this.mView.itemRetryEffect(arrayListOf(bean))
            } else {
                this.mView.itemFailureEffect(arrayListOf(bean))
            }
        }

        val activeMode = bean.getScanDeviceBean().getSupprotActivatorTypeList().get(0)!!
        mSearchActiveViewModel.cancelActive(activeMode)
        // Cleared so the same pause state isn't handled twice.
        activePauseState.setValue(null)
        goNextDeviceActivate()
    }

    fun editDeviceInfo(thingDisplayActiveBean: ThingDisplayActiveBean) {
        // Looked up by success dev id; a device not found shows a save failure toast and no
        // dialog.
        val device = ThingActivatorDeviceCoreKit.getDataInstance()
            .getDev(thingDisplayActiveBean.getSuccessDevId())
        if (null == device) {
            ThingToast.show(
                mContext,
                mContext.getString(R.string.group_save_fail)
            )
            return
        }
        val rootView =
            ActivatorEditDeviceInfoDialogViewBinding.inflate(
                LayoutInflater.from(mContext)
            )
        // Shared by reference so the room click listener and the done listener see the same
        // selection.
        var relationInfo = Ref.ObjectRef<RelationBean?>()
        val roomList: List<RelationBean>? = getRoomList()

        if (this.isOpenDiyHome) {
            // The auto-add to the DIY home runs once per device id; handledSuccessList keeps it
            // from re-adding a device the user has since deselected when the dialog opens again.
            if (this.getAutoAddDevice2DiyHome() && !this.handledSuccessList.contains(
                    device.getDevId()
                )
            ) {
                this.handledSuccessList.add(device.getDevId())
                this.mDeviceIsAddHomeSet.add(device.getDevId())
            }
            rootView.tvHomecard.setVisibility(View.VISIBLE)
            rootView.tvHomecardAdd.setVisibility(View.VISIBLE)

            if (this.mDeviceIsAddHomeSet.contains(device.getDevId())) {
                rootView.tvHomecardAdd
                    .setBackgroundResource(R.drawable.activator_room_choose)
                rootView.tvHomecardAdd
                    .setTextColor(ThingTheme.B4().N2().n1)
            } else {
                rootView.tvHomecardAdd
                    .setBackgroundResource(R.drawable.activator_room_unchoose)
                rootView.tvHomecardAdd.setTextColor(ThingTheme.B4().n2)
            }

            // Toggles membership first, then restyles from the new state.
            rootView.tvHomecardAdd.setOnClickListener(View.OnClickListener { v: View? ->
                if (this.mDeviceIsAddHomeSet.contains(device.getDevId())) this.mDeviceIsAddHomeSet.remove(
                    device.getDevId()
                )
                else this.mDeviceIsAddHomeSet.add(device.getDevId())

                if (this.mDeviceIsAddHomeSet.contains(device.getDevId())) {
                    rootView.tvHomecardAdd
                        .setBackgroundResource(R.drawable.activator_room_choose)
                    rootView.tvHomecardAdd
                        .setTextColor(ThingTheme.B4().N2().n1)
                } else {
                    rootView.tvHomecardAdd
                        .setBackgroundResource(R.drawable.activator_room_unchoose)
                    rootView.tvHomecardAdd
                        .setTextColor(ThingTheme.B4().n2)
                }
            })
        } else {
            rootView.tvHomecard.setVisibility(View.GONE)
            rootView.tvHomecardAdd.setVisibility(View.GONE)
        }

        // With no rooms or no relation editing the room list is hidden and relationInfo stays
        // null.
        if (roomList == null || roomList.isEmpty() || !supportSubRelationEditable) {
            rootView.tvRoomBind.setVisibility(View.GONE)
            rootView.roomRv.setVisibility(View.GONE)
        } else {
            rootView.tvRoomBind.setVisibility(View.VISIBLE)
            rootView.roomRv.setVisibility(View.VISIBLE)
            // Preselects the device's current room, if roomListFilterChooseItem finds one.
            relationInfo.element = this.roomListFilterChooseItem(device, roomList)
            val roomAdapter = BindRoomItemAdapter(mContext, roomList)
            roomAdapter.setOnItemClickListener { bean: RelationBean ->
                if (bean == relationInfo.element) return@setOnItemClickListener
                relationInfo.element = bean
                i("current choice = " + bean.name)
            }

            rootView.roomRv.setLayoutManager(FlexboxLayoutManager(mContext))
            rootView.roomRv.setAdapter(roomAdapter)
        }
        rootView.devieNameEt.setEnable(supportDevNameEditable)
        rootView.devieNameEt.setEditTextStr(device.getName())

        ThingCommonDialog.Builder(mContext)
            .setTitle(getString(R.string.thing_activator_pairing_edit_alert_title))
            .setDismissOnTouchOutside(false)
            .setCustomView(rootView.getRoot())
            .setDismissOnAction(false)
            .setPositiveButton(
                getString(R.string.action_done),
                EditDeviceInfoDoneListener(rootView, this, device, relationInfo, thingDisplayActiveBean)
            )
            .setNegativeButton(
                getString(R.string.action_cancel),
                EditDeviceInfoCancelListener()
            )
            .show()
    }

    fun failureJump(bean: ThingDisplayActiveBean) {
        // Already-bound errors get their own tip instead of the failure dialog.
        if (bean.errorCode == "DEVICE_ALREADY_BIND") {
            showDevAlreadyBindTip(bean)
            return
        }
        // An empty error message falls back to the timeout text.
        var titleRes = if (TextUtils.isEmpty(bean.errorMsg)
        )
            getString(R.string.thing_activator_add_device_timeout)
        else bean.errorMsg

        val contentBuilder = StringBuilder()
        // Matter devices take title and content from the error code mapping, replacing errorMsg;
        // each content line starts with a newline and a bullet.
        if (bean.isMatterDevice) {
            val errorInfoBean =
                ErrorCodeMappingController.getErrorInfoByCode(bean.errorCode)
            titleRes = errorInfoBean.errorTitle

            errorInfoBean.errorContents?.forEach {
                contentBuilder.append("\n")
                contentBuilder.append("·").append(getString(it.contentRes))
            }
        } else {
            errorContentAssembly(bean, contentBuilder)
        }

        ThingCommonDialog.Builder(mContext)
            .setTitle(titleRes)
            .setMessageGravity(Gravity.START)
            .setMessage(contentBuilder.toString())
            .setPositiveButton(
                mContext.getString(R.string.thing_alert_confirm)
            )
            .setDismissOnTouchOutside(true)
            .show()
    }
}
