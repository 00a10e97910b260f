/*
 * Builds the intent and extras for mini-app page navigation, starts the chosen page activity, and
 * handles going back by popping the per-app page stack. navigateTo, redirectTo, reLaunch and
 * switchTab all start from getBundle for the shared ids, devType and path. They then add routing
 * keys such as pageAnim, pageType, closeOthers and routerEventName that the target activity reads.
 * Pad mode and the page type decide the activity class. navigateBack writes or clears
 * MiniAppCacheUtil.navigatorBackToPageIds, which is shared state read elsewhere.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil

/**
 * 各种跳转通用方法
 */
object NavigatorSpecImp {

    /**
     * Returns how many pages were popped, or -1 if reading the cached page list throws. When the
     * app has more than one cache entry and delta reaches past the live stack, it records the page
     * ids of an earlier cached entry so they can be reopened. It then finishes every live page.
     */
    @JvmStatic
    fun navigateBack(
        activity: Activity,
        miniAppId: String?,
        extraId: String?,
        delta: Int?
    ):Int {

        val miniApp = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
        val stackUtil = MiniAppStackUtil.instance(miniAppId, extraId)
        val popPageCount = if (miniApp?.hasCache() == true){
            // With one or no cache entries there is nothing earlier to restore, so this is a plain
            // pop and any stale target ids are cleared.
            if (miniApp.cacheBeans!!.size <= 1){
                stackUtil.popByDelta(delta).also { MiniAppCacheUtil.navigatorBackToPageIds = null }
            }else if (delta!=null && delta>=stackUtil.pageSize()){
                val pageSize = stackUtil.pageSize()
                // 返回的页面数大于等于当前栈内数量，取上一次缓存页面，作为重新跳转传参
                var prePageIndex = miniApp.getCachePageSize()-1 - (delta-pageSize) - 1
                if (prePageIndex < 0) prePageIndex = 0
                try {
                    val cachePageBeans = miniApp.cacheBeans?.get(prePageIndex)?.pageBeans
                    MiniAppCacheUtil.navigatorBackToPageIds = cachePageBeans?.map { it?.pageId } as ArrayList<String?>?
                }catch ( ex:Exception){
                    GZLLog.w("navigateBack", "$ex")
                    return -1
                }
                stackUtil.finishAll()
                // The popped count reported for this case is the number of live pages, not delta.
                pageSize
            }else{
                stackUtil.popByDelta(delta).also { MiniAppCacheUtil.navigatorBackToPageIds = null }
            }
        }else{
            stackUtil.popByDelta(delta).also { MiniAppCacheUtil.navigatorBackToPageIds = null }
        }
        // Runs on every path except the -1 return, after the stack has already changed.
        PageAnimUtil.navigatorBack(activity)
        MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.navigatorBack(activity)
        return popPageCount
    }

    /**
     * 打开新页面
     */
    @JvmStatic
    internal fun navigateTo(activity: Activity?, miniAppId: String?, extraId: String?,pageId: String?,pagePath: String?,type:String?, isFirstIn:Boolean?=false,
                      pageAnim:AnimType?=AnimType.navigatorTo ){
        // A half type carrying topMargin data is parsed, and each missing value defaults to 0. The
        // type is then reduced to plain "half" so that createActivityIntent matches it.
        val bundle = getBundle(miniAppId, extraId,pageId,pagePath)
        var bundleType = type
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        var topMargin: Int? = null
        var topMarginPercent: Double? = null
        if (bundleType?.contains("half") == true){
            if (bundleType.contains("topMargin") || bundleType.contains("topMarginPercent")) {
                val parseParseHalfScreenData = GZLMiniAppUtil.parseParseHalfScreenData(bundleType)
                topMargin = parseParseHalfScreenData["topMargin"]?.toInt() ?: 0
                bundle.putInt("topMargin", topMargin)
                topMarginPercent = parseParseHalfScreenData["topMarginPercent"]?.toDouble() ?: 0.0
                bundle.putDouble("topMarginPercent", topMarginPercent)
                bundleType = "half"
            }
        }

        // 未指定页面类型时，若最后一个页面是半屏，则按半屏打开
        if (TextUtils.isEmpty(type) && miniApp != null) {
            if (miniApp.halfPageManager?.isLastPageHalf() == true){
                bundleType = "half"
            }
        }
        val intent = createActivityIntent(activity, bundleType)
        var anim = pageAnim?.key
        // For half pages the caller's pageAnim is replaced. The page slides in from the right if
        // it follows another half page, and from the bottom otherwise.
        if(bundleType == "half") {
            anim =
                if (miniApp != null && miniApp.halfPageManager?.isLastPageHalf() == true) {
                    AnimType.halfOpenFromRight.key
                } else {
                    AnimType.halfOpenFromBottom.key
                }
        }
        bundle.putString("pageType",bundleType)
        bundle.putString("pageAnim", anim)
        // isFirstIn defaults to false, so onNavigateTo is sent unless a caller passes null
        // explicitly.
        if (isFirstIn!=null){
            bundle.putBoolean("isFirstIn",isFirstIn)
            bundle.putString("routerEventName", "onNavigateTo")
        }
        intent.putExtras(bundle)
        // With a null activity the bundle is built but no page is started.
        activity?.startActivity(intent)
    }

