/*
 * Answers personal-center configuration questions: which menus and features to show, which
 * about-us link and hotline to use, and how third-party binding and avatar editing behave. Most
 * answers read a PackConfig value by key and use a bundled resource as the default, so a packed
 * value overrides the built-in one. A few answers read the resource only. Some results also depend
 * on the signed-in user, such as region code, phone code, foreign-account status, or MFA flags
 * parsed from the user's extras. When a service lookup through PluginManager or MicroContext
 * yields null, that path returns a fixed fallback instead.
 */
package com.calverex.smart.personal.core

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.utils.ThingCommonUtil
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum
import java.io.IOException

class PersonalConfigCoreImpl : IPersonalConfigCore {

    /**
     * Lazy, so the application's resources are fetched on first use rather than when the object is
     * built.
     */
    private val resources: Resources by lazy { MicroContext.getApplication().resources }

    private fun existFile(context: Context, target: String): Boolean {
        val assets = context.assets
        try {
            assets.open(target.replace("file:///android_asset/", "")).close()
            return true
        } catch (e: IOException) {
            // asset not found
        }
        return false
    }

    /**
     * @return if user is CN region,return true
     */
    private fun isChina(): Boolean {
        // True only when a current user with a domain exists and that domain's regionCode is
        // exactly "AY". A missing user or domain counts as not China.
        var isChinaUser = false
        ThingHomeSdk.getUserInstance().user?.apply {
            domain?.apply {
                if ("AY" == this.regionCode) {
                    isChinaUser = true
                }
            }
        }
        return isChinaUser
    }

    override fun getAboutCompanyName(): String? {
        return resources.getString(R.string.company_name)
    }

    override fun getAboutUsUrl(): String? {
        val context = MicroContext.getApplication()
        val url: String
        val inCache: String
        // A Chinese locale uses the plain key and the local Chinese page; other locales use the
        // _en key and the English page. Both keys fall back to the same string resource.
        if (ThingUtil.isZh(context)) {
            inCache = PackConfig.getString(
                "custom_manufactory_intro_link",
                resources.getString(R.string.custom_manufactory_intro_link)
            )
            url = "file:///android_asset/custom_manufactory_intro.html"
        } else {
            inCache = PackConfig.getString(
                "custom_manufactory_intro_link_en",
                resources.getString(R.string.custom_manufactory_intro_link)
            )
            url = "file:///android_asset/custom_manufactory_intro_en.html"
        }

        return if (!existFile(context, url) && TextUtils.isEmpty(inCache)) null else inCache
            .takeIf {
                it.isNotEmpty()
            } ?: url

    }

    override fun getCustomerServiceHotline(): String? {
        // In the common app, the hotline is shown only to accounts whose phone code is "86". If
        // the IBaseUser service is missing, the safe-call gives null, the check fails and null is
        // returned.
        if (ThingCommonUtil.isThingCommonApp(MicroContext.getApplication())) {
            //only support china for common, cn account phone code is 86
            val user: IBaseUser? = PluginManager.service(IBaseUser::class.java)
            if ("86" == user?.phoneCode()) {
                return PackConfig.getString(
                    "customer_service_hotline",
                    resources.getString(R.string.customer_service_hotline)
                )
            }
            return null
        } else {
            // In other apps, foreign accounts get null and every other account gets the packed or
            // default hotline.
            return if (ThingBaseSdk.isForeignAccount()) {
                null
            } else {
                PackConfig.getString(
                    "customer_service_hotline",
                    resources.getString(R.string.customer_service_hotline)
                )
            }
        }
    }

    /**
     * LINE 绑定开关状态：
    // 2：打开
    // 3：CLOSE_AGAIN
    // 其他：关闭
     */
    override fun getLineBindSwitch(): ThirdBindSwitch {
        // When nothing is packed under isBindedLine, the default comes from the isBindedWechat
        // string resource.
        PackConfig.getString("isBindedLine", MicroContext.getApplication().getString(R.string.isBindedWechat))
            .apply {
                return if ("2" == this) ThirdBindSwitch.OPEN else if ("3" == this) ThirdBindSwitch.CLOSE_AGAIN else ThirdBindSwitch.CLOSE
            }
    }

    override fun getLineNotifyCallbackURL(): String {
        // No resource fallback here: an unset key yields an empty string.
        return PackConfig.getString("lineNotifyCallbackURL", "")
    }

