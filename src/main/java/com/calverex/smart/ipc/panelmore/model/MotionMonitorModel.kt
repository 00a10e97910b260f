/*
 * Builds the motion and sound detection settings list for one camera, and routes user actions and
 * device updates for that list. getListShowData rebuilds a list of ICameraFunc objects in display
 * order and keeps the rows of those whose isSupport is true. onOperate and getFuncById find a func
 * by id so it can act on the camera, and it reports back through mHandler. At construction, two
 * cloud requests start: one decides whether the cloud recording plan is shown, the other decides
 * whether package detection is shown and whether it is on. Their callbacks, DP updates and PTZ
 * updates all post MSG_UPDATE_LIST so the page can redraw.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.business.PanelBusiness
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.bean.IPCServiceConfigBean
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.func.FuncAlarmInterVal
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundCheck
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundSensitivity
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumItem
import com.calverex.smart.ipc.panelmore.func.FuncCrySoundSwitch
import com.calverex.smart.ipc.panelmore.func.FuncDesignatedScreenswitch
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle
import com.calverex.smart.ipc.panelmore.func.FuncFaceDetection
import com.calverex.smart.ipc.panelmore.func.FuncHumanFliter
import com.calverex.smart.ipc.panelmore.func.FuncLocalOpenTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorAlarmInterval
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorOpenTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorRecordingTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorSensitivity
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorSwitch
import com.calverex.smart.ipc.panelmore.func.FuncMotionTracking
import com.calverex.smart.ipc.panelmore.func.FuncOutOffBounds
import com.calverex.smart.ipc.panelmore.func.FuncPackageDetection
import com.calverex.smart.ipc.panelmore.func.FuncPetFliter
import com.calverex.smart.ipc.panelmore.func.FuncSirenLinkage
import com.calverex.smart.ipc.panelmore.func.FuncTriggerSirenSwitch
import com.calverex.smart.ipc.panelmore.func.FuncVehicleDetection

class MotionMonitorModel(ctx: Context?, handler: SafeHandler?, devId: String?) :
    BasePanelMoreModel(ctx, devId, handler), IMotionMonitorModel, IThingIPCPTZListener {
    /**
     * Log tag used by the callbacks below.
     */
    val TAG = "MotionMonitorModel"

    /**
     * Funcs in display order. initList clears and refills this list on every build, so getFuncById
     * and onOperate always search the latest build.
     */
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    /**
     * Rows built from the supported funcs. getListShowData returns this same mutable instance, so
     * the next build clears and refills a list that callers may still hold.
     */
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()

    /**
     * 是否支持鸟类识别
     */
    private var hasBirdIdentityCapacity = false

    /**
     * Stays false until the cloud timer request answers. It is read when FuncMotionMonitorOpenTime
     * is created and again in refreshUI.
     */
    private var isShowCloudTimer = false


    private val panelMoreBusiness: PanelMoreBusiness by lazy {
        PanelMoreBusiness()
    }

    private fun initAllFuncList() {
        // Nothing is added without a camera, so the list then comes out empty.
        if (mMQTTCamera == null) return
        // The motion header is shown if the camera supports any one of these DPs. motion_tracking
        // is checked on the PTZ manager, not on the camera itself.
        var supportDynamicTitle =
            mMQTTCamera.querySupportByDPCode("motion_switch")
                    || mMQTTCamera.querySupportByDPCode("motion_sensitivity")
                    || mMQTTCamera.querySupportByDPCode("motion_area_switch")
                    || mMQTTCamera.ptzManager.querySupportByDPCode("motion_tracking")
                    || mMQTTCamera.querySupportByDPCode("humanoid_filter")
                    || mMQTTCamera.querySupportByDPCode("pet_detection")
                    || mMQTTCamera.querySupportByDPCode("ipc_object_outline")
                    || mMQTTCamera.querySupportByDPCode("ipc_local_link")
                    || mMQTTCamera.querySupportByDPCode("ipc_face_detection")

        mFuncList.add(
            FuncDynamicTitle(
                "camerasetting_header_alarm_type_motion_detected",
                com.calverex.smart.ipc.camera.ui.R.string.ipc_alarm_type_motion_detected_txt,
                supportDynamicTitle
            )
        )

        val fmms = FuncMotionMonitorSwitch(
            MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE,
            mMQTTCamera
        )
        // The bird capacity flag is copied only here. A result from initBirdIdentity takes effect
        // only when the list is built again.
        fmms.setHasBirdIdentityCapacity(hasBirdIdentityCapacity)
        mFuncList.add(fmms)
        mFuncList.add(FuncMotionMonitorRecordingTime(mMQTTCamera))
        mFuncList.add(FuncMotionMonitorAlarmInterval(mMQTTCamera))
        mFuncList.add(FuncMotionMonitorSensitivity(mMQTTCamera))
        mFuncList.add(FuncDesignatedScreenswitch(mMQTTCamera))
        mFuncList.add(FuncHumanFliter(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera))
        mFuncList.add(FuncFaceDetection(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera))
        mFuncList.add(FuncMotionTracking(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera))
        mFuncList.add(FuncPetFliter(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera))
        mFuncList.add(FuncVehicleDetection(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera))
        // Unlike the other funcs, this one is a single lazy instance that is reused across
        // rebuilds. Its support and open state come from network callbacks, and they must survive
        // initList.
        mFuncList.add(funcPackageDetection)
        mFuncList.add(
            FuncCommonEnumItem(
                MSG_CLICK_SMART_FRAME,
                mMQTTCamera,
                com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_object_outline,
                "ipc_object_outline",
                null,
                "camerasetting_smart_frame"
            )
        )

        mFuncList.add(FuncSirenLinkage(mMQTTCamera))
        mFuncList.add(FuncOutOffBounds(mMQTTCamera))
        // The same flag is reused for the sound header. It is true when any of the decibel or cry
        // DPs is supported.
        supportDynamicTitle = mMQTTCamera.querySupportByDPCode("decibel_switch")
                || mMQTTCamera.querySupportByDPCode("decibel_sensitivity")
                || mMQTTCamera.querySupportByDPCode("cry_detection_switch")
        mFuncList.add(
            FuncDynamicTitle(
                "camerasetting_header_sound_detected_switch_settings",
                com.calverex.smart.ipc.camera.ui.R.string.ipc_sound_detected_switch_settings,
                supportDynamicTitle
            )
        )

        mFuncList.add(FuncBaseSoundCheck(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera))
        mFuncList.add(FuncBaseSoundSensitivity(1218, mMQTTCamera))
        mFuncList.add(FuncCrySoundSwitch( MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera))
        // The timer funcs are built first so that the header can be shown only if at least one of
        // them is supported. The header is added before them so that it is displayed above them.
        val list = arrayListOf<ICameraFunc>(
            FuncMotionMonitorOpenTime(
                MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE,mMQTTCamera, MSG_GOTO_TIME_PIECE_CONFIG, isShowCloudTimer
            ),
            FuncLocalOpenTime(MSG_GOTO_LOCAL_OPEN_TIME, mMQTTCamera),
            FuncAlarmInterVal( MSG_GOTO_ALARM_INTERVAL,mMQTTCamera),
        )
        mFuncList.add(
            FuncDynamicTitle("camerasetting_header_alarm_timer_settings",
                com.calverex.smart.ipc.camera.ui.R.string.ipc_alarm_timer_settings_txt,
                list.any {
                    it.isSupport
                }))
        mFuncList.addAll(list)
        mFuncList.add(FuncTriggerSirenSwitch(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera))
    }

    /**
     * Lazy, so the first use creates it, whether that comes from a list build or a package
     * detection callback. After that, every caller shares the same object.
     */
    private val funcPackageDetection: FuncPackageDetection by lazy {
        FuncPackageDetection(
            MSG_CLICK_PACKAGE_DETECTION,
            mMQTTCamera
        )
    }

    private val panelBusiness: PanelBusiness by lazy {
        PanelBusiness()
    }

    private fun initList() {
        // Both lists are cleared before each build. Calling this again therefore never duplicates
        // rows.
        mFuncList.clear()
        initAllFuncList()
        mData.clear()
        for (func in mFuncList) {
            // Unsupported funcs remain in mFuncList and can still be found by id. They just
            // contribute no rows.
            if (func.isSupport) {
                mData.addAll(func.getDisplayableItemClassType(mContext))
            }
        }
    }

    /**
     * 在func更新后，通知页面更新相关ui
     */
    private fun refreshUI() {
        // Looks for the open time func in the current build. If no list has been built yet,
        // nothing is posted, and the stored flags are picked up by the next build.
        mFuncList.firstOrNull { it is FuncMotionMonitorOpenTime }?.let {
            (it as FuncMotionMonitorOpenTime).apply {
                // Makes the existing func's support match the latest cloud timer answer, so there
                // is no need to wait for a rebuild.
                setSupport(this@MotionMonitorModel.isShowCloudTimer)
                this@MotionMonitorModel.mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
            }
        }
    }

    /**
     * 是否显示云录制计划
     */
    private fun requestCloudTimerBusiness() {
        panelMoreBusiness.getCloudTimerStatus(
            devId,
            object : Business.ResultListener<JSONObject> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    jsonObject: JSONObject?,
                    s: String?
                ) {
                    // If the request fails, the cloud recording plan is shown.
                    isShowCloudTimer = true
                    refreshUI()
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    jsonObject: JSONObject?,
                    s: String?
                ) {
                    // A null response, or a null value from getBoolean, also counts as true. Only
                    // an explicit false hides the plan.
                    isShowCloudTimer = (jsonObject?.getBoolean("businessResult") ?: true)
                    refreshUI()
                }
            })
    }

    /**
     * 请求是否展示智能快递
     */
    private fun requestPackageDetectionBusiness() {
        // Makes a two-step decision. First it fetches the product ability. Only if that mentions
        // the parcel feature does it query the service config that gives support and on/off.
        panelBusiness.getIPCSettingAbility(
            devId,
            object : Business.ResultListener<ProductAbilityVO?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ProductAbilityVO?,
                    apiName: String?
                ) {
                    // On failure the func is left as it is, and no update is posted.
                    L.d(TAG, "getIPCSettingAbility errorcode -1301")
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ProductAbilityVO?,
                    apiName: String?
                ) {
                    //判断是否支持智能快递
                    var isSupportPackageDetection = false
                    // Package detection is supported only when extConfig is non-null and contains
                    // both "IPC Settings" and "parcel_cloud_ai".
                    if (bizResult != null) {
                        if (bizResult.extConfig != null) {
                            if (bizResult.extConfig.contains("IPC Settings")) {
                                if (bizResult.extConfig.contains("parcel_cloud_ai")) {
                                    isSupportPackageDetection = true
                                }
                            }
                        }
                    }
                    if (isSupportPackageDetection) {
                        //如果支持智能快递 查询智能快递服务配置
                        panelBusiness.getPackageDetectionServiceConfig(
                            devId,
                            object : Business.ResultListener<IPCServiceConfigBean> {
                                override fun onFailure(
                                    bizResponse: BusinessResponse?,
                                    cloudCommonBean: IPCServiceConfigBean?,
                                    s: String?
                                ) {
                                    L.d(
                                        TAG,
                                        "getPackageDetectionServiceConfig errorcode -1301"
                                    )

                                }

                                override fun onSuccess(
                                    bizResponse: BusinessResponse?,
                                    cloudCommonBean: IPCServiceConfigBean?,
                                    s: String?
                                ) {
                                    if (cloudCommonBean != null) {
                                        // Support comes from whether the service has been bought,
                                        // not from the ability check.
                                        funcPackageDetection.setSuuport(cloudCommonBean.isHadService)
                                        val configItemList = cloudCommonBean.configItemList
                                        if (configItemList != null) {
                                            for (config in configItemList) {
                                                // Only the "ai_package" item sets the on/off state,
                                                // and it is on only when its configState is 1. If
                                                // there are several such items, the last one wins.
                                                if (TextUtils.equals(config.configCode, "ai_package")) {
                                                    funcPackageDetection.setOpen(config.configState == 1)
                                                }
                                            }
                                        }
                                        // Skipped when the config is null. The func then keeps its
                                        // earlier state and no refresh is posted.
                                        refreshUI()
                                    }
                                }
                            }
                        )
                    } else {
                        // Not supported: the item is hidden, and the config request is never made.
                        funcPackageDetection.setSuuport(isSupportPackageDetection)
                        refreshUI()
                    }
                }
            }
        )
    }

    override fun getDevId(): String {
        // Falls back to an empty string when there is no device bean.
        return mDeviceBean?.devId ?: ""
    }

    override fun getFuncById(id: String): ICameraFunc? {
        // A func matches when its id equals the given id or is a prefix of it, and the first match
        // in display order wins. For example, "abc_1" matches a func with id "abc". A func with an
        // empty id would match every id.
        return mFuncList.find { it.id == id || id.startsWith(it.id) }
    }

    override fun getListShowData(): List<IDisplayableItem<*>> {
        initList()
        return mData
    }

    override fun getScreenNapShot(): Boolean {
        // Polygon areas are checked first and read multi_motion_area. Otherwise the rectangle
        // motion_area is used. In both cases, the result is true only when the stored area string
        // is not empty.
        if (isSupportDetectionPolygonArea()){
            return !TextUtils.isEmpty(mMQTTCamera.queryValueByDPCode("multi_motion_area", String::class.java))
        }else if (mMQTTCamera.querySupportByDPCode("motion_area")){
            return !TextUtils.isEmpty(mMQTTCamera.queryValueByDPCode("motion_area", String::class.java))
        }
        // When neither kind of area is supported, this reports true.
        return true
    }

    /**
     * Null when the service is not registered; bird identity is then left unsupported.
     */
    private val absCameraBirdIdentityService =
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsCameraBirdIdentityService::class.java.name) as AbsCameraBirdIdentityService?

    override fun initBirdIdentity() {
        // Nothing is requested when the service or its presenter is missing, and the flag stays
        // false.
        absCameraBirdIdentityService?.presenter?.let {
            // The presenter was set up with this devId in init. This only asks for the capacity;
            // the result is applied when the list is built again.
            it.getBirdIdentityCapacity(devId, object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    L.e(TAG, "getBirdIdentityCapacity error ${bizResponse?.errorCode}")
                    // A failure clears the flag without posting an update.
                    hasBirdIdentityCapacity = false
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // A null result counts as unsupported. The update is posted so that the list
                    // gets built again with the new flag.
                    hasBirdIdentityCapacity = bizResult ?: false
                    mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
                }

            })
        }
    }

    override fun isMotionMonitorOpen(): Boolean {
        // Comparing with true treats a missing or null value as closed. The same holds for the two
        // checks below.
        return mMQTTCamera.queryValueByDPCode("motion_switch", Boolean::class.java) == true
    }

    override fun isMotionScreenOpen(): Boolean {
        return mMQTTCamera.queryValueByDPCode("motion_area_switch", Boolean::class.java) == true
    }

    override fun isSoundOpen(): Boolean {
        return mMQTTCamera.queryValueByDPCode("decibel_switch", Boolean::class.java) == true
    }

    override fun isSupportDetectionPolygonArea(): Boolean {
        return mMQTTCamera.querySupportByDPCode("ipc_polygon_switch")
                || mMQTTCamera.querySupportByDPCode("ipc_detection_area")
    }

    override fun isSupportMotionLinked(): Boolean {
        // Reversed on purpose: motion linking counts as supported only when the camera lacks the
        // ipc_alarm_ind DP.
        return !mMQTTCamera.querySupportByDPCode("ipc_alarm_ind")
    }

    override fun isSupportMotionMonitor(): Boolean {
        return mMQTTCamera.querySupportByDPCode("motion_switch")
    }

    override fun isSupportMotionScreen(): Boolean {
        return mMQTTCamera.querySupportByDPCode("motion_area_switch")
    }

    override fun isSupportSoundCheck(): Boolean {
        return mMQTTCamera.querySupportByDPCode("decibel_switch")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addPTZListener call made in init.
        mMQTTCamera.ptzManager.removePTZListener(this)
        panelMoreBusiness.onDestroy()
    }

    /**
     * This block must stay below the absCameraBirdIdentityService declaration. Initializers run in
     * source order, so placed above it, the service would still be null here.
     */
    init {
        absCameraBirdIdentityService?.initPresenter(devId, null)
        mMQTTCamera.ptzManager.addPTZListener(this)
        // Both requests run at construction. Their answers can arrive before or after the first
        // list build, and refreshUI plus the shared funcPackageDetection cover both orders.
        requestCloudTimerBusiness()
        requestPackageDetectionBusiness()
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        // Only these DP codes cause a redraw. Other DPs change nothing here.
        when (dpCode) {
            "motion_area_switch", "ipc_face_detection",
            "motion_switch", "motion_sensitivity",
            "humanoid_filter", "pet_detection",
            "ipc_object_outline", "ipc_alarm_ind",
            "decibel_switch", "decibel_sensitivity",
            "cry_detection_switch", "motion_interval",
            "motion_timer_switch", "ipc_auto_siren",
            "ipc_alarm_vehicle", "onvif_auth_method" -> {
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
            }
        }
    }

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // Uses the same exact-or-prefix match as getFuncById. If no func matches, the call is
        // dropped.
        mFuncList.find { it.id == id || id.startsWith(it.id) }?.onOperate(
            id,
            type,
            status,
            mHandler
        )
    }


    override fun onPTZDeviceDpUpdate(dpCode: String?) {
        // motion_tracking belongs to the PTZ manager, so its changes arrive here rather than in
        // onDeviceDpUpdate.
        if (TextUtils.equals(dpCode, "motion_tracking")) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
        }
    }

    /**
     * 切换智能快递
     */
    override fun switchPackageDetection(isOpen: Boolean) {
        // Sends the new state to the cloud. Only the callbacks change the func's open state.
        panelBusiness.updatePackageDetectionServiceConfig(
            devId,
            isOpen,
            object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    L.d(TAG, "switchPackageDetection errorcode-1301")
                    // On failure the func is set to the opposite of the requested state. The
                    // redraw then shows the switch back in that state.
                    funcPackageDetection.setOpen(!isOpen)
                    refreshUI()

                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    // On success the requested state is stored, and the list is redrawn.
                    funcPackageDetection.setOpen(isOpen)
                    refreshUI()
                }
            })
    }

    companion object {

        /**
         * Handler message codes. Some are passed to the funcs, and MSG_UPDATE_LIST is also posted
         * directly. Together they cover each value from 0x068D to 0x069D exactly once, so a new
         * code must not reuse one of them.
         */
        const val MSG_MOTION_SCREEN_SETTING_SUCC = 0x068D

        const val MSG_UPDATE_LIST = 0x068E
        const val MSG_OPERATE_SUCC = 0x068F
        const val MSG_OPERATE_FAIL = 0x0690
        const val MSG_GOTO_TIME_PIECE_CONFIG = 0x0691
        const val MSG_GOTO_SENSITIVITY = 0x0692
        const val MSG_DESIGNATED_SCREEN_SETTING = 0x0693
        const val MSG_GOTO_LOCAL_OPEN_TIME = 0x0694
        const val MSG_GOTO_ALARM_INTERVAL = 0x0695

        const val MSG_RECORDING_TIME_CLICK = 0x0697
        const val MSG_OPERATE_SUCC_UPDATE = 0x069A
        const val MSG_OPERATE_FAIL_UPDATE = 0x069B
        const val MSG_OUT_OFF_BOUNDS_CLICK = 0x0699
        const val MSG_CLICK_SMART_FRAME = 0x069C

        const val MSG_ALARM_INTERVAL = 0x0698

        const val MSG_CLICK_PACKAGE_DETECTION = 0x069D

        const val MSG_OPERATE_OBJECT_OUTLINE_SUCCESS = 0x0696

    }
}
