/*
 * Presenter for a screen that shows one user's share of one device. At construction it reads the
 * shared-user record, the device id and the resource type from the launching activity's intent,
 * and turns them into display values. Edits to the share period go through the use-case service
 * that MicroContext looks up; on success they update the in-memory record and post a
 * SharedUpdateEvent. Removing the user goes through the device-share plugin, then calls
 * DeviceShareDataHelper.writeMatterAcl, posts SharedRemoveEvent and closes the view. Whether the
 * permission setting is shown depends on a remote product config flag and on the admin check.
 */
package com.calverex.smart.sharedevice.presenter

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.common.IDeviceCommonManager
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingDeviceSharePlugin
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService
import com.calverex.smart.sharedevice.message.SharedRemoveEvent
import com.calverex.smart.sharedevice.message.SharedUpdateEvent
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper
import com.calverex.smart.sharedevice.utils.TimeUtil
import com.calverex.smart.sharedevice.view.IDevShareDetailView
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCustomConfigService

class DevShareDetailPresenter(
    activity: Activity,
    view: IDevShareDetailView,
) : BasePresenter() {

    /**
     * The intent must carry a SharedUserInfoExtBean under "user_info" and a string under "dev_id",
     * or construction throws; resType falls back to 1 when "res_type" is absent.
     */
    var shareUserInfoBean: SharedUserInfoExtBean = activity.intent.getSerializableExtra("user_info") as SharedUserInfoExtBean
    var devId: String = activity.intent.getStringExtra("dev_id") as String
    var resType: Int = activity.intent.getIntExtra("res_type", 1)
    val mView: IDevShareDetailView = view
    val mActivity: Activity = activity

    private val thingHomeDeviceShare: IThingHomeDeviceShare?
        get() = PluginManager.service(IThingDeviceSharePlugin::class.java)?.getShareInstance()

    /**
     * Mode 0 means no end date, matching what editShareDate writes (0 for forever, 1 for timed); a
     * null mode counts as not forever.
     */
    fun isShareForever(): Boolean {
        val shareMode = shareUserInfoBean.shareMode
        return shareMode != null && shareMode == 0
    }

    /**
     * Formats endTime with TimeUtil.numberToDate, then replaces every dash with a dot.
     */
    val validTime: String
        get() = TimeUtil.numberToDate(shareUserInfoBean.endTime).replace("-", ".")

    val userName: String
        get() {
            val memberName = shareUserInfoBean.memberName
            // Falls back to the account username only when memberName is null; an empty member
            // name is still returned as is.
            return memberName ?: shareUserInfoBean.username
        }

    val head: String
        get() = shareUserInfoBean.headPic

    /**
     * When isForever is true, year, month and day are ignored and the end time is sent as 0.
     * Otherwise the date becomes a time number that must not be earlier than the current one.
     */
    fun editShareDate(isForever: Boolean, year: Int, month: Int, day: Int) {
        var shareMode: Int
        var shareEndTime: Long

        if (isForever) {
            shareMode = 0
            shareEndTime = 0
        } else {
            shareMode = 1
            shareEndTime = TimeUtil.dateToNumber(year, month, day)
            val currentTimeNumber = TimeUtil.getCurrentTimeNumber()
            // This is a strict comparison, so an end value equal to the current time number is
            // accepted; an earlier date shows an error and sends no request.
            if (shareEndTime < currentTimeNumber) {
                mView.showErrorToast(mActivity.getString(R.string.thing_sharedevice_valid_date_error))
                return
            }
        }

        // If the use-case service is not registered, the edit is dropped silently, with no toast.
        val service = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService::class.java.name) as AbsDeviceShareUseCaseService? ?: return
        // The callback stores and broadcasts this exact value, so the local record and the event
        // both match what was sent.
        val max = shareEndTime

        service.obtainDeviceShareUseCase().updateSharedUserInfo(
            shareUserInfoBean.id,
            devId,
            resType,
            shareMode,
            max,
            object : IResultCallback {
                override fun onError(errorCode: String?, errorMsg: String?) {
                    mView.showErrorToast(errorMsg)
                }

                // The bean changes only after the server confirms, so a failed request leaves the
                // displayed period untouched.
                override fun onSuccess() {
                    shareUserInfoBean.shareMode = shareMode
                    shareUserInfoBean.endTime = max
                    mView.showSuccessToast()
                    ThingSdk.getEventBus().post(SharedUpdateEvent(shareUserInfoBean.id, shareMode, max))
                }
            }
        )
    }

    /**
     * Resolved once, on first use; a missing or differently typed service yields null, and that
     * null is kept for later calls.
     */
    private val iPluginCustomConfig: IPluginDeviceDetailCustomConfigService? by lazy<IPluginDeviceDetailCustomConfigService?> {
        MicroContext.findServiceByName(
            IPluginDeviceDetailCustomConfigService::class.java.name,
        ) as? IPluginDeviceDetailCustomConfigService
    }

    private val absDevBaseInfoService: AbsDevBaseInfoService? by lazy<AbsDevBaseInfoService?> {
        MicroContext.findServiceByName(AbsDevBaseInfoService::class.java.name) as? AbsDevBaseInfoService
    }

    /**
     * When the custom-config service reports isConfigAdmin, its isAdmin alone decides. For
     * example, isAdmin false gives false even if the base-info service says admin. Otherwise the
     * base-info service decides, and a null service counts as not admin.
     */
    fun getIsAdmin(): Boolean {
        if (iPluginCustomConfig?.isConfigAdmin() == true) {
            val customConfig = iPluginCustomConfig
            return customConfig != null && customConfig.isAdmin()
        }
        return absDevBaseInfoService?.getIsAdmin() == true
    }

    /**
     * Returns nothing and reports through mView.isShowPermissionSetting instead. If the device
     * plugin, the cached device or its product id is missing, the view is never called.
     */
    fun isShowPermissionSetting() {
        val plugin = PluginManager.service(IThingDevicePlugin::class.java)
        if (plugin != null) {
            val homeDevice: DeviceBean? = plugin.devListCacheManager.getDev(devId)
            if (homeDevice != null && homeDevice.getProductId() != null) {
                var commonManager: IDeviceCommonManager = DeviceBusinessDataManager.getInstance().getCommonManager()
                // The single product id is sent as a JSON array string, together with the share
                // record's gid.
                var productIds = ArrayList<String>()
                productIds.add(homeDevice.getProductId())
                commonManager.getProductConfig(
                    JSON.toJSONString(productIds),
                    shareUserInfoBean.gid,
                    object : Business.ResultListener<ArrayList<ProductRefBean>> {
                        override fun onFailure(
                            businessResponse: BusinessResponse?,
                            bizResult: ArrayList<ProductRefBean>?,
                            apiName: String?,
                        ) {
                            L.e("DevShareDetail", "get product Info fail: ${businessResponse?.errorMsg}")
                            mView.isShowPermissionSetting(false)
                        }

                        override fun onSuccess(
                            businessResponse: BusinessResponse?,
                            bizResult: ArrayList<ProductRefBean>?,
                            apiName: String?,
                        ) {
                            // Hides the setting first, so the view may get false and then true.
                            // Only the first product's "device_share_permission" entry, as the
                            // string "1", together with admin rights, shows it; a missing key or a
                            // non-string value leaves it hidden.
                            mView.isShowPermissionSetting(false)
                            if (bizResult != null && bizResult.isNotEmpty()) {
                                val configMetas = bizResult[0].getConfigMetas()
                                if (configMetas != null) {
                                    if (configMetas.containsKey("device_share_permission")) {
                                        val string = configMetas.get("device_share_permission") as? String
                                        mView.isShowPermissionSetting(string != null && TextUtils.equals(string, "1") && getIsAdmin())
                                    }
                                }
                            }
                        }
                    },
                )
            }
        }
    }

    fun removeUser() {
        // If the share plugin is unavailable, nothing happens and the screen stays open.
        val thingHomeDeviceShare = this.thingHomeDeviceShare
        thingHomeDeviceShare?.disableDevShare(
            devId,
            shareUserInfoBean.id,
            object : IResultCallback {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    mView.showErrorToast(errorMessage)
                }

                override fun onSuccess() {
                    // On success, the ACL write, the removal event and finish run in that order.
                    DeviceShareDataHelper.writeMatterAcl(devId)
                    ThingSdk.getEventBus().post(SharedRemoveEvent(1, shareUserInfoBean.id))
                    mView.finish()
                }
            },
        )
    }
}
