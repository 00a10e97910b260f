/*
 * Groups device lookups and panel launching for scene editing into one singleton. It reaches
 * platform services lazily through the plugin and micro-service registries. launchPanel resolves
 * the device, then picks a panel data source: the scene action's own UI fields, a product panel
 * bean read from cache or fetched asynchronously, or infrared extension data. goEditPanel packs
 * the action into a Bundle and hands it to the panel caller service. The data-point helpers read
 * the device's schema and map an inputType to a value-type enum or an integer code, falling back
 * to null, empty results or defaults when a service or device is absent.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.enums.DataTypeEnum
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.device.InfraredUiData
import com.calverex.smart.scene.model.device.IrPanelExtBean
import com.calverex.smart.scene.model.device.SchemaExt
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDeviceListManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductPanelInfoBean
import com.calverex.smart.sdk.bean.UiInfo

object DeviceUtil {

    /**
     * Resolved on first access and cached for the object's lifetime, including a null result, so
     * if the plugin is not registered at that moment every method that goes through it keeps
     * returning null or its default.
     */
    val sceneService: ISceneService? by lazy {
        PluginManager.service(IThingNewScenePlugin::class.java)?.sceneServiceInstance()
    }

    /**
     * Used only by launchPanel, first for the cached product panel bean and then for the
     * asynchronous fetch.
     */
    val deviceService: IThingDeviceListManager? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)?.thingSmartDeviceInstance
    }

    val deviceDataService: AbsDeviceDataService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDeviceDataService>(AbsDeviceDataService::class.java.name)
    }

    /**
     * The only route by which a panel is opened; when it is null every goPanel call is skipped
     * through the safe call without any log.
     */
    private val panelService: AbsPanelCallerService? by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    }

    /**
     * 面板跳转
     *
     * @param activity 来自于哪个活动
     * @param deviceId 设备id
     * @param infraredUi 面板相关的UI
     * @param action 执行任务在脑图的信息，可空
     * @param index 所在任务组的index，可空。
     * @param bizType 业务类型，可空。
     */
    @JvmOverloads
    fun launchPanel(
        activity: Activity,
        deviceId: String,
        infraredUi: IrPanelExtBean? = null,
        action: SceneAction? = null,
        index: Int? = null,
        bizType: Int? = null
    ) {
        // Nothing happens when the device cannot be found. When an action is given, infraredUi is
        // ignored even if it is also non-null.
        getDevice(deviceId)?.let { device ->
            if (action != null) {
                if (action.uiid != null && action.androidUiInfo != null) {
                    // When the action already carries its own UI data, pid and i18nTime, the
                    // product panel bean is not needed and no lookup is made.
                    val pid = action.pid

                    if (pid != null && action.i18nTime != 0L) {
                        // A null bean is enough here because the same three fields are checked
                        // again in goEditPanel, which then takes its first branch using only the
                        // action's data.
                        goEditPanel(
                            activity,
                            deviceId,
                            device.productVer,
                            null,
                            action,
                            index,
                            bizType
                        )
                        return
                    }
                }
                // A synchronous lookup by productId only; on a miss the code falls back to a
                // network fetch that also passes productVer.
                var productPanelInfoBean =
                    deviceService?.getDeviceProductPanelInfoBean(device.productId)
                if (productPanelInfoBean != null) {
                    goEditPanel(
                        activity,
                        deviceId,
                        device.productVer,
                        productPanelInfoBean,
                        action,
                        index,
                        bizType
                    )
                    return
                }

                // If deviceService is null, neither the fetch nor any panel launch happens. The
                // panel opens later on the callback, not before launchPanel returns.
                deviceService?.getProductPanelInfoBean(
                    device.productId,
                    device.productVer,
                    object : IThingDataCallback<ProductPanelInfoBean> {
                        // A null result still reaches goEditPanel, which then opens nothing unless
                        // the action's own UI fields are complete.
                        override fun onSuccess(result: ProductPanelInfoBean?) {
                            productPanelInfoBean = result
                            goEditPanel(
                                activity,
                                deviceId,
                                device.productVer,
                                productPanelInfoBean,
                                action,
                                index,
                                bizType
                            )
                        }

                        // Failure is only logged; no panel is opened and the caller is not told.
                        override fun onError(errorCode: String?, errorMessage: String?) {
                            L.e(
                                "launchPanel",
                                "get product panel info failed: $errorCode, $errorMessage"
                            )
                        }
                    })
            } else if (infraredUi != null) {
                // The infrared path sends no action data, only the internal flag and an optional
                // bizType.
                val bundle = Bundle().apply {
                    putBoolean("internalBiz", true)
                    bizType?.let { putInt("bizType", bizType) }
                }
                L.i("launchPanel", "infrared product panel info from deviceExt.")
                panelService?.goPanel(
                    activity,
                    deviceId,
                    PanelUiBean().apply {
                        uiInfo = infraredUi.getAndroidUiInfo()
                        pid = infraredUi.getPid()
                        i18nTime = infraredUi.getI18nTime()
                        setPidVer(device.productVer)
                    },
                    bundle,
                    null,
                    false
                )
            }
        }
    }

    /**
     * Returns the first comma-separated segment of the category, for example "ab3,cd" gives "ab3".
     * A string with no comma is returned whole, and an empty or null input gives "".
     */
    private fun getDeviceMainVeneerId(pcc: String): String {
        return if (!TextUtils.isEmpty(pcc)) {
            val split = pcc.split(",".toRegex()).toTypedArray()
            split[0]
        } else {
            ""
        }
    }

    /**
     * Opens the edit panel for an existing action. The Bundle it builds carries the action's
     * properties so the panel can prefill them.
     */
    internal fun goEditPanel(
        activity: Activity,
        deviceId: String?,
        productVer: String?,
        productPanelInfoBean: ProductPanelInfoBean?,
        action: SceneAction,
        index: Int?,
        bizType: Int? = null
    ) {
        val bundle = Bundle()
        action.extraProperty.forEach {
            val k = it.key
            val v = it.value
            // Each extra property is stored as a string. Null values match `String?` and are
            // stored as null rather than the text "null".
            bundle.putString(k, if (v is String?) v else v.toString())
        }
        bundle.putString("executorProperty", JSON.toJSONString(action.executorProperty))
        // taskPosition and bizType are put only when given, so receivers must treat both keys as
        // optional.
        index?.let { bundle.putInt("taskPosition", index) }
        bizType?.let { bundle.putInt("bizType", bizType) }
        bundle.putBoolean("internalBiz", true)
        // Action data wins when all three fields are present, with an i18nTime of 0 treated as
        // absent. When neither this nor a product bean is available, nothing is opened.
        if (action.androidUiInfo != null && action.i18nTime != 0L && action.pid != null) {
            L.i("launchPanel", "infrared product panel info from sceneAction.")
            panelService?.goPanel(
                activity,
                deviceId,
                PanelUiBean().apply {
                    uiInfo = action.androidUiInfo
                    pid = action.pid
                    i18nTime = action.i18nTime
                    setPidVer(productVer)
                }, null, bundle, false
            )

        } else if (productPanelInfoBean != null) {
            // Copies the product bean's UI fields into a new UiInfo, replacing only ui with a key
            // built from the action's uiid JSON. For example, id "abc" and android_online "5" give
            // "abc_5", and a null uiid gives an empty ui.
            val uiInfo = UiInfo().apply {
                phase = productPanelInfoBean.uiInfo.phase
                type = productPanelInfoBean.uiInfo.type
                val ui = action.uiid
                if (ui != null) {
                    val data = JSON.parseObject(ui, InfraredUiData::class.java)
                    this.ui = data.id + "_" + data.android_online
                } else this.ui = ""
                appRnVersion = productPanelInfoBean.uiInfo.appRnVersion
                name = productPanelInfoBean.uiInfo.name
                uiConfig = productPanelInfoBean.uiInfo.uiConfig
                rnFind = productPanelInfoBean.uiInfo.rnFind
                content = productPanelInfoBean.uiInfo.content
                fileSize = productPanelInfoBean.uiInfo.fileSize
                fileMd5 = productPanelInfoBean.uiInfo.fileMd5
                rnBizPack = productPanelInfoBean.uiInfo.rnBizPack
                uiComponentList = productPanelInfoBean.uiInfo.uiComponentList
                bizClientId = productPanelInfoBean.uiInfo.bizClientId
            }
            L.i("launchPanel", "infrared product panel info use productPanelInfoBean.")
            panelService?.goPanel(
                activity,
                deviceId,
                PanelUiBean().apply {
                    this.uiInfo = uiInfo
                    // In this branch pid and i18nTime come from the product bean, not from the
                    // action.
                    pid = productPanelInfoBean.id
                    i18nTime = productPanelInfoBean.i18nTime
                    setPidVer(productVer)
                }, null, bundle, false
            )

        }
    }

    /**
     * Returns null when the scene service, its extension service or the device is unavailable.
     */
    fun getDevice(deviceId: String): DeviceBean? = sceneService?.extService()?.getDevice(deviceId)

    /**
     * Returns the schemaType of the data point whose id equals dpId and whose type is the object
     * type. A data point of any other type, or an unknown device, yields "". This reads schemaMap
     * directly, unlike the helpers below that parse schemaExt.
     */
    fun getDeviceDpType(devId: String, dpId: String): String {
        val schemaMap = DeviceUtil.getDevice(devId)?.schemaMap
        if (!schemaMap.isNullOrEmpty()) {
            for (schemaBean in schemaMap.values) {
                if (TextUtils.equals(
                        schemaBean.id,
                        dpId
                    ) && schemaBean.type == DataTypeEnum.OBJ.type
                ) {
                    return schemaBean.schemaType
                }
            }
        }
        return ""
    }

    /**
     * Each call re-parses the device's schema JSON through getSchemaMap. The four input types are
     * tested in order, and any other inputType, including a missing entry, falls to
     * DP_VALUE_TYPE_NORMAL.
     */
    fun getDeviceDpValueType(deviceId: String, dpId: Int?): DeviceDpValueType {
        val schemaExt = getSchemaMap(deviceId)[dpId]
        return when {
            TextUtils.equals(
                schemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN.type
            ) -> DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN

            TextUtils.equals(
                schemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1.type
            ) -> DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1

            TextUtils.equals(
                schemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT.type
            ) -> DeviceDpValueType.DP_VALUE_TYPE_PERCENT

            TextUtils.equals(
                schemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.type
            ) -> DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1

            else -> DeviceDpValueType.DP_VALUE_TYPE_NORMAL
        }
    }

    /**
     * Null when the scene service, its extension service or the group is unavailable.
     */
    fun getGroupDevice(groupId: Long): GroupBean? = sceneService?.extService()?.getGroupDevice(groupId)

    /**
     * Null when the scene service or its extension service is unavailable.
     */
    fun getGroupDevices(groupId: Long): List<DeviceBean>? = sceneService?.extService()?.getGroupDevices(groupId)

    /**
     * Maps the same percent input types to integer codes. DP_VALUE_TYPE_PERCENT gives 2,
     * DP_VALUE_TYPE_PERCENT_1 gives 3, and anything else, countdown types included, gives 0.
     */
    fun getLightColorDpValueType(deviceId: String, dpId: Int?): Int {
        val schemaExt = getSchemaMap(deviceId)[dpId]
        return when {
            TextUtils.equals(
                schemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT.type
            ) -> 2
            TextUtils.equals(
                schemaExt?.inputType,
                DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1.type
            ) -> 3
            else -> 0
        }
    }

    /**
     * Builds a fresh map on every call, keyed by each entry's id. When two entries share an id the
     * later one wins. The map is empty when the device is unknown, its schemaExt is empty, or
     * parsing yields null.
     */
    fun getSchemaMap(devId: String): Map<Int?, SchemaExt> {
        val result = hashMapOf<Int?, SchemaExt>()
        getDevice(devId)?.let { dev ->
            if (!TextUtils.isEmpty(dev.schemaExt)) {
                val list: List<SchemaExt>? = JSON.parseArray(dev.schemaExt, SchemaExt::class.java)
                list?.forEach { schemaExt -> result[schemaExt.id] = schemaExt }
            }
        }
        return result
    }

    /**
     * True only when the device is found and reports isOnline as false. An unknown device, a null
     * id or a null isOnline all give false.
     */
    fun isDeviceNotOnline(deviceId: String?): Boolean {
        val device = deviceId?.let { getDevice(it) }
        return device?.isOnline?.let { !it } ?: false
    }

    /**
     * True only when the first category segment has at least three characters and the third is
     * '3'. For example "ab3,cd" gives true, while "ab" or an unknown device gives false.
     */
    fun isDynamicGateway(deviceId: String): Boolean {
        var isDynamicGateway = false
        val deviceBean = getDevice(deviceId)
        if (deviceBean != null) {
            getDeviceMainVeneerId(deviceBean.category).let { ven ->
                if (ven.length >= 3 && ven[2] == '3') isDynamicGateway = true
            }
        }
        return isDynamicGateway
    }
}
