/*
 * Drives the firmware upgrade screen: view actions call into an IOtaModel, and the model is given
 * the handler whose messages handleMessage dispatches by what code. Each fetched firmware list is
 * kept twice: a working list, from which every succeeded firmware is removed, and an untouched
 * copy for places that still need removed entries. mOtaStatus and mCurrentOtaType form the shared
 * state. They are set from the fetched list or from pushed status beans, and they drive the
 * back-key rules, the forced-upgrade exit path and the suppression of repeated pushes. A full
 * success ends with a delayed WHAT_OTA_FINISH message that closes the page once.
 */
package com.calverex.smart.ota.ui.kit.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import androidx.annotation.IntRange
import com.alibaba.fastjson.JSON
import com.calverex.sdk.device.enums.UpgradeModeEnum
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.bean.NotificationBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BeaconMethod
import com.calverex.smart.ota.ui.kit.bean.GalaxyLinkMethod
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker
import com.calverex.smart.ota.ui.kit.bean.MeshMethod
import com.calverex.smart.ota.ui.kit.bean.MyUpgradeClickChecker
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.ota.ui.kit.bean.UpgradeStatusEnum
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.calverex.smart.ota.ui.kit.model.IOtaModel
import com.calverex.smart.ota.ui.kit.model.OtaUpgradeModel
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.FirmwareUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.panel.ota.OTAResultEvent
import com.calverex.smart.panel.ota.service.AbsOtaCallerService
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.event.EventSender
import java.util.concurrent.atomic.AtomicBoolean

/**
 * OTA 固件升级模块 Presenter。
 *
 * 本类负责 OTA 升级页面的业务逻辑编排，包括：
 *
 *  - 设备固件信息的获取与展示
 *  - OTA 升级的触发与状态流转
 *  - 蓝牙/Mesh/Beacon 设备的返回键处理
 *  - 升级过程中的进度查询与 UI 状态同步
 *  - 升级失败、超时等异常状态处理
 *  - 自动升级开关管理
 *  - 消息路由分发
 *
 * 关联契约：[OtaUpgradeContract.IOtaPresenter] 定义了 Presenter 对 View 暴露的能力接口；
 * [OtaUpgradeContract.IFirmwareUpgradeView] 定义了 View 方法的回调。
 *
 * @property context Context
 * @property devId   目标设备 ID
 * @property view    View 层绑定的接口实例
 */
