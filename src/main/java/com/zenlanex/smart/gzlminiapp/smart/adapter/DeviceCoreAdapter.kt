/*
 * Answers questions about device and group panels and opens them. Device and group records come
 * from the device and group plugin caches. Panels are opened through the panel caller
 * micro-service, which is looked up again on every call. Each getter takes a device id and a group
 * id and checks the device first. It falls back to the group only when no device record is found
 * for that id, and returns a default when neither record is found.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo

class DeviceCoreAdapter : IDeviceCoreAdapter {

    /**
     * Both plugins are resolved once, when the adapter is constructed.
     */
    private val devicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
    private val groupPlugin = PluginManager.service(IThingGroupPlugin::class.java)

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?) {
        // The found service is cast without a check, so a service of another type fails with
        // ClassCastException.
        val microService: MicroService = MicroContext.findServiceByInterface<MicroService>(AbsPanelCallerService::class.java.name)
        (microService as AbsPanelCallerService).goPanel(activity, getDeviceBean(deviceId), bundle)
    }

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?) {
        val microService: MicroService = MicroContext.findServiceByInterface<MicroService>(AbsPanelCallerService::class.java.name)
        (microService as AbsPanelCallerService).goPanel(activity, getGroupBean(groupId), false, bundle)
    }

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        val microService: MicroService = MicroContext.findServiceByInterface<MicroService>(AbsPanelCallerService::class.java.name)
        (microService as AbsPanelCallerService).goMiniAppPanel(activity, getDeviceBean(deviceId), bundle, miniAppId)
    }

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?) {
        val microService: MicroService = MicroContext.findServiceByInterface<MicroService>(AbsPanelCallerService::class.java.name)
        (microService as AbsPanelCallerService).goMiniAppPanel(activity, getGroupBean(groupId), false, bundle, miniAppId)
    }

    /**
     * Unlike the other panel openers, this one passes the raw device id plus a hand-built
     * PanelUiBean. That bean carries the device's product id and i18n time and marks the UI type
     * with the mini app id as its client id.
     */
    override fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        val microService: MicroService = MicroContext.findServiceByInterface<MicroService>(AbsPanelCallerService::class.java.name)
        val absPanelService = microService as AbsPanelCallerService
        val uiBean = PanelUiBean()
        // A null groupId is passed, so these values come only from the device record; for an
        // unknown device they are null and 0.
        uiBean.pid = getPanelProductId(deviceId, null)
        uiBean.i18nTime = getPanelI18nTime(deviceId, null)

        val uiInfoBean = UiInfo()
        uiInfoBean.type = "SMART_MINIPG"
        uiInfoBean.bizClientId = miniAppId
        uiBean.uiInfo = uiInfoBean
        absPanelService.goPanel(activity,deviceId,uiBean,bundle, null, false)
    }

    override fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        val microService: MicroService = MicroContext.findServiceByInterface<MicroService>(AbsPanelCallerService::class.java.name)
        (microService as AbsPanelCallerService).goMiniAppPanel(activity, getDeviceBean(deviceId), bundle, miniAppId)
    }

    private fun getDeviceBean(devId: String?): DeviceBean? {
        return devicePlugin.thingSmartDeviceInstance.getDev(devId)
    }

    /**
     * A null group id returns null without touching the group cache.
     */
    private fun getGroupBean(groupId: Long?): GroupBean? {
        return groupId?.let {
            groupPlugin.groupCacheInstance.getGroupBean(it)
        }
    }

    private fun getProductBean(pid: String?): ProductBean? {
        return devicePlugin.thingSmartDeviceInstance.getProductBean(pid)
    }

    /**
     * A device supplies its own i18nTime, while a group takes the i18nTime of its product looked
     * up by productId. The method returns 0 when nothing matches, for example when the device is
     * not cached and groupId is null.
     */
    override fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long {
        deviceId?.let { id ->
            getDeviceBean(id)?.let {
                return it.i18nTime
            }
        }
        getGroupBean(groupId)?.let {
            getProductBean(it.productId)?.let {
                return it.i18nTime
            }
        }
        return 0
    }

    override fun getPanelName(deviceId: String?, groupId: Long?): String? {
        deviceId?.let { id ->
            getDeviceBean(id)?.let {
                return it.name
            }
        }
        // For groups the name comes straight from the group record, with no product lookup.
        getGroupBean(groupId)?.let {
            return it.name
        }
        return null
    }

    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? {
        deviceId?.let { id ->
            getDeviceBean(id)?.let {
                return it.productId
            }
        }
        getGroupBean(groupId)?.let {
            return it.productId
        }
        return null
    }

    /**
     * For a device, the UI string comes from the product bean embedded in the device record. For a
     * group, it comes from the product fetched by the group's productId.
     */
    override fun getPanelUIString(deviceId: String?, groupId: Long?): String? {
        deviceId?.let { id ->
            getDeviceBean(id)?.let {
                return it.productBean?.uiInfo?.ui
            }
        }
        getGroupBean(groupId)?.let {
            getProductBean(it.productId)?.let {
                return it.uiInfo?.ui
            }
        }
        return null
    }

    override fun hasDeviceBean(devId: String?): Boolean {
        return getDeviceBean(devId)!= null
    }

    override fun hasGroupBean(groupId: Long?): Boolean {
        return getGroupBean(groupId) != null
    }

    override fun hasPanelBean(deviceId: String?, groupId: Long?): Boolean {
        // Elvis binds tighter than ||, so this reads as (device found) || (group found). Device
        // "d1" not cached with group 5 cached gives true, and both ids null gives false.
        return deviceId?.let { hasDeviceBean(it) } ?: false || groupId?.let { hasGroupBean(it) } ?: false
    }

    override fun isVirtualExperience(deviceId: String?): Boolean {
        return getDeviceBean(deviceId)?.isVirtualExperience ?: false
    }
}
