/*
 * Implements AbsShareManager by forwarding every call, with its arguments unchanged, to the single
 * ShareManager.instance. It keeps no state of its own, so all behavior, including fallbacks and
 * brand checks, lives in ShareManager. ShareManager extends the same AbsShareManager type, so both
 * objects expose one API; this class adds only the ThingService annotation.
 */
package com.calverex.smart.sharemanager

import android.app.Activity
import android.content.Context
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The annotation names AbsShareManager by its fully qualified class name as a string.
 */
@ThingService("com.calverex.smart.sharemanager.api.AbsShareManager")
class AbsShareManagerImpl : AbsShareManager() {
    override fun getWxAppId(): String? {
        return ShareManager.instance.wxAppId
    }

    /**
     * A null appId is passed through, and ShareManager then falls back to the wxAppKey value from
     * ThirdPartyTool.
     */
    override fun initWxShare(appId: String?) {
        ShareManager.instance.initWxShare(appId)
    }

    /**
     * This Context overload shares plain text through a chooser aimed at the brand's mail
     * composer, unlike the Activity overload, which builds a mailto intent.
     */
    override fun doShareByEmail(context: Context, shareContent: String) {
        ShareManager.instance.doShareByEmail(context, shareContent)
    }

    override fun doShareBySms(context: Context, shareContent: String) {
        ShareManager.instance.doShareBySms(context, shareContent)
    }

    override fun doShareBySystemDefault(context: Context, shareContent: String) {
        ShareManager.instance.doShareBySystemDefault(context, shareContent)
    }

    override fun doShareByEmail(
        context: Activity, shareTitle: String,
        shareContent: String?,
        emailUrl: String
    ) {
        ShareManager.instance.doShareByEmail(context, shareTitle, shareContent, emailUrl)
    }

    override fun doShareBySms(context: Context, shareContent: String, phones: String) {
        ShareManager.instance.doShareBySms(context, shareContent, phones)
    }

    /**
     * A null name makes ShareManager check the brand default mail package instead.
     */
    override fun checkEmailApkExist(emailPackageName: String?): Boolean {
        return ShareManager.instance.checkEmailApkExist(emailPackageName)
    }

    override fun doShareByCopy(shareContent: String) {
        ShareManager.instance.doShareByCopy(shareContent)
    }

    override fun doShareByFile(context: Activity, filePath: String) {
        ShareManager.instance.doShareByFile(context, filePath)
    }

    override fun doShareByImage(context: Activity, imagePath: String) {
        ShareManager.instance.doShareByImage(context, imagePath)
    }

    override fun doShareByText(context: Activity, shareContent: String) {
        ShareManager.instance.doShareByText(context, shareContent)
    }

    override fun doShareByWeChat(shareContent: String) {
        ShareManager.instance.doShareByWeChat(shareContent)
    }

    override fun getEmailPackage(): String {
        return ShareManager.instance.emailPackage
    }

    override fun isWxInstalled(): Boolean {
        return ShareManager.instance.isWxInstalled
    }

    /**
     * Mapping from ShareType to a share method is done in ShareManager; types it does not list do
     * nothing.
     */
    override fun launchSharePlatform(
        context: Activity,
        selectType: ShareType,
        shareContent: String
    ) {
        ShareManager.instance.launchSharePlatform(context, selectType, shareContent)
    }
}