class OtaUpgradePresenter(
    private val context: Context,
    private val devId: String,
    private val view: OtaUpgradeContract.IFirmwareUpgradeView
) : BasePresenter(), OtaUpgradeContract.IOtaPresenter {

    /** Model 层实例 — 数据获取与状态查询 */
    private val mModel: IOtaModel by lazy {
        // Built on first use and handed the presenter's handler, so the results of the model calls
        // below are read back in handleMessage rather than returned.
        OtaUpgradeModel(devId, context, mHandler)
    }

    /** OTA 调用服务 — 用于通知强制升级时的返回行为 */
    private val mOtaCallerService: AbsOtaCallerService? by lazy { initOtaCallService() }

    /**
     * 当前固件列表。
     * 与 [mOriginData] 的区别在于：固件升级成功后会从本列表中移除。
     */
    private var mFirmwareList: MutableList<UpgradeInfoBean> = ArrayList()

    /** 当前升级任务的固件类型 — 用于定位 [mFirmwareList] 中的目标固件项 */
    @IntRange
    private var mCurrentOtaType: Int = DEFAULT_OTA_TYPE_INVALID

    /**
     * 当前 OTA 状态值。
     * 同时用于重复通知检测：上报状态与本值相同时视为重复通知。
     */
    private var mOtaStatus: Int = DEFAULT_OTA_TYPE_INVALID

    /** 已记录的升级进度 */
    private var mCurrentProgress: Int = 0

    /**
     * 升级完成标记 — 防止升级成功后多次处理退出页面消息。
     */
    private val isFinish = AtomicBoolean(false)

    /**
     * 原始固件数据备份 — 保存拉取到的原始固件列表，不受升级成功后的裁剪影响。
     */
    private var mOriginData: List<UpgradeInfoBean> = ArrayList()

    /**
     * 请求自动升级开关状态
     */
    override fun fetchAutoUpgradeSwitchStatus() {
        // The outcome is handled in handleMessage under codes 20 (state received) and 21 (failure,
        // which also hides the switch tab).
        mModel.getAutoUpgradeState()
    }

    /**
     * 修改自动升级开关状态
     *
     * @param open true=开启自动升级，false=关闭
     */
    override fun modifyAutoUpgradeSwitchStatus(open: Boolean) {
        // The outcome is handled under codes 22 and 23. On 23, the previous switch value is pushed
        // back to the view when the result supplies one.
        mModel.switchAutoUpgradeState(open)
    }

    /**
     * 请求固件信息
     */
    override fun requestFirmwareInfo() {
        // The list comes back as code 16 and is processed by handleFirmwareResult. resetUIState
        // reuses this call to redraw the page from fresh data.
        mModel.fetchFirmwareInfo()
    }

    /**
     * 启动升级
     * 通过升级点击校验器校验后执行升级
     */
    override fun startUpgrade() {
        // With no fetched list there is nothing to upgrade. The call is then a logged no-op, both
        // before the first code 16 result and after every entry has been removed by successful
        // upgrades.
        if (mFirmwareList.isEmpty()) {
            L.w(TAG, "None firmware found.")
            return
        }
        // A fresh checker is built from the current list on each call, and mModel.startUpgrade is
        // passed as the action it runs once its checks pass.
        getUpgradeClickChecker().check {
            mModel.startUpgrade()
        }
    }

    /**
     * 取消等待设备唤醒
     */
    override fun cancelForWaking() {
        val content = context.getString(R.string.ota_update_confirm_cancel_content)
        val confirm = context.getString(R.string.Confirm)
        val cancel = context.getString(R.string.cancel)
        val title = context.getString(R.string.ota_update_confirm_cancel_title)

        val cancelWakeListener = object : BooleanConfirmAndCancelListener {
            override fun onCancel(obj: Any?): Boolean {
                return true
            }

            override fun onConfirm(obj: Any?): Boolean {
                // Without a known firmware type (still -1), confirming only closes the dialog.
                // Otherwise the cancel request's outcome arrives as code 24 or 25.
                if (mCurrentOtaType != DEFAULT_OTA_TYPE_INVALID) {
                    mModel.cancelWaitingToWakeUp(mCurrentOtaType)
                }
                return true
            }
        }
        OtaDialogUtils.showConfirmAndCancelDialog(
            context,
            content, confirm,
            cancel,
            cancelWakeListener, title
        )
    }

    /**
     * 是否支持升级中动画展示
     * BLE Mesh（非 SigMesh WiFi）设备及 ability 为 5 的设备不支持动画
     *
     * @return true 支持动画，false 不支持
     */
    override fun isSupportAnimationInProgress(): Boolean {
        val deviceBean = DeviceUtils.getDeviceBean(devId)
        // && binds tighter than ||, so animation is off for a BLE Mesh device without SigMesh
        // WiFi, or when ability is 5. Example: isBleMesh=true and isSigMeshWifi=false gives false;
        // isBleMesh=true, isSigMeshWifi=true and ability=3 gives true. An unknown device (null
        // bean) keeps animation on.
        return deviceBean == null || !(deviceBean.isBleMesh && !deviceBean.isSigMeshWifi || deviceBean.ability == 5)
    }

    /**
     * BLE Mesh（非 SigMesh WiFi）设备或 ability 为 5 的设备正在升级时显示通知
     */
    override fun checkShowNotification() {
        if (!TextUtils.isEmpty(devId)) {
            val deviceBean = DeviceUtils.getDeviceBean(devId)
            // Uses the same device test as isSupportAnimationInProgress, but here an unknown
            // device means no notification. The notification is also shown only while mOtaStatus
            // counts as upgrading.
            if (deviceBean != null && (deviceBean.isBleMesh && !deviceBean.isSigMeshWifi || deviceBean.ability == 5)) {
                if (isUpgrading()) {
                    showNotification()
                }
            }
        }
    }

    /**
     * 处理返回键按压事件
     * 单点蓝牙/Mesh/Beacon 通道走蓝牙返回处理，其余走通用返回处理
     */
    override fun handleBackPressed() {
        // Single BLE, Mesh and Beacon channels first check whether an upgrade is running before
        // falling back to the common rules. Every other channel goes straight to those rules.
        if (mModel.getOtaMethod() == SingleBleMethod || mModel.getOtaMethod() == MeshMethod || mModel.getOtaMethod() == BeaconMethod) {
            dealBleOtaBackPressed()
        } else {
            dealCommonOtaBackPressed()
        }
    }

    /**
     * 释放 Model 资源
     */
    override fun destroy() {
        mModel.destroy()
    }

    /**
     * 获取当前 OTA 状态
     * @return 状态码
     */
    override fun getCurrentStatus(): Int {
        // Returns -1 until a firmware result or an accepted push sets it. It can differ from what
        // the view was told: the up-to-date branch stores -1 but reports 0.
        return mOtaStatus
    }

    /**
     * 是否允许升级
     * 根据固件列表判断是否可升级
     */
    override fun isCanUpgrade(): Boolean {
        // Uses the same list check that checkIfCanUpgradeDirectly uses to grey out the button.
        return OtaDataWrapper.checkIfCanUpgrade(mFirmwareList)
    }

    /**
     * 是否可控升级
     * 单点蓝牙通道始终为不可控；其他通道根据固件列表判断
     * @return true 可控，false 不可控
     */
    override fun isControllable(): Boolean {
        // A single BLE channel is never controllable, so whenever the common back handler sees it
        // upgrading, it shows the back-to-home dialog.
        if (mModel.getOtaMethod() == SingleBleMethod) {
            return false
        }
        return OtaDataWrapper.isControllable(mFirmwareList)
    }

    /**
     * 是否强制升级
     * @return true 强制，false 非强制
     */
    override fun isForceUpgrade(): Boolean {
        // Reads the working list, so the answer can change once entries are removed after success.
        return FirmwareUtils.isHardwareForceByList(mFirmwareList)
    }

    /**
     * 是否处于升级中状态
     */
    override fun isUpgrading(): Boolean {
        // Depends only on the status code, not on which firmware the status belongs to.
        return OtaDataWrapper.isUpgrading(mOtaStatus)
    }

    private fun initOtaCallService(): AbsOtaCallerService? {
        // Can yield null when no such service is registered. returnToRootPage then falls back to
        // finishing the activity itself.
        return MicroServiceManager.getInstance().findServiceByInterface(AbsOtaCallerService::class.java.name) as AbsOtaCallerService?
    }

    /**
     * Handles model results and the delayed finish message by what code, then always passes the
     * message on to the base class.
     */
    override fun handleMessage(msg: Message): Boolean {
        // The cast is unconditional, so every message reaching this handler must carry a Result in
        // obj, including WHAT_OTA_FINISH, which dealOtaStatusChanged posts with Result(bean).
        val result = msg.obj as Result
        when (msg.what) {
            // OTA 状态变化
            9 -> {
                // The bean is filtered by checkValidity inside dealOtaStatusChanged before any
                // state changes.
                dealOtaStatusChanged(result.getObj() as ThingDevUpgradeStatusBean)
            }

            // 固件信息获取成功
            16 -> {
                // Unchecked cast: the result for this code is expected to hold a list of
                // UpgradeInfoBean.
                handleFirmwareResult(result.getObj() as List<UpgradeInfoBean>)
            }

            // 请求失败
            17 -> {
                val errorCode = result.getErrorCode()
                if (errorCode != null) {
                    // This error code gets a dedicated dialog that leaves the page when dismissed.
                    // Any other non-null code goes to the shared network error tip, and a null
                    // code shows nothing.
                    if (!TextUtils.isEmpty(errorCode) && TextUtils.equals("ZIGBEE_UPGRADE_ING_ALREADY", errorCode)) {
                        val tip = context.getString(R.string.thing_device_upgrade_sub_device_update_max)
                        val confirm = context.getString(R.string.ota_I_know)
                        OtaDialogUtils.showTipDialog(context, tip, confirm) {
                            view.exitPage()
                        }
                    } else {
                        NetworkErrorHandler.showErrorTip(context, errorCode, result.getError())
                    }
                }
            }

            // SDK 缓存的升级进度
            18 -> {
                val cacheProgress = result.getObj() as ThingDevUpgradeStatusBean

                // A cached bean whose firmware type is -101 is ignored entirely.
                if (cacheProgress.getFirmwareType() != -101) {
                    L.i(TAG, "Has a firmware upgrading, type is: $mCurrentOtaType" +
                            ", status: ${cacheProgress.getStatus()}, progress is: ${cacheProgress.getProgress()}")
                    // 仅当尚未记录进度 && progress > 0 时，显示从SDK获取的进度
                    if (mCurrentProgress == 0 && (cacheProgress.getProgress() > 0)) {
                        // mCurrentProgress is written only here, so SDK progress is adopted at
                        // most once. Later cache results, or a first one with progress 0, fall
                        // through to showing the cached status instead. Example: progress 40 with
                        // nothing recorded forces status 2 and displays 40.
                        mCurrentProgress = cacheProgress.getProgress()
                        //强制更改到升级中状态
                        mOtaStatus = 2
                        // The firmware is chosen by status 2 from the working list, and the view
                        // gets -1 if none is in that status. mCurrentOtaType is left unchanged
                        // here.
                        val firmwareInfo: UpgradeInfoBean? = OtaDataWrapper.getFirstTargetStatusFirmware(2, mFirmwareList)
                        view.onUpgradeStatusChanged(2, firmwareInfo?.type ?: DEFAULT_OTA_TYPE_INVALID, mFirmwareList)
                        view.displayUpgrading(cacheProgress.getProgress(), cacheProgress.getRemainTime())
                    } else {
                        // 否则显示 SDK 缓存任务的状态
                        if (cacheProgress.getStatus() != null) {
                            L.i(TAG, "Local SDK has cached task in [${cacheProgress.getStatus()}] state.")
                            // Overwrites mOtaStatus with the cached status, which also changes how
                            // the next push is judged as a repeat.
                            mOtaStatus = cacheProgress.getStatus().getStatus()
                            view.onUpgradeStatusChanged(cacheProgress.getStatus().getStatus(), cacheProgress.getFirmwareType(), mFirmwareList)
                        }
                    }
                }
            }

            // 获取自动升级开关成功
            20 -> {
                val isAutoUpdate = result.getObj() as Boolean
                view.onAutoUpgradeStatusChanged(isAutoUpdate)
            }

            // 获取自动升级开关失败
            21 -> {
                view.hideAutoUpgradeSwitchTab()
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error)
            }

            // 设置自动升级开关成功
            22 -> {
                view.updateUpgradeInfo()
            }

            // 设置自动升级开关失败
            23 -> {
                //恢复开关前的状态
                if (result.getObj() != null) {
                    // The result object carries the switch value to restore. Without one, only the
                    // error tip is shown.
                    view.onAutoUpgradeStatusChanged(result.getObj() as Boolean)
                }
                NetworkErrorHandler.showErrorTip(context, result.errorCode, result.error)
            }

            // 取消等待唤醒成功
            24 -> {
                // A successful cancel refetches the firmware info, so the page is rebuilt from the
                // returned list rather than patched locally.
                L.i(TAG, "cancel wake up success.")
                //更新view
                resetUIState()
            }

            // 取消等待唤醒失败
            25 -> {
                L.w(TAG, "cancel wake up failure.")
                val error = result.getError()
                // Only a non-null error text is shown; otherwise the failure is just logged.
                if (error != null) {
                    val confirm = context.resources.getString(R.string.Confirm)
                    OtaDialogUtils.showTipDialog(context, error, confirm)
                }
            }

            WHAT_OTA_FINISH -> {
                // isFinish makes the exit happen once even if several finish messages are queued.
                // It is never cleared, so this presenter finishes at most once.
                if (!isFinish.get()) {
                    val upgradeStatus = result.getObj()
                    // Only a PID-mode status bean closes the previous activity and announces the
                    // device panel before leaving.
                    if (upgradeStatus is ThingDevUpgradeStatusBean && upgradeStatus.upgradeModelEnum == UpgradeModeEnum.PID) {
                        EventSender.closeBeforeActivity()
                        EventSender.sendDevControlPanelOpenedEvent(devId)
                    }
                    isFinish.set(true)
                    view.exitPage()
                }
            }
            else -> {}
        }
        return super.handleMessage(msg)
    }

    /**
     * 处理固件信息查询结果
     * @param data 固件升级信息列表
     */
    private fun handleFirmwareResult(data: List<UpgradeInfoBean>) {
        // 备份原始固件数据
        mOriginData = data.toMutableList()
        // toMutableList copies, so the working list and mOriginData are separate lists; removing a
        // succeeded entry from mFirmwareList leaves mOriginData whole. Both are replaced on every
        // fetch.
        mFirmwareList = data.toMutableList()
        // The checks run in a fixed order and the first match wins: upgrading (2), pending (13),
        // started (100), waiting to wake (5), new version (1), otherwise up to date. A list with
        // one firmware upgrading and another merely new therefore shows the upgrading state.
        if (FirmwareUtils.isHardwareUpdatingByList(data)) {
            L.i(TAG, "handleFirmwareResult, device is under upgrading.")
            mOtaStatus = 2
            // The type is taken from the first firmware in the same status. If none matches it is
            // -1, and no progress query is made.
            mCurrentOtaType = getCurrentOtaType(2, data)
            view.onUpgradeStatusChanged(2, mCurrentOtaType, data)
            // 主动获取进度
            if (mCurrentOtaType != DEFAULT_OTA_TYPE_INVALID && mCurrentProgress == 0) {
                // Progress is fetched only while none has been recorded, matching code 18, which
                // adopts SDK progress only when mCurrentProgress is 0.
                requestProgressWithStatusCheck(mCurrentOtaType)
            }
        } else if (FirmwareUtils.hasHardwarePendingByList(data)) {
            L.i(TAG, "handleFirmwareResult, device is under pending.")
            mOtaStatus = 13
            mCurrentOtaType = getCurrentOtaType(13, data)
            view.onUpgradeStatusChanged(13, mCurrentOtaType, data)
            // 主动获取进度
            if (mCurrentOtaType != DEFAULT_OTA_TYPE_INVALID && mCurrentProgress == 0) {
                requestProgressWithStatusCheck(mCurrentOtaType)
            }
        } else if (FirmwareUtils.hasHardwareLoadingByList(data)) {
            L.i(TAG, "handleFirmwareResult, device is under start.")
            mOtaStatus = 100
            mCurrentOtaType = getCurrentOtaType(100, data)
            view.onUpgradeStatusChanged(100, mCurrentOtaType, data)
            if (mCurrentOtaType != DEFAULT_OTA_TYPE_INVALID && mCurrentProgress == 0) {
                requestProgressWithStatusCheck(mCurrentOtaType)
            }
        } else if (FirmwareUtils.hasHardwareWaitForWaking(data)) {
            mOtaStatus = 5
            L.i(TAG, "handleFirmwareResult, device is waiting to be waked")
            mCurrentOtaType = getCurrentOtaType(5, data)
            view.onUpgradeStatusChanged(5, mCurrentOtaType, data)
            // Unlike the branches above, this query runs even when no firmware matched and the
            // type is -1.
            requestProgressWithStatusCheck(mCurrentOtaType)
        } else if (FirmwareUtils.hasHardwareUpdateByList(data)) {
            // mCurrentOtaType is not reset in this branch. The progress query below therefore uses
            // the type left from an earlier result (or -1 on first load), while the view is told
            // -1.
            mOtaStatus = 1
            L.i(TAG, "handleFirmwareResult, device has new version firmwares.")
            view.onUpgradeStatusChanged(1, -1, data)
            checkIfCanUpgradeDirectly(data)
            // 主动获取进度
            requestProgressWithStatusCheck(mCurrentOtaType)
        } else {
            // mOtaStatus becomes -1 while the view receives 0, so getCurrentStatus and isUpgrading
            // see -1 for an up-to-date device.
            mOtaStatus = DEFAULT_OTA_TYPE_INVALID
            L.i(TAG, "handleFirmwareResult, device all firmwares already latest version.")
            mCurrentOtaType = DEFAULT_OTA_TYPE_INVALID
            view.onUpgradeStatusChanged(0, -1, data)
        }
    }

    /**
     * 获取指定状态下的固件类型
     *
     * @param status 需要查询的状态值
     * @param data 待查询的升级信息列表
     * @return 匹配状态的固件类型，无匹配时返回 [DEFAULT_OTA_TYPE_INVALID]
     */
    private fun getCurrentOtaType(status: Int, data: List<UpgradeInfoBean>): Int {
        // When several firmwares share the status, the first one in list order decides.
        val bean = OtaDataWrapper.getFirstTargetStatusFirmware(status, data)
        return bean?.type ?: DEFAULT_OTA_TYPE_INVALID
    }

    /**
     * 按状态检查固件并触发进度获取
     *
     * @param type 固件类型
     */
    private fun requestProgressWithStatusCheck(type: Int) {
        // Forwards straight to fetchOtaProgress; no status is examined here, despite the name.
        fetchOtaProgress(type)
    }

    /**
     * 当状态为可升级时，检查是否可以直接升级。
     *
     * 不可升级时禁用升级按钮、更新开关说明文案，并在有原因时于顶部展示不可升级原因。
     *
     * @param res 固件列表
     */
    private fun checkIfCanUpgradeDirectly(res: List<UpgradeInfoBean>) {
        // Nothing happens when the list is empty or upgrading is allowed. The reason is computed
        // either way but used only when upgrading is blocked.
        if (res.isEmpty()) return
        val canUpgrade = OtaDataWrapper.checkIfCanUpgrade(res)
        // 获得不能升级的原因
        val reason = OtaDataWrapper.getCantUpgradeReason(res)
        if (!canUpgrade) {
            view.disableUpgradeClick() //不可升级直接置灰
            val string = context.getString(R.string.thing_firmware_auto_upgrade_switch_desc_when_possible)
            view.displaySwitchDescText(string)
            // The top notification needs a non-empty reason, but the button and switch text change
            // regardless.
            if (!TextUtils.isEmpty(reason)) {
                view.displayTopNotification(reason, false)
            }
        }
    }

    /**
     * 校验推送的固件类型在当前固件列表中是否处于需升级状态
     *
     * @param bean OTA 状态推送数据
     * @return true 有效，false 无效
     */
    private fun checkValidity(bean: ThingDevUpgradeStatusBean): Boolean {
        val firmwaerType: Int = bean.firmwareType
        //对比目标升级固件的状态
        for (info: UpgradeInfoBean in mFirmwareList) {
            // Only the first entry with the pushed type decides. A type missing from the working
            // list, including one already removed after success, makes the push invalid.
            if (firmwaerType != info.type) {
                continue
            }
            // For enum constants, !== (identity) gives the same result as !=.
            return UpgradeStatusEnum.to(info.upgradeStatus) !== UpgradeStatusEnum.NO_UPGRADE
        }
        return false
    }

    /**
     * 获取当前升级任务对应的固件
     *
     * @return 类型为 [mCurrentOtaType] 的固件，无匹配时返回 null
     */
    private fun getCurrentFirmware(): UpgradeInfoBean? {
        val firmwareType = mCurrentOtaType
        return OtaDataWrapper.extractFirmwareByType(mFirmwareList, firmwareType)
    }

    /** 判断设备是否为低功耗设备 */
    private fun isLowPowerDevType(): Boolean = OtaDataWrapper.isLowPowerDevType(mFirmwareList)

    /**
     * 重新请求固件信息以重置 UI
     */
    private fun resetUIState() {
        // Resets by refetching rather than clearing fields. mFirmwareList, mOriginData and
        // mOtaStatus are replaced when the code 16 result arrives.
        requestFirmwareInfo()
    }

    /**
     * 处理 OTA 状态变化（升级进度更新、成功、失败等）
     *
     * 状态处理：
     *  - 2 / 5 / 100 → 更新状态并展示升级进度
     *  - 3  → 当前固件升级成功，全部完成时发送 OTAResultEvent
     *  - 4  → 升级失败，解析错误码并展示给用户
     *  - 7  → 升级超时，提示用户
     *  - 13 → 更新为对应状态
     *
     * 与上次状态相同视为重复通知：全部成功及失败时不重复处理。
     *
     * @param bean 升级状态信息
     */
    private fun dealOtaStatusChanged(bean: ThingDevUpgradeStatusBean) {
        //检测固件状态是否可以升级
        if (!checkValidity(bean)) return
        // 判断收到的数据和上次是不是一样
        val hasRepeatNotify = (mOtaStatus == bean.getStatus().getStatus())
        // The repeat flag compares against the previous accepted status regardless of firmware
        // type. mOtaStatus is overwritten before any branch, so pushes that return early still
        // change what counts as a repeat. Example: firmware A succeeds (3) while B is still new,
        // then B's success arrives with no progress push in between; it counts as a repeat and no
        // result event is posted.
        mOtaStatus = bean.getStatus().getStatus()
        L.i(TAG, "mOtaStatus=== " + mOtaStatus + " hasRepeatNotify=== " + hasRepeatNotify)

        // 赋值当前状态的类型
        mCurrentOtaType = bean.getFirmwareType()
        // Converted once for the failure and timeout logs. mCurrentOtaType, set just above, now
        // follows the firmware of each accepted push, which the cancel-wake and BLE back-key
        // checks read.
        val jsonObject = JSON.toJSON(bean)
        L.i(TAG, "Ota status changed, data: " + JSON.toJSON(bean))
        when (bean.getStatus().getStatus()) {
            3 -> {
                // The succeeded firmware leaves the working list before the next-version check, so
                // that check sees only what is still outstanding. Later pushes for this type then
                // fail checkValidity.
                splitSuccessFromLocal(bean.getFirmwareType())
                L.d(TAG, "dealOtaStatusChanged, upgrade >> firmware ${bean.firmwareType} ota succeed.")
                // While any remaining firmware still has a new version, the per-firmware success
                // ends here, with no event and no exit.
                if (checkHasNextUpgradeFirmware()) {
                    return
                }
                L.i(TAG, "dealOtaStatusChanged, upgrade >> all succeed.")
                // 上次状态为成功(有重复通知)，则不进行下一步操作
                if (hasRepeatNotify) {
                    return
                }
                // Result 0 is posted on the SDK event bus for success; failure below posts 1 and
                // timeout posts 2.
                val otaResultEvent = OTAResultEvent()
                otaResultEvent.setDeviceId(devId)
                otaResultEvent.setResult(0)
                ThingBaseSdk.getEventBus().post(otaResultEvent)

                //直连设备：记录本地升级完成，并提示等待设备升级
                if (DeviceUtils.isApDirectDev(devId)) {
                    // mOriginData is used because the working list no longer holds this firmware
                    // after the removal above.
                    val upgradeInfoBean: UpgradeInfoBean? = mOriginData.firstOrNull { bean.firmwareType == it.type }
                    upgradeInfoBean?.let {
                        mModel.setLocalDirectDevOtaFinish(upgradeInfoBean.getVersion(), upgradeInfoBean.getType())
                    }
                    // Direct-connection devices do not exit. The view is set back to status 1 with
                    // the original list, and the button is relabelled and disabled.
                    view.onUpgradeStatusChanged(1, DEFAULT_OTA_TYPE_INVALID, mOriginData)
                    ThingToast.show(context, context.getString(R.string.thing_direct_connection_ota_transfer_success))

                    val string = context.getString(R.string.thing_direct_connection_wait_for_upgrading)
                    view.updateConfirmButtonText(string)

                    view.disableUpgradeClick()
                    return
                }

                view.showUpgradeSuccess()
                // The exit is posted through the handler with a 300 ms delay after the success
                // view is shown, and is handled under WHAT_OTA_FINISH.
                val message = mHandler.obtainMessage(WHAT_OTA_FINISH)
                message.obj = Result(bean)
                mHandler.sendMessageDelayed(message, 300)
            }

            4 -> {
                // Failure is processed once per run of consecutive failure pushes; a second status
                // 4 in a row is only logged.
                if (hasRepeatNotify) {
                    L.w(TAG, "repeat failure status.....")
                    return
                }
                L.d(TAG, "dealOtaStatusChanged, upgrade >> failure: $jsonObject")
                val otaResultEvent = OTAResultEvent()
                otaResultEvent.setDeviceId(devId)
                otaResultEvent.setResult(1)
                ThingBaseSdk.getEventBus().post(otaResultEvent)
                // The same timeout view call is made for failure and for status 7.
                view.showOTATimeOutView(0)
                processOtaFailure(bean)
            }

            2, 5, 100 -> {
                L.d(TAG, "dealOtaStatusChanged, upgrade >> in progress, status: ${bean.getStatus()}, " +
                        "firmware ${bean.firmwareType} ota progress is: ${bean.progress}.")
                // Status 100 on a GalaxyLink channel is reported to the view as 11. Otherwise a
                // direct-connection device reports 102 for each of 2, 5 and 100, and every other
                // device passes the status through. mOtaStatus keeps the raw value.
                val statusForChange = if (bean.getStatus().getStatus() == 100 && mModel.getOtaMethod() == GalaxyLinkMethod) {
                    11
                } else if (DeviceUtils.isApDirectDev(devId)) {
                    102 // 直连设备
                } else {
                    bean.getStatus().getStatus()
                }
                //状态已变化
                view.onUpgradeStatusChanged(statusForChange, bean.firmwareType, mFirmwareList)
                //展示升级进度
                if (bean.progress >= 0) {
                    // Negative progress leaves the progress display unchanged, while the status
                    // change above still applies.
                    view.displayUpgrading(bean.progress, bean.remainTime)
                }
            }

            // Timeout has no repeat guard, so each status 7 push posts another event and shows
            // another dialog.
            7 -> {
                //超时提示逻辑
                val otaResultEvent = OTAResultEvent()
                otaResultEvent.setDeviceId(devId)
                otaResultEvent.setResult(2)
                ThingBaseSdk.getEventBus().post(otaResultEvent)

                L.d(TAG, "dealOtaStatusChanged, upgrade >> timeout: $jsonObject")
                view.showOTATimeOutView(0)
                val upgradeTimeoutTitle = context.getString(R.string.ota_upgrade_timeout)
                val timeoutTitle = context.getString(R.string.ota_I_know)
                OtaDialogUtils.showTipDialog(context, upgradeTimeoutTitle, timeoutTitle) {
                    // On dismissal, a forced upgrade routes home without finishing this activity,
                    // while a non-forced one exits the page.
                    if (isForceUpgrade()) backToHome() else view.exitPage()
                }
            }

            13 -> {
                // Status 13 only updates the view; no progress is displayed.
                view.onUpgradeStatusChanged(bean.getStatus().getStatus(), bean.firmwareType, mFirmwareList)
            }

            else -> {}
        }
    }

    /**
     * 处理 OTA 升级失败
     * 解析 errCode/errMsg，根据不同场景展示对应的弹窗
     *
     * @param bean OTA 状态推送数据（包含错误码、错误信息、提示标题、提示文案）
     */
    private fun processOtaFailure(bean: ThingDevUpgradeStatusBean) {
        L.w(TAG, "processOtaFailure, error code: ${bean.errorCode}, error msg: ${bean.errorMsg}" +
                ", statusTitle: ${bean.statusTitle}, statusText: ${bean.statusText}")

        // Server-provided status text takes precedence over any error code, and a null title
        // becomes empty.
        if (!TextUtils.isEmpty(bean.statusText)) {
            showDialogAndReset(bean.statusText, bean.statusTitle ?: "")
            return
        }
        //按错误码获取错误提示
        val errorTip = OtaDataWrapper.getErrorTipByCode(context, devId, bean.getErrorCode(), bean.getErrorMsg())
        // The code-based tip is built before the switch, even for codes that don't use it. 5000
        // shows a fixed text; 5005 offers to continue; 5007 does nothing; 5013 refetches silently;
        // any other code shows the tip. Every path ends in a refetch except 5007 and confirming
        // 5005.
        when (bean.getErrorCode()) {
            "5000" -> {
                val string = context.resources.getString(R.string.update_no_new_version)
                showDialogAndReset(string)
            }

            "5005" -> {
                val ensure = context.resources.getString(R.string.ota_still_update)
                val cancel = context.resources.getString(R.string.ota_I_know)
                OtaDialogUtils.showConfirmAndCancelDialog(context, errorTip, ensure, cancel, object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(obj: Any?): Boolean {
                        // Confirming only tells the model to continue; the page is not refetched.
                        mModel.continueUpgrade(true)
                        return true
                    }

                    override fun onCancel(obj: Any?): Boolean {
                        // Declining tells the model to stop, then refetches the firmware list to
                        // redraw the page.
                        mModel.continueUpgrade(false)
                        resetUIState()
                        return true
                    }
                })
            }

            "5007" -> {}

            "5013" -> {
                resetUIState()
            }

            else -> {
                showDialogAndReset(errorTip)
            }
        }
    }

    /**
     * 展示弹窗并重置 UI
     * 升级出错时调用此方法，显示错误信息并在关闭后重新请求固件信息
     *
     * @param error 错误提示文案
     * @param title 弹窗标题（可选，默认空）
     * @param confirmText 确认按钮文案（可选，默认"知道了"）
     */
    private fun showDialogAndReset(error: String,
                                   title: String = "",
                                   confirmText: String = context.getString(R.string.ota_I_know)) {
        // The default confirm text is read from resources at each call. The refetch runs only from
        // the dialog callback, so nothing is reset until the tip is dismissed.
        OtaDialogUtils.showTipDialog(context, error, confirmText, title) {
            resetUIState()
        }
    }

    /**
     * 判断是否检测到新版本固件
     *
     * @return true 有新版本可升级，false 已是最新
     */
    private fun checkHasNextUpgradeFirmware(): Boolean {
        // Evaluated on the working list after the succeeded entry was removed.
        return OtaDataWrapper.hasNewVersion(mFirmwareList)
    }

    /**
     * 从本地固件列表中移除已升级成功的固件。
     *
     * @return true 移除成功，false 未找到
     */
    private fun splitSuccessFromLocal(type: Int): Boolean {
        if (mFirmwareList.isEmpty()) return false
        // Only the first entry with the type is removed, and the iterator's remove avoids a
        // concurrent modification error during the scan. The caller ignores the Boolean result.
        mFirmwareList.listIterator().let {
            while (it.hasNext()) {
                val value = it.next()
                if (value.getType() == type) {
                    it.remove()
                    return true
                }
            }
        }
        return false
    }

    /**
     * 处理蓝牙/Mesh/Beacon 设备的返回键事件
     * 升级中不允许直接返回，需提示用户
     */
    private fun dealBleOtaBackPressed() {
        // The three checks are OR-ed, so a running BLE-capable firmware blocks back even on a Mesh
        // or Beacon channel. The tip dialog is shown with no action attached.
        if (isBleFirmwareUpgradeUnderway || isMeshUpgrading || isBeaconUpgrading) {
            val msg = context.getString(R.string.thing_ota_ble_back_tip)
            val obtainCancelTip = context.getString(R.string.cancel_tip)
            OtaDialogUtils.showTipDialog(context, msg, obtainCancelTip)
            return
        }
        dealCommonOtaBackPressed()
    }

    /**
     * Both this flag and isBeaconUpgrading combine the channel with the status-based isUpgrading
     * check.
     */
    private val isMeshUpgrading: Boolean
        /**
         * Mesh 设备是否正在升级
         */
        get() = mModel.getOtaMethod() == MeshMethod && isUpgrading()

    private val isBeaconUpgrading: Boolean
        /**
         * Beacon 设备是否正在升级
         */
        get() = mModel.getOtaMethod() == BeaconMethod && isUpgrading()

    /**
     * 处理通用返回键事件
     *
     *  - 升级中且（不可控或强制升级）：弹出"返回首页"对话框。
     *  - 强制升级：返回首页。
     *  - 其他：直接调用 [view.exitPage] 关闭。
     */
    private fun dealCommonOtaBackPressed() {
        // Order matters. A running upgrade that is uncontrollable or forced asks before going
        // home; a forced upgrade that is not running goes home at once; everything else exits.
        // Example: a single BLE channel that is upgrading but fails the BLE firmware check reaches
        // here and gets the dialog, because isControllable is false.
        if (isUpgrading() && (!isControllable() || isForceUpgrade())) {
            OtaDialogUtils.showBackHomeDialog(context) { returnToRootPage() }
        } else if (isForceUpgrade()) {
            returnToRootPage()
        } else {
            view.exitPage()
        }
    }

    /**
     * 检测当前设备是否正在进行 BLE 固件升级：
     * 当前固件存在、设备存在、固件类型在 [OtaDataWrapper.isBleSupportedFirmware] 支持范围内且正在升级。
     */
    private val isBleFirmwareUpgradeUnderway: Boolean
        get() {
            val firmwareInfo: UpgradeInfoBean? = getCurrentFirmware()
            val device = DeviceUtils.getDeviceBean(devId)
            // The current firmware is looked up by mCurrentOtaType in the working list, so a type
            // of -1, or one already removed after success, gives false.
            return firmwareInfo != null && device != null && OtaDataWrapper.isBleSupportedFirmware(firmwareInfo.getType()) && isUpgrading()
        }

    /**
     * 返回根页面：有观察者时交由 OTA 调用服务处理，否则关闭页面并跳转首页
     */
    private fun returnToRootPage() {
        val otaCallerService = mOtaCallerService
        // The caller service is used only when it has an observer and the context is an Activity.
        // With a non-Activity context neither path runs and nothing happens.
        if (otaCallerService != null && otaCallerService.hasObserver() && context is Activity) {
            otaCallerService.notifyForceUpgradeBehavior(context)
        } else if (context is Activity) {
            context.finish()
            // The activity is finished before the home route runs.
            backToHome()
        }
    }

    /**
     * 跳转到首页
     */
    private fun backToHome() {
        UrlRouter.execute(context, "thingSmart://home")
    }

    /**
     * 通过推送中心在通知栏展示 OTA 升级中的通知。
     */
    private fun showNotification() {
        // Nothing is shown when the push center service is not registered.
        val pushCenterService = MicroServiceManager.getInstance().findServiceByInterface(PushCenterService::class.java.name) as PushCenterService?
        if (pushCenterService != null) {
            val bean = NotificationBean()
            bean.setContent(context.getString(R.string.thing_ota_ble_push_content))
            bean.setTitle(context.getString(R.string.thing_ota_ble_push_title))
            // The same fixed id is used for every OTA notification posted here.
            bean.setId(100011)
            // Falls back to an explicit intent for the context's own class when the package has no
            // launch intent. MAIN and LAUNCHER are added either way.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent(context, context.javaClass)
            intent.setAction("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.LAUNCHER")
            bean.setIntent(intent)
            pushCenterService.showNotificaion(bean)
        }
    }

    /**
     * 获取点击升级时的校验器。
     */
    override fun getUpgradeClickChecker(): IUpgradeChecker {
        // The checker is handed mFirmwareList itself rather than a copy made here.
        return MyUpgradeClickChecker(context, devId, mFirmwareList, 2)
    }

    /**
     * 查询指定固件类型的升级进度。
     */
    private fun fetchOtaProgress(type: Int) {
        L.i(TAG, "fetchOtaProgress, type: $type.")
        // Callers with no matching firmware pass -1, which reaches the model unchanged.
        mModel.queryUpgradingProgress(type)
    }

    /**
     * WHAT_OTA_FINISH is 120, distinct from every other what code handled in handleMessage.
     */
    companion object {
        const val TAG = "firmware_ota_OtaUpgradePresenter"

        /**
         * 默认（无效）的 OTA 固件类型值。
         * 用于初始化或未选择固件类型时的标识。
         */
        const val DEFAULT_OTA_TYPE_INVALID = -1

        /**
         * WHAT 码 — OTA 升级结束，通知 View 退出页面。
         * 升级成功后通过 Handler 延迟 300ms 发送。
         */
        const val WHAT_OTA_FINISH: Int = 120
    }
}
