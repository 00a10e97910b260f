package com.calverex.smart.personal.core.api

import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode

/**
 * The personal centre's packaged configuration: switches and links read from the pack config.
 */
interface IPersonalConfigCore {
    fun getAboutCompanyName(): String?
    fun getAboutUsUrl(): String?
    fun getCustomerServiceHotline(): String?
    fun getLineBindSwitch(): ThirdBindSwitch
    fun getLineNotifyCallbackURL(): String
    fun getLineNotifyClientId(): String
    fun getUserAvatarMode(): UserAvatarMode
    fun getWechatBindSwitch(): ThirdBindSwitch
    fun isDataAuthDefaultOpen(): Boolean
    fun isMarketPushDefaultOpen(): Boolean
    fun isMfaUserSettingOpen(): Boolean
    fun isMfaUserSettingSupport(): Boolean
    fun isOpenHomeDeviceDiscover(): Boolean
    fun isShowAboutUs(): Boolean
    fun isShowInformationExport(): Boolean
    fun isShowOpenSource(): Boolean
    fun isShowWithdrawConsent(): Boolean
    fun isSupportChangeBoundAccount(): Boolean
    fun isSupportChildPrivacy(): Boolean
    fun isSupportDeviceList(): Boolean
    fun isSupportGesture(): Boolean
    fun isSupportHelpCenter(): Boolean
    fun isSupportHomeManager(): Boolean
    fun isSupportIfttt(): Boolean
    fun isSupportLineNotify(): Boolean
    fun isSupportOnlineCustomer(): Boolean
    fun isSupportOutdoorOfflineStore(): Boolean
    fun isSupportRecommendService(): Boolean
    fun isSupportScan(): Boolean
    fun isSupportThirdSdk(): Boolean
}
