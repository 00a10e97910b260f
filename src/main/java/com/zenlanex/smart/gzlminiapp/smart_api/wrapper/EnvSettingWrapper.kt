/*
 * Gives every IEnvSettingAdapter method a default body that forwards to
 * MiniAppConfig.config.getEnvSettingAdapter(), mostly after writing a debug line through
 * WrapperLog. Most calls sit in try/catch, where an Exception from the host is printed and
 * replaced by a fallback. The fallbacks are null for nullable strings, an empty string for the
 * language, false for flags, a zero size pair for the landscape container, and nothing for
 * actions. getApplication and isDebugOpen have no catch, so their failures reach the caller.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Application
import android.content.Context

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal   interface EnvSettingWrapper:IEnvSettingAdapter {

    /**
     * There is no catch here, so any exception from the host adapter propagates to the caller.
     */
    override fun getApplication(): Application {
        WrapperLog.d("getApplication")
        return MiniAppConfig.config.getEnvSettingAdapter().getApplication()
    }

    override fun getAppVersionName(context: Context?): String? {
        WrapperLog.d("getAppVersionName")
        return try {
             MiniAppConfig.config.getEnvSettingAdapter().getAppVersionName(context)
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }

    override fun getTimeZone(): String? {
        WrapperLog.d("getTimeZone")
        return try {
            MiniAppConfig.config.getEnvSettingAdapter().getTimeZone()
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }

    override fun getRegionCode(): String? {
        WrapperLog.d("getRegionCode")
        return try {
            MiniAppConfig.config.getEnvSettingAdapter().getRegionCode()
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }

    override fun getLang(context: Context?): String {
        WrapperLog.d("getLang")
        return  try {
            MiniAppConfig.config.getEnvSettingAdapter().getLang(context)
        }catch (e:Exception){
            // getLang must return a non-null String, so a failure yields an empty string rather
            // than null. Callers get no signal of the failure apart from the printed stack trace.
            e.printStackTrace()
            ""
        }
    }

    override fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?) {
        WrapperLog.d("openPanelHelpCenter,deviceId=$deviceId,title=$title")
        try {
            MiniAppConfig.config.getEnvSettingAdapter().openPanelHelpCenter(context, deviceId, title)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun isPad(): Boolean {
        WrapperLog.d("isPad")
        return try {
            MiniAppConfig.config.getEnvSettingAdapter().isPad()
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    override fun isDebugOpen(): Boolean {
        WrapperLog.d("isDebugOpen")
        // Unlike isAppDebug below, this has no catch, so an exception from the host's isDebugOpen
        // reaches the caller.
        return MiniAppConfig.config.getEnvSettingAdapter().isDebugOpen()
    }

    override fun isAppDebug(): Boolean {
        WrapperLog.d("isAppDebug")
        return try {
            MiniAppConfig.config.getEnvSettingAdapter().isAppDebug()
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    override fun isSupportSplit(context: Context?): Boolean {
        WrapperLog.d("isSupportSplit")
        return try {
            MiniAppConfig.config.getEnvSettingAdapter().isSupportSplit(context)
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    override fun getLandscapeContainerSize(context: Context): IntArray {
        WrapperLog.d("getLandscapeContainerSize")
        return try {
            MiniAppConfig.config.getEnvSettingAdapter().getLandscapeContainerSize(context)
        }catch (e:Exception){
            e.printStackTrace()
            // The fallback keeps two elements so callers reading indexes 0 and 1 do not go out of
            // bounds; both values read as zero.
            intArrayOf(0,0)
        }
    }

    override fun showAsNormalPad(context: Context?): Boolean {
        WrapperLog.d("showAsNormalPad")
        return try {
            MiniAppConfig.config.getEnvSettingAdapter().showAsNormalPad(context)
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    override fun getCountryCode(context: Context?, def: String?): String? {
        WrapperLog.d("getCountryCode,def=$def")
        return try {
            // def is only handed to the host. If the host throws, null is returned rather than
            // def, so a caller passing "US" gets null back on failure.
            MiniAppConfig.config.getEnvSettingAdapter().getCountryCode(context, def)
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike the other methods, log writes no WrapperLog.d line first, so log calls themselves
     * leave no debug trace.
     */
    override fun log(type: LogType, tag: String?, msg: String?) {
        try {
            MiniAppConfig.config.getEnvSettingAdapter().log(type, tag, msg)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun openHelpCenter(context: Context?, miniAppId: String) {
        WrapperLog.d("openHelpCenter,miniAppId=$miniAppId")
        try {
            MiniAppConfig.config.getEnvSettingAdapter().openHelpCenter(context, miniAppId)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getConfigCenterJson(configPath: String, configKey: String): String? {
        WrapperLog.d("getConfigCenterJson,configPath=$configPath,configKey=$configKey")
        return try {
            MiniAppConfig.config.getEnvSettingAdapter().getConfigCenterJson(configPath, configKey)
        }catch (e:Exception){
            e.printStackTrace()
            null
        }
    }
}
