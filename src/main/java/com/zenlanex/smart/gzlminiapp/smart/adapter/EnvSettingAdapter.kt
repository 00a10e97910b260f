/*
 * Answers environment questions for the mini app layer, such as app version, language, region,
 * time zone, debug flags, pad and split-screen layout, and config-center values. It also forwards
 * logging and help-center navigation. Most methods are direct forwards to platform utilities.
 * Where a Context is optional, the layout checks substitute the application context, while the
 * help-center routes do nothing without one.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.basic.split.ThingSplitController
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.utilscore.config.ThingAppConfig

class EnvSettingAdapter : IEnvSettingAdapter {

    private val user: User?
        get() {
            PluginManager.service(IThingUserAggregationPlugin::class.java)?.let {
                it.userCoreManager?.let {
                    return it.user
                }
            }
            return null
        }

    // Helper para obtener el Activity desde contextos envueltos
    private fun resolveActivity(context: Context): Activity? {
        // The recursion follows baseContext through each wrapper and stops at the first Activity,
        // or returns null at a context that is neither.
        if (context is Activity) {
            return context
        }
        if (context is ContextWrapper) {
            return resolveActivity(context.baseContext)
        }
        return null
    }

    override fun getAppVersionName(context: Context?): String? {
        return ThingCommonUtil.getAppVersionName(context)
    }

    override fun getApplication(): Application {
        return MicroContext.getApplication()
    }

    override fun getConfigCenterJson(configPath: String, configKey: String): String? {
        val tangramApiService = MicroContext.getServiceManager()
            .findServiceByInterface<MicroService>(
                TangramApiService::class.java.name) as TangramApiService?
        tangramApiService?.path(configPath)?.let {
            // A found path with no such key yields "", while a missing service or path yields
            // null, so callers can tell the two apart.
            return it.valueString(configKey, "")
        }
        return null
    }

    override fun getCountryCode(context: Context?, def: String?): String? {
        return ThingCommonUtil.getCountryCode(context, def)
    }

    override fun getLandscapeContainerSize(context: Context): IntArray {
        return LargeScreen.getSafeAreaSize(context)
    }

    override fun getLang(context: Context?): String {
        return ThingCommonUtil.getLang(context)
    }

    override fun getRegionCode(): String? {
        val region = ThingSmartNetWork.getRegion()

        // The network region wins; only when it is null or empty does the region code of the
        // logged-in user's domain get used. Without a user or domain the result is null.
        return if (TextUtils.isEmpty(region)) {
            user?.let { user ->
                user.domain?.let { domain ->
                    domain.regionCode
                }
            }
        } else {
            region
        }
    }

    override fun getTimeZone(): String? {
        return ThingCommonUtil.getTimeZone()
    }

    override fun isAppDebug(): Boolean {
        return ThingAppConfig.isDebug()
    }

    override fun isDebugOpen(): Boolean {
        // Reads a persisted flag, which defaults to false when it has never been stored.
        return StorageHelper.getBooleanValue("debug_key_is_open", false)
    }

    override fun isPad(): Boolean {
        return ThingPadUtil.isPad()
    }

    override fun isSupportSplit(context: Context?): Boolean {
        return ThingSplitController.isSupportSplit(context ?: MicroContext.getApplication())
    }

    override fun log(type: LogType, tag: String?, msg: String?) {
        when (type) {
            LogType.D -> L.d(tag, msg)
            LogType.I -> L.i(tag, msg)
            LogType.E -> L.e(tag, msg)
            LogType.W -> L.w(tag, msg)
            else -> L.v(tag, msg)
        }
    }

    override fun openHelpCenter(context: Context?, miniAppId: String) {
        val bundle = Bundle()
        bundle.putString("bizCode", "help_center")
        bundle.putString("check_user", "1")

        // Without a context nothing is routed, even though the bundle has already been built.
        context?.let {
            GZLWrapper.route(it, "helpCenter", bundle)
        }
    }

    override fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?) {
        val bundle = Bundle()
        bundle.putString("hdId", deviceId)
        bundle.putString("key", "categorieLast")
        bundle.putInt("hdType", 2)
        bundle.putString("check_user", "1")
        // A null title is still put into the bundle as a null entry.
        bundle.putString("title", title)

        context?.let {
            GZLWrapper.route(it, "helpCenter", bundle)
        }
    }

    override fun showAsNormalPad(context: Context?): Boolean {
        return LargeScreen.showAsNormalPad(context ?: MicroContext.getApplication())
    }
}
