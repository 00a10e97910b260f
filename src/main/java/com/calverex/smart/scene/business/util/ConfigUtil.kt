/*
 * Gathers region, account, temperature-unit, time-format and feature-flag queries for scenes, plus
 * helpers that reach other modules through services found via MicroContext. Temperature answers
 * use RelationUtil.user when it is present and TemperatureUtils otherwise. Feature flags read a
 * PackConfig key and fall back to the boolean resource of the same name. The toolbar, mall and
 * login services are each resolved lazily once. A missing service makes the dependent method
 * return a default instead of failing.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingCountryUtils
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.mask.api.AbsGuideService
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.scene.business.pack.R
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingmall.api.ThingMallService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.TemperatureUtils

object ConfigUtil {

    const val TEMPER_CELSIUS_SIGN1 = "°C"
    const val TEMPER_FAHRENHEIT_SIGN1 = "°F"
    val TEMPER_FAHRENHEIT: String = TemperatureUtils.TEMPER_FAHRENHEIT.toString()
    val TEMPER_CELSIUS: String = TemperatureUtils.TEMPER_CELSIUS.toString()
    val TEMPER_FAHRENHEIT_SIGN: String = TemperatureUtils.TEMPER_FAHRENHEIT_SIGN
    val TEMPER_CELSIUS_SIGN: String = TemperatureUtils.TEMPER_CELSIUS_SIGN

    fun isChina(): Boolean {
        return ThingCountryUtils.isChina()
    }

    fun isFahrenheit(): Boolean {
        val user = RelationUtil.user
        return if (user == null) {
            TemperatureUtils.isFahrenheit()
        } else user.tempUnit == 2
    }

    fun isOem(): Boolean {
        // Inverted: the app counts as OEM when the smart-mall site resource flag is false.
        return !MicroContext.getApplication().resources.getBoolean(R.bool.is_use_smart_mall_site)
    }

    fun isForeignAccount(): Boolean {
        return ThingBaseSdk.isForeignAccount()
    }

    fun isDeviceStatusConditionOpen(): Boolean {
        return PackConfig.getBoolean(
            "open_device_status_condition_for_scene",
            MicroContext.getApplication().resources.getBoolean(R.bool.open_device_status_condition_for_scene)
        )
    }

    fun isBatchControlDeviceOpen(): Boolean {
        return PackConfig.getBoolean(
            "open_batch_control_device_for_scene",
            MicroContext.getApplication().resources.getBoolean(R.bool.open_batch_control_device_for_scene)
        )
    }

    /**
     * Nullable, because the stored preference is passed through with no default.
     */
    fun isIotScanPreview(): Boolean? {
        return ThingSecurityPreferenceGlobalUtil.getBoolean("is_iot_preview_mode")
    }

    fun isSupportGeoInSideAndOutSide(): Boolean {
        return PackConfig.getBoolean(
            "is_in_out_scene_location_condition_enable",
            MicroContext.getApplication()
                .resources.getBoolean(R.bool.is_in_out_scene_location_condition_enable)
        )
    }

    /**
     * Prompts only when the user's mobile number is null or blank and the account is not
     * temporary. It returns true when the dialog was shown so the caller can stop, and confirming
     * opens the login module's bind route.
     */
    fun isNeedToBindMobile(context: Context, serviceType: String): Boolean {
        val isEmpty = RelationUtil.userMobile?.isBlank() ?: true
        if (isEmpty && !isTemporaryUser()) {
            UIUtil.showConfirmDialog(
                context,
                context.getString(if (serviceType == "mobileVoiceSend")
                    R.string.scene_bind_phone_tips else R.string.scene_bind_note_tips),
                context.getString(R.string.scene_usage_tip),
                R.string.thing_scene_home_location_set,
                confirmCallback = isNeedToBindMobileListener(context)
            )
            return true
        }
        return false
    }

    fun getCountryCode(context: Context): String {
        return ThingUtil.getCountryCode(context, "cn")
    }

    fun getTempUnitSign(): String {
        val user = RelationUtil.user
        return if (user == null) {
            TemperatureUtils.getTempUnitSign()
        } else if (user.tempUnit == 1) {
            TEMPER_CELSIUS_SIGN
        } else {
            TEMPER_FAHRENHEIT_SIGN
        }
    }

    fun getTempUnit(): String {
        val user = RelationUtil.user
        return if (user == null) {
            TemperatureUtils.getTempUnit().toString()
        } else if (user.tempUnit == 1) {
            TEMPER_CELSIUS
        } else {
            TEMPER_FAHRENHEIT
        }
    }

    fun isTime24Mode(context: Context): Boolean {
        // If the ThingTimeUtils check throws, CommonUtil's context-based check decides instead.
        return try {
            !ThingTimeUtils.isTimeMode12Hour()
        } catch (e: Exception) {
            !CommonUtil.isTimeMode12Hour(context)
        }
    }

    /**
     * Replaces the last path segment of the mall user-centre URL with url, so "a/b/center" with
     * "/orders" gives "a/b/orders". The url needs its own leading slash because the prefix stops
     * before the last "/". Returns empty when the service or its URL is missing or the URL has no
     * slash.
     */
    fun getMallUrl(url: String): String {
        var baseUrl = ""
        mallService?.mallUserCenterUrl?.let {
            val index = it.lastIndexOf("/")
            baseUrl = if (index >= 0) {
                val prefix = it.substring(0, index)
                "$prefix$url"
            } else {
                ""
            }
        }
        return baseUrl
    }

    fun requestGuideMask(fragment: Fragment) {
        // The guide service is looked up on every call and not cached. Nothing happens if the
        // service or its API for this fragment is missing.
        val guideService = MicroContext.findServiceByInterface<AbsGuideService>(AbsGuideService::class.java.name)
        guideService?.let {
            val guideApi = it.obtain(fragment)
            guideApi?.requestShowGuideMaskLayer()
        }
    }

    fun showFamilyManageOnly(): Boolean {
        return customToolBarService?.isShowFamilyOnly() ?: false
    }

    private val customToolBarService: AbsHomeCustomToolbarService? by lazy {
        createCustomToolBarService()
    }

    private val mallService: ThingMallService? by lazy {
        createMallService()
    }


    private fun isTemporaryUser(): Boolean {
        // Without a login service the user counts as non-temporary, so isNeedToBindMobile can
        // still prompt.
        return loginUserService?.isTemporaryUser() ?: false
    }

    private val loginUserService: AbsLoginPlugService? by lazy {
        createLoginUserService()
    }

    private fun isNeedToBindMobileListener(context: Context): () -> Unit = {
        loginUserService?.gotoBindRoute(context, true)
    }

    private fun createCustomToolBarService(): AbsHomeCustomToolbarService? =
        MicroContext.findServiceByInterface(AbsHomeCustomToolbarService::class.java.name)

    private fun createMallService(): ThingMallService? =
        MicroContext.findServiceByInterface(ThingMallService::class.java.name)

    private fun createLoginUserService(): AbsLoginPlugService? =
        MicroContext.findServiceByInterface(AbsLoginPlugService::class.java.name)
}
