/*
 * Gives every IDeviceCoreAdapter method a default body that writes a debug line through WrapperLog
 * and then forwards the same arguments to the adapter returned by
 * MiniAppConfig.config.getDeviceCoreAdapter(). The result comes back unchanged. The adapter is
 * fetched on every call rather than held here, so whichever adapter is configured at call time is
 * used. Nothing here catches exceptions, so any failure in the configured adapter reaches the
 * caller.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Activity
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter

/**
 * Because these bodies forward to the configured adapter, that adapter must be a separate
 * implementation. If it inherited these defaults, each call would forward to itself until the
 * stack overflowed. Being internal, this interface can only be implemented inside this module.
 */
internal interface DeviceCoreWrapper: IDeviceCoreAdapter {

    /**
     * Each override logs its ids before delegating, so the ids that were passed show up in the
     * debug output even when the host call then fails.
     */
    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?) {
        WrapperLog.d("panelInit,deviceId=$deviceId")
        MiniAppConfig.config.getDeviceCoreAdapter().panelInit(activity, deviceId, bundle)
    }

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?) {
        WrapperLog.d("panelInit,groupId=$groupId")
        MiniAppConfig.config.getDeviceCoreAdapter().panelInit(activity, groupId, bundle)
    }

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        WrapperLog.d("panelInit,deviceId=$deviceId,miniAppId=$miniAppId")
        MiniAppConfig.config.getDeviceCoreAdapter().panelInit(activity, deviceId, bundle,miniAppId)
    }

    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?) {
        WrapperLog.d("panelInit,groupId=$groupId,miniAppId=$miniAppId")
        MiniAppConfig.config.getDeviceCoreAdapter().panelInit(activity, groupId, bundle,miniAppId)
    }

    /**
     * Overrides may not restate default values, so the null defaults for deviceId and groupId come
     * from IDeviceCoreAdapter. For example, calling getPanelI18nTime() with no arguments forwards
     * (null, null) to the host.
     */
    override fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long {
        WrapperLog.d("getPanelI18nTime,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.getDeviceCoreAdapter().getPanelI18nTime(deviceId, groupId)
    }

    override fun getPanelName(deviceId: String?, groupId: Long?): String? {
        WrapperLog.d("getPanelName,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.getDeviceCoreAdapter().getPanelName(deviceId, groupId)
    }

    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? {
        WrapperLog.d("getPanelProductId,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.getDeviceCoreAdapter().getPanelProductId(deviceId, groupId)
    }

    override fun getPanelUIString(deviceId: String?, groupId: Long?): String? {
        WrapperLog.d("getPanelUIString,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.getDeviceCoreAdapter().getPanelUIString(deviceId, groupId)
    }

    override fun hasDeviceBean(devId: String?): Boolean {
        WrapperLog.d("hasDeviceBean,devId=$devId")
        return MiniAppConfig.config.getDeviceCoreAdapter().hasDeviceBean(devId)
    }

    override fun hasGroupBean(groupId: Long?): Boolean {
        WrapperLog.d("hasGroupBean,groupId=$groupId")
        return MiniAppConfig.config.getDeviceCoreAdapter().hasGroupBean(groupId)
    }

    override fun hasPanelBean(deviceId: String?, groupId: Long?): Boolean {
        WrapperLog.d("hasPanelBean,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.getDeviceCoreAdapter().hasPanelBean(deviceId, groupId)
    }

    override fun isVirtualExperience(deviceId: String?): Boolean {
        WrapperLog.d("hasPanelBean,deviceId=$deviceId")
        return MiniAppConfig.config.getDeviceCoreAdapter().isVirtualExperience(deviceId)
    }

    /**
     * Uses the same logging and forwarding as panelInit with a miniAppId; only the host method
     * called differs.
     */
    override fun panelInitByPanelUiBean(
        activity: Activity?,
        deviceId: String?,
        bundle: Bundle?,
        miniAppId: String?
    ) {
        WrapperLog.d("panelInitByPanelUiBean,deviceId=$deviceId,miniAppId=$miniAppId")
        MiniAppConfig.config.getDeviceCoreAdapter().panelInitByPanelUiBean(activity, deviceId, bundle, miniAppId)
    }

    override fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?) {
        WrapperLog.d("panelInitGoMiniApp,deviceId=$deviceId,miniAppId=$miniAppId")
        MiniAppConfig.config.getDeviceCoreAdapter().panelInitGoMiniApp(activity, deviceId, bundle, miniAppId)
    }
}
