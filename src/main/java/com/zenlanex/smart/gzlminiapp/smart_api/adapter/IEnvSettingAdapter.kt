/*
 * Declares the host environment the mini-app layer reads: application and version name, time zone,
 * region, country and language, tablet, split-screen and landscape layout queries, debug flags,
 * help-center navigation, log output and config-center JSON lookup.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Application
import android.content.Context

interface IEnvSettingAdapter {
    fun getApplication(): Application
    fun getAppVersionName(context: Context?): String?
    fun getTimeZone(): String?
    fun getRegionCode(): String?
    fun getLang(context: Context?): String
    /**
     * deviceId is non-null here, unlike the panel lookups in the device adapter.
     */
    fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?)

    /**是否是平板**/
    fun isPad(): Boolean
    /**
     * 是否开启debug开关
     */
    fun isDebugOpen(): Boolean

    /**
     * 是否是debug环境
     */
    fun isAppDebug(): Boolean

    /**
     * 是否可进行分屏
     * @param context 当前负责本次分屏需求activity的上下文
     */
    fun isSupportSplit(context: Context?): Boolean

    /**
     * 获取横屏设备容器的尺寸
     */
    fun getLandscapeContainerSize(context: Context): IntArray

    /**
     * 把横屏默认的手机容器显示为平板
     */
    fun showAsNormalPad(context: Context?): Boolean

    /**
     * 获取当前国家编码
     */
    fun getCountryCode(context: Context?, def: String?): String?

    /**
     * 日志
     */
    fun log(type: LogType, tag: String?, msg: String?)

    fun openHelpCenter(context: Context?, miniAppId: String)
    fun getConfigCenterJson(configPath: String, configKey: String): String?
}
