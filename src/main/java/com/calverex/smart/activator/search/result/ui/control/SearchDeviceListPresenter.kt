package com.calverex.smart.activator.search.result.ui.control

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.ui.inter.ISearchDeviceListView
import com.calverex.smart.activator.search.result.util.addDevListCardToHomePage
import com.calverex.smart.activator.search.result.util.isOpenDiyHome
import com.calverex.smart.activator.search.result.util.RelationBean
import com.calverex.smart.activator.search.result.viewmodel.SearchActiveViewModel
import com.calverex.smart.activator.ui.kit.ActivatorExtraFeatureManager
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SearchDeviceListPresenter(
    private val mContext: Context,
    private val mSearchActiveViewModel: SearchActiveViewModel,
    private val mView: ISearchDeviceListView,
    private var mGatewayId: String?
) {

    private var isShowingInputWifi = false
    private var isShowingMatterThreadGw = false
    private var hasQueriedSsidList = false
    private var hasQueriedSsidListShow = false
    private var isShowedWifiInput = false

    private var needWifiDevice: ThingDisplayActiveBean? = null
    private var bleWiredDevice: ThingDisplayActiveBean? = null

    private var mDeviceRelationMap = mutableMapOf<String, RelationBean?>()
    private var mPreDefaultDeviceRelationMap = mutableMapOf<String, RelationBean?>()
    private val autoBindLogicScope = CoroutineScope(Dispatchers.Default)
    /**
     * Evaluated once on first use; later changes to the setting are not seen by this presenter.
     */
    private val autoAddDevice2DiyHome by lazy {
        // 未开启自定义家庭时不自动添加设备
        isOpenDiyHome()
    }

    private var mDeviceIsAddHomeSet = mutableSetOf<String>()

    private var isStartAllDevice = false

    private val handledSuccessList = arrayListOf<String>()

    private val _successDeviceMoreInfoGuideLiveData =
        MutableLiveData<SuccessDeviceMoreInfoBean>()

    internal val successDeviceMoreInfoGuideLiveData: MutableLiveData<SuccessDeviceMoreInfoBean> =
        _successDeviceMoreInfoGuideLiveData
    private var supportDevNameEditable = ActivatorExtraFeatureManager.enableDeviceNameEdit
    private var supportSubRelationEditable = ActivatorExtraFeatureManager.supportSubRelationEdit
    private var dismissHandler: Handler? = null

    private var mMatterGwId: String? = null
    private var mIThingBlueMeshDevice: IThingBlueMeshDevice? = null
    private var firstSuccess = false

    /**
     * 绑定房间的网关设备
     */
    private var mGatewayBean: DeviceBean? = ThingActivatorDeviceCoreKit.getDataInstance().getDev(mGatewayId)

    /**
     * 当前显示的 Matter 取消弹窗及其对应设备的 uniqueId
     */
    private var mMatterCancelDialogPair: Pair<String, ThingCommonDialog?>? = null

    /**
     * 是否开启绑定diy自定义家庭，总开关
     */
    private var isOpenDiyHome = isOpenDiyHome()

    internal val successUuidList = mutableListOf<String>()

    /**
     * 将设备添加到 diy 自定义家庭大卡
     */
    private fun addDevCardToHomePage(callback: () -> Unit) {
        // Only the ids collected in mDeviceIsAddHomeSet at this moment are sent; the result
        // arguments are ignored.
        addDevListCardToHomePage(
            mDeviceIsAddHomeSet.toList()
        ) { _, _ ->
            callback()
        }
    }

    /**
     * The callback must run once both the room binding and the home card step have finished. Each
     * flag is false only while its step is pending, and each completion handler calls back only if
     * the other flag is already true.
     */
    private fun bindHomeDevInfo(callback: () -> Unit) {
        var isHomeALLDevAddFlag = true
        var isHomeCardAddFlag = true
        if (TextUtils.equals(mSearchActiveViewModel.sourceFrom, "zigbeeInstallCode")) {
            val successData = mView.successData
            if (successData.isNotEmpty()) {
                ProgressUtils.showLoadingViewFullPage(mContext)
                isHomeALLDevAddFlag = false
                // In the install-code flow only the first successful device is bound, and its id
                // is expected to be non-null here.
                val firstDevId = successData.first().successDevId!!
                bindDevIntoSubSpace(firstDevId) {
                    isHomeALLDevAddFlag = true
                    if (isHomeCardAddFlag) {
                        callback()
                    }
                }
            }
        } else {
            // 室内绑定大家庭逻辑
            if (ActivatorContext.mCurrentRoomId > 0) {
                val successData = mView.successData
                // A device that already has any entry in mDeviceRelationMap is skipped, even one
                // whose isChoose was later cleared. Devices with no id are skipped too.
                val needBindSpaceList = successData.filter {
                    mDeviceRelationMap[it.successDevId] == null && it.successDevId != null

                }

                // Every id is non-null after the filter above, so the empty fallback is not
                // reached.
                val deviceIds = needBindSpaceList.map { it.successDevId ?: "" }

                // 当前有设备可以添加进空间时, 再进行绑定
                if (deviceIds.isNotEmpty()) {
                    isHomeALLDevAddFlag = false
                    ProgressUtils.showLoadingViewFullPage(mContext)
                    bindSuccessDevList2SubSpace(
                        succeedDevListNoRoomList = deviceIds,
                        callback = {
                            isHomeALLDevAddFlag = true
                            if (isHomeCardAddFlag) {
                                callback()
                            }
                        }
                    )
                }
            }
        }

        if (isOpenDiyHome) {
            if (autoAddDevice2DiyHome) {
                val gatewaySubIds = mView.successData.map {
                    it.successDevId
                }.filterNotNull()
                // Ids in handledSuccessList are left out. Because this is a set, devices already
                // queued from earlier calls are not added twice.
                mDeviceIsAddHomeSet.addAll(
                    gatewaySubIds.filter { handledSuccessList.contains(it).not() }
                )
            }

            if (mDeviceIsAddHomeSet.isNotEmpty()) {
                // 大卡设备添加逻辑
                isHomeCardAddFlag = false
                ProgressUtils.showLoadingViewFullPage(mContext)
                addDevCardToHomePage {
                    isHomeCardAddFlag = true
                    if (isHomeALLDevAddFlag) {
                        callback()
                    }
                }
            }
        }

        // This covers the case where neither step started, for example no room and nothing to add
        // to the card, so the callback runs at once.
        if (isHomeALLDevAddFlag && isHomeCardAddFlag) {
            callback()
        }
    }

    private fun autoBind(
        gwId: String,
        subDevIds: MutableList<String>,
        isOpenPanel: Boolean
    ) {
        logi("autoBind : gwId = $gwId,subDevIds = $subDevIds")
        ThingActivatorCoreKit.getCommonBizOpt()
            .autoBindSubDevice2Gateway(gwId, subDevIds,
                object : Business.ResultListener<Boolean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        // Success and failure both finish the page, so the bind result never holds
                        // the user here.
                        loge("autoBindSubDevice2Gateway fail !!")
                        finishActivity(isOpenPanel)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?
                    ) {
                        loge("autoBindSubDevice2Gateway onSuccess !!$bizResult")
                        finishActivity(isOpenPanel)
                    }
                })
    }

    private fun closePage(isOpenPanel: Boolean = true) {
       // Room and home card binding must finish before the exit logic runs.
       bindHomeDevInfo {
           handleExitLogic(isOpenPanel)
       }

    }

    private fun bindDevIntoSubSpace(devId: String, onSuccess: (() -> Unit)? = null) {
        // 添加成功的设备, 没有设备所在空间属性时，不需要再进行下一步操作
        val relationBean = mPreDefaultDeviceRelationMap[devId]
        // If relation bean is not null, but map does not have a child id, append child id
        if (relationBean != null && mDeviceRelationMap[devId] == null) {
            SDKOperateManager.addDevice2SubRelation(
                blockId = relationBean.bean.id,
                devId = devId,
                object : IResultCallback {
                    // A failure is reported through the same callback, so the exit flow still goes
                    // on when the relation cannot be added.
                    override fun onError(code: String?, error: String?) {
                        onSuccess?.invoke()
                    }

                    override fun onSuccess() {
                        onSuccess?.invoke()
                    }
                }
            )
        } else {
            onSuccess?.invoke()
        }
    }

    private fun bindSuccessDevList2SubSpace(
        succeedDevListNoRoomList: List<String>,
        callback: (() -> Unit)?
    ) {
        SDKOperateManager.addDeviceListToSubRelation(
            blockId = ActivatorContext.mCurrentRoomId,
            devIds = succeedDevListNoRoomList,
            object : IResultCallback {
                // After the error toast the callback still runs, so the waiting exit logic is not
                // left blocked.
                override fun onError(code: String?, error: String?) {
                    ThingToast.show(mContext, "${mContext.getString(R.string.fail)} $error")
                    callback?.invoke()
                }

                override fun onSuccess() {
                    callback?.invoke()
                }
            }
        )

    }

    private fun cancelProcessingView() {
        val processingList = mView.allData.filter {
            it.deviceState == ThingDeviceStateEnum.DEVICE_PROCESSING_STATE
        }
        // Nothing to cancel, so the view is not called with an empty list.
        if (processingList.isEmpty()) {
            return
        }
        mView.itemCancelEffect(processingList)
    }

    private fun clearWifiInfo() {
        isShowedWifiInput = false
        mView.resetWifiInfo()
        // Only activatable devices that need Wi-Fi are cancelled when the Wi-Fi info is cleared.
        var needCancelList = mView.allAvailableData.filter {
            it.isActivatable && it.isNeedWifiDevice
        }
        // 跳过配网信息输入时，多模设备不取消
        if (mView.isClickSkip()) {
            needCancelList = needCancelList.filter {
                !it.isSupport(ThingDeviceActiveModeEnum.MULT_MODE)
            }
        }
        mView.itemCancelEffect(needCancelList)
    }

    private fun dismissCancelMatterDeviceDialog(bean: ThingDisplayActiveBean) {
        if (bean.isMatterDevice && mMatterCancelDialogPair != null) {
            // A dialog is dismissed only when it belongs to this device's uniqueId. The pair is
            // cleared only if a dialog was actually present.
            if (TextUtils.equals(bean.uniqueId, mMatterCancelDialogPair!!.first)) {
                mMatterCancelDialogPair?.second?.let {
                    it.dismiss()
                    mMatterCancelDialogPair = null
                }
            }
        }
    }

    /**
     * 切换“添加到首页大卡”的选中状态
     */
    private fun onHomeCardAddClick(rootView: ActivatorEditDeviceInfoDialogViewBinding, view: View) {
        // The view tag holds the selected state. A null tag counts as unselected, so the first
        // click selects.
        if (view.tag == true) {
            view.tag = false
            rootView.tvHomecardAdd.setBackgroundResource(R.drawable.activator_room_unchoose)
            rootView.tvHomecardAdd.setTextColor(ThingTheme.B4().n2)
            return
        }
        view.tag = true
        rootView.tvHomecardAdd.setBackgroundResource(R.drawable.activator_room_choose)
        rootView.tvHomecardAdd.setTextColor(ThingTheme.B4().N2().n1)
    }

    private fun updateRelationInfo(relationInfo: Ref.ObjectRef<RelationBean>, element: RelationBean) {
        relationInfo.element = element
    }

    private fun editRoomRelation(
        relationInfo: RelationBean,
        devId: String,
        thingDisplayActiveBean: ThingDisplayActiveBean
    ) {
        // There are three cases. A chosen room is added on the server and recorded only on
        // success. An unchosen room that was already recorded is removed on the server. Otherwise
        // the choice is only kept locally.
        if (relationInfo.isChoose) {
            SDKOperateManager.addDevice2SubRelation(relationInfo.bean.id, devId, object : IResultCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    ThingToast.show(mContext, "${mContext.getString(R.string.fail)} $errorMsg")
                }

                override fun onSuccess() {
                    mDeviceRelationMap[devId] = relationInfo
                    ThingToast.show(mContext, mContext.getString(R.string.success))
                    thingDisplayActiveBean.deviceRoomName = relationInfo.bean.name
                    mView.itemInfoEdit(thingDisplayActiveBean)
                }
            })
        } else if (mDeviceRelationMap[devId] != null) {
            SDKOperateManager.deleteDeviceSubRelation(relationInfo.bean.id, devId, object : IResultCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    ThingToast.show(mContext, "${mContext.getString(R.string.fail)} $errorMsg")
                }

                override fun onSuccess() {
                    // The entry is kept with isChoose cleared rather than removed, so
                    // bindHomeDevInfo still treats this device as having a relation and will not
                    // bind it to the current room.
                    mDeviceRelationMap[devId]?.isChoose = false
                    ThingToast.show(mContext, mContext.getString(R.string.success))
                    thingDisplayActiveBean.deviceRoomName = ""
                    mView.itemInfoEdit(thingDisplayActiveBean)
                }
            })
        } else {
            // Storing the unchosen relation without a server call also marks the device as
            // handled, so the room binding at exit skips it.
            mDeviceRelationMap[devId] = relationInfo
        }
    }

}