    /**
     * Like the callback URL, this yields an empty string when unset.
     */
    override fun getLineNotifyClientId(): String {
        return PackConfig.getString("lineNotifyClientID", "")
    }

    override fun getUserAvatarMode(): UserAvatarMode {
        PackConfig.getString(
            "portrait_edit_mode",
            MicroContext.getApplication().resources.getString(R.string.portrait_edit_mode)
        ).apply {
            // "0" selects TAKE_PHOTO and "1" selects DEFAULT_ICON. Any other value, including an
            // empty one, gives DISABLE.
            return if ("0" == this) {
                UserAvatarMode.TAKE_PHOTO
            } else if ("1" == this) {
                UserAvatarMode.DEFAULT_ICON
            } else {
                UserAvatarMode.DISABLE
            }

        }
    }

    override fun getWechatBindSwitch(): ThirdBindSwitch {
        PackConfig.getString(
            "isBindedWechat",
            MicroContext.getApplication().getString(R.string.isBindedWechat)
        ).apply {
            // "2" maps to OPEN and "3" to CLOSE_AGAIN. Every other value, including an empty one,
            // maps to CLOSE.
            return if ("2" == this) ThirdBindSwitch.OPEN else if ("3" == this) ThirdBindSwitch.CLOSE_AGAIN else ThirdBindSwitch.CLOSE
        }
    }

    override fun isDataAuthDefaultOpen(): Boolean {
        return PackConfig.getBoolean(
            "privacy_settings_data_analysis_checked",
            resources.getBoolean(R.bool.privacy_settings_data_analysis_checked)
        )
    }

    override fun isMarketPushDefaultOpen(): Boolean {
        return PackConfig.getBoolean(
            "privacy_settings_personalized_push_checked",
            resources.getBoolean(R.bool.privacy_settings_personalized_push_checked)
        )
    }

    override fun isMfaUserSettingOpen(): Boolean {
        val userPlugin: IThingUserAggregationPlugin? =
            PluginManager.service(IThingUserAggregationPlugin::class.java)
        val extras = userPlugin?.userCoreManager?.user?.extras
        // The extras must mark a password as set and carry a setting entry. Comparing through
        // toString lets both a string "1" and a numeric 1 pass.
        if (extras != null && extras.containsKey("passwordSet") && "1" == extras["passwordSet"].toString() && extras.containsKey(
                "setting"
            )
        ) {
            try {
                // The setting value is parsed as JSON. The result is true only when mfa.personOpen
                // equals 1: {"mfa":{"personOpen":1}} gives true, while a missing mfa object, a
                // missing personOpen, or the value 0 all give false. Parse errors are logged and
                // also end in false.
                val jsonObject = JSON.parseObject(extras["setting"].toString())
                if (jsonObject.getJSONObject("mfa") != null) {
                    val mfa = jsonObject.getJSONObject("mfa")
                    if (mfa.getInteger("personOpen") != null) {
                        return mfa.getInteger("personOpen") == 1
                    }
                }
            } catch (e: java.lang.Exception) {
                L.e("PersonalAccountCoreImpl", e.message)
            }
        }
        return false
    }

    /**
     * Follows the same gate and parse steps as isMfaUserSettingOpen, but reads mfa.appOpen instead
     * of personOpen.
     */
    override fun isMfaUserSettingSupport(): Boolean {

        val userPlugin: IThingUserAggregationPlugin? =
            PluginManager.service(IThingUserAggregationPlugin::class.java)
        val extras = userPlugin?.userCoreManager?.user?.extras
        if (extras != null && extras.containsKey("passwordSet") && "1" == extras["passwordSet"].toString() && extras.containsKey(
                "setting"
            )
        ) {
            try {
                val jsonObject = JSON.parseObject(extras["setting"].toString())
                if (jsonObject.getJSONObject("mfa") != null) {
                    val mfa = jsonObject.getJSONObject("mfa")
                    if (mfa.getInteger("appOpen") != null) {
                        return mfa.getInteger("appOpen") == 1
                    }
                }
            } catch (e: java.lang.Exception) {
                L.e("PersonalAccountCoreImpl", e.message)
            }
        }
        return false

    }