    /**
     * Always opens a full-screen or pad page, never a half page. closeOthers and isReLaunch tell
     * the target to act as a fresh start.
     */
    @JvmStatic
    fun reLaunch(activity: Activity, miniAppId: String?, extraId: String?, pageId: String?,pagePath: String?){
        val intent: Intent = if (GZLPadUtil.showAsNormalPad()) {
            Intent(activity, GZLHDActivity::class.java)
        } else {
            Intent(activity, GZLActivity::class.java)
        }
        val bundle = getBundle(miniAppId, extraId,pageId,pagePath)
        bundle.putString("pageAnim", AnimType.reLaunch.key)
        bundle.putString("closeOthers", "closeOthers")
        bundle.putBoolean("isReLaunch", true)
        bundle.putString("routerEventName", "onReLaunch")
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun redirectTo(activity: Activity, miniAppId: String?, extraId: String?,pageId: String?,pagePath: String?){
        // The type is read before finish() so the replacement page keeps the same half or full
        // mode. A non-GZLActivity counts as "full".
        val type = if (activity is GZLActivity) activity.getPageType() else "full"
        // The current page is finished and removed from the stack and cache before its replacement
        // starts, so the stack depth stays the same.
        activity.finish()
        MiniAppStackUtil.instance(miniAppId, extraId).pop(activity)
        MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.navigatorBack(activity)
        val intent = createActivityIntent(activity, type)
        val bundle = getBundle(miniAppId, extraId,pageId,pagePath)
        bundle.putString("pageAnim", AnimType.reLaunch.key)
        bundle.putString("pageType",type)
        bundle.putString("routerEventName", "onRedirectTo")
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * Pad mode takes priority over the type, so half pages open as HD pages on pads.
     */
    fun createActivityIntent(context: Context?, type: String?): Intent {
        return if (GZLPadUtil.showAsNormalPad()) {
            Intent(context, GZLHDActivity::class.java)
        } else if (type == "half") {
            Intent(context, GZLHalfPageActivity::class.java)
        } else {
            Intent(context, GZLActivity::class.java)
        }
    }

    /**
     * Keys written here are common to every navigation entry point, and callers add their own keys
     * afterward.
     */
    fun getBundle(miniAppId: String?, extraId: String?,pageId: String?,pagePath: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("miniAppId", miniAppId)
        bundle.putString("extraId", extraId)
        bundle.putString("pageId", pageId)
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        val devType = miniApp?.devType
        if (devType != null) {
            bundle.putInt("devType", devType)
        }

        // devType 为 3 且路径未带 deviceId 时，以 extraId 补上 deviceId 参数
        if (pagePath != null && !pagePath.contains("deviceId") && devType != null && devType == 3) {
            val uriBuilder = Uri.parse(pagePath).buildUpon()
            uriBuilder.appendQueryParameter("deviceId", extraId)
            bundle.putString("pagePath", uriBuilder.toString())
        } else {
            bundle.putString("pagePath", pagePath)
        }
        return bundle
    }

    fun switchTab(activity: Activity, miniAppId:String?, extraId:String?,pageId:String?,pageIds:ArrayList<String?>?,pagePath:String?,pageAnim:AnimType?= AnimType.reLaunch,closeOthers:Boolean?=false, isReLaunch:Boolean=false) {
        val intent = if (GZLPadUtil.showAsNormalPad()) {
            Intent(activity, GZLTabHDActivity::class.java)
        } else {
            Intent(activity, GZLTabActivity::class.java)
        }
        val bundle = getBundle(miniAppId, extraId,pageId,pagePath)
        bundle.putBoolean("switchTab", true)
        bundle.putString("pageAnim", pageAnim?.key)
        bundle.putStringArrayList("pageIds", pageIds)
        bundle.putBoolean("isReLaunch", isReLaunch)
        if (closeOthers == true){
            bundle.putString("closeOthers", "closeOthers")
        }
        if (isReLaunch){
            bundle.putString("routerEventName", "onReLaunch")
        }
        intent.putExtras(bundle)
        /*
        FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP：复用已存在的页面
        lifecycle：onPause,onNewIntent,onResume
         */
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // Once the first page has rendered, an existing tab activity is reused through onNewIntent
        // instead of a new one being created. A relaunch always builds a new one.
        if (!isReLaunch && miniApp != null && miniApp.isHasFirstPageRendered){
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // Marks the current activity's own intent before the tab page starts, so that activity can
        // tell it was left by a tab switch.
        activity.intent.putExtra("isSwitchTabTemp", true)
        activity.startActivity(intent)
    }
}
