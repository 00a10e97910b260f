/*
 * Builds the list of share targets shown in a share picker and hands a chosen target to the share
 * manager service found through MicroContext. Each public method looks up AbsShareManager on its
 * own, so a missing service gives fewer items or no action rather than an error. The WeChat check
 * in showTencentShare gates both the item list and initTencentShareComponent, so the WeChat
 * component is set up only when that entry can appear.
 */
package com.calverex.smart.sharemanager.ui

import android.app.Activity
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

object ShareToolHelper {
    const val FLAVOR_INTERNATIONAL = "international"

    private const val TAG = "ShareToolHelper"

    /**
     * True only when the configured region is INTERNATION, which hides the WeChat option.
     */
    private fun isInternationalPackage(): Boolean = ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()

    private fun showTencentShare(): Boolean {
        val absShareManager = MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(
            AbsShareManager::class.java.name
        )
        // WeChat needs all four conditions: a registered service, a non-empty WeChat app id, an
        // account that is not foreign, and a region that is not international.
        return absShareManager != null && !TextUtils.isEmpty(absShareManager.getWxAppId()) && !ThingBaseSdk.isForeignAccount() && !isInternationalPackage()
    }

    fun getShareTypeItems(reInvite: Boolean): ArrayList<ShareItemBean> {
        val list = ArrayList<ShareItemBean>(8)
        val absShareManager = MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(
            AbsShareManager::class.java.name
        )

        // Being installed is checked separately, so the item also needs the WeChat app present on
        // the device.
        if (showTencentShare() && absShareManager != null && absShareManager.isWxInstalled()) {
            // 微信
            list.add(ShareItemBean(R.string.thing_login_wechat, R.drawable.ic_family_share_wechat, ShareType.TYPE_WX))
        }

        // A re-invite leaves out the in-app account option.
        if (!reInvite) {
            list.add(ShareItemBean(R.string.family_share_app_account, R.mipmap.ic_launcher, ShareType.TYPE_APP))
        }
        list.add(ShareItemBean(R.string.thing_sms, R.drawable.ic_family_share_sms, ShareType.TYPE_SMS))

        // 邮件，用户可能没有邮件客户端（邮件应用）
        if (absShareManager != null && absShareManager.checkEmailApkExist(absShareManager.getEmailPackage())) {
            list.add(ShareItemBean(R.string.login_email, R.drawable.ic_family_share_email, ShareType.TYPE_EMAIL))
        }
        // Copy and More are always added last and take the theme tint through isFollowByTheme.
        list.add(
            ShareItemBean(
                R.string.thing_copy,
                R.drawable.ic_family_share_copy,
                ShareType.TYPE_COPY
            ).also { it.isFollowByTheme = true }
        )
        list.add(
            ShareItemBean(
                R.string.action_more,
                R.drawable.ic_family_share_more,
                ShareType.TYPE_MORE
            ).also { it.isFollowByTheme = true }
        )
        // With WeChat hidden, no email app and reInvite true, the result is SMS, Copy, More; at
        // most six items are added.
        return list
    }

    fun initTencentShareComponent() {
        if (showTencentShare()) {
            val absShareManager = MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(
                AbsShareManager::class.java.name
            )
            // Initializes sharing with the same app id that showTencentShare required to be
            // non-empty.
            absShareManager?.initWxShare(absShareManager.getWxAppId())

        }
    }


    /**
     * launch share platform
     *
     * 拉起分享的平台
     */
    fun launchSharePlatform(context: Activity, selectType: ShareType, shareContent: String) {
        // Returns without launching anything when no share manager is registered.
        val absShareManager = MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(
            AbsShareManager::class.java.name
        ) ?: return
        absShareManager.launchSharePlatform(context, selectType, shareContent)
    }
}