    /**
     * Returns the packed value, or this resource flag when nothing is packed.
     */
    override fun isOpenHomeDeviceDiscover(): Boolean {
        return PackConfig.getBoolean(
            "is_open_home_device_discover",
            resources.getBoolean(R.bool.is_open_home_device_discover)
        )
    }

    /**
     * Read straight from resources, so no packed config can change it. The same holds for the next
     * two flags and for the device list, home manager and IFTTT flags.
     */
    override fun isShowAboutUs(): Boolean {
        return resources.getBoolean(R.bool.is_show_about_us)
    }

    override fun isShowInformationExport(): Boolean {
        return resources.getBoolean(R.bool.is_show_person_info_export)
    }

    override fun isShowOpenSource(): Boolean {
        return resources.getBoolean(R.bool.need_open_source)
    }

    override fun isShowWithdrawConsent(): Boolean {
        return PackConfig.getBoolean(
            "is_privacy_withdraw_enable",
            resources.getBoolean(R.bool.is_privacy_withdraw_enable)
        )
    }

    override fun isSupportChangeBoundAccount(): Boolean {
        (MicroContext.findServiceByInterface(TangramApiService::class.java.name) as TangramApiService?)?.run {
            path("LoginSDK:ChangeBindSwitch")?.run {
                return valueBoolean("ChangeBindSwitch", true)
            }
        }
        return true
    }

    override fun isSupportChildPrivacy(): Boolean {
        return PackConfig.getBoolean(
            "is_child_privacy_enable",
            resources.getBoolean(R.bool.is_child_privacy_enable)
        )
    }

    override fun isSupportDeviceList(): Boolean {
        return resources.getBoolean(R.bool.is_usercenter_show_devicelist)
    }

    override fun isSupportGesture(): Boolean {
        return PackConfig.getBoolean(
            "is_gesture_support",
            resources.getBoolean(R.bool.is_gesture_support)
        )
    }

    override fun isSupportHelpCenter(): Boolean {
        return PackConfig.getBoolean(
            "is_about_menu_faq_need",
            resources.getBoolean(R.bool.is_about_menu_faq_need)
        )
    }

    override fun isSupportHomeManager(): Boolean {
        return resources.getBoolean(R.bool.is_support_home_manager)
    }

    override fun isSupportIfttt(): Boolean {
        return resources.getBoolean(R.bool.is_ifttt_support)
    }

    /**
     * Line notify binding switch settings, never supported for CN region users
    // isSupport：false：close，true：open
     */
    override fun isSupportLineNotify(): Boolean {
        val setting =
            PackConfig.getBoolean(
                "isSupportLineNotify", MicroContext.getApplication().resources.getBoolean(
                    R.bool.isSupportLineNotify
                )
            )
        // Even when the flag is on, a user with region code "AY" gets false.
        return setting && !isChina()
    }

    override fun isSupportOnlineCustomer(): Boolean {
        return PackConfig.getBoolean(
            "is_online_customer_service_support",
            resources.getBoolean(R.bool.is_online_customer_service_support)
        )
    }

    override fun isSupportOutdoorOfflineStore(): Boolean {
        // All three flags must be true. The first two can be overridden by packed values; the
        // third comes from resources only.
        val outdoorFromThing = PackConfig.getBoolean(
            "is_support_outdoor_offline_store",
            resources.getBoolean(R.bool.is_support_outdoor_offline_store)
        )
        val builtInMap = PackConfig.getBoolean(
            "is_support_builtin_map",
            resources.getBoolean(R.bool.is_support_builtin_map)
        )
        //This parameter is a business configuration parameter and cannot be configured by the platform
        val outdoorFromBase = resources.getBoolean(R.bool.is_outdoor_support)
        return outdoorFromThing && builtInMap && outdoorFromBase
    }

    override fun isSupportRecommendService(): Boolean {
        // Only the international region consults the config. Every other region type always
        // reports support.
        if (ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()) {
            return PackConfig.getBoolean(
                "is_recommend_service_support",
                resources.getBoolean(R.bool.is_recommend_service_support)
            )
        }
        return true
    }

    override fun isSupportScan(): Boolean {
        return PackConfig.getBoolean(
            "is_scan_support",
            resources.getBoolean(R.bool.is_scan_support)
        )
    }

    override fun isSupportThirdSdk(): Boolean {
        return PackConfig.getBoolean(
            "is_third_sdk_enable",
            resources.getBoolean(R.bool.is_third_sdk_enable)
        )
    }

}
