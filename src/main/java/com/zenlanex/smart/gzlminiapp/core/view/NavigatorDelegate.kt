/*
 * Routes a mini app's page navigation requests (open, navigate, switch tab, relaunch, redirect,
 * back) to the native page stack and reports each outcome through an IChannelCallback. navigateTo,
 * reLaunch and redirectTo build an ordered interceptor list around a NavigatorInfo and hand it to
 * RealNavigatorChain. A URL-decoding interceptor is put first when the release rule enables it.
 * switchTab and navigateBack instead run private check helpers inline and then call
 * NavigatorSpecImp directly. openMiniAppActivity is the launch entry: it either reopens a cached
 * instance or waits for the loading animation and then dispatches to switchTab or navigateTo.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.nativator.INavigatorInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.MiniAppCheckInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorInfo
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorUrlInTabInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageNotFoundInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.PageSizeTenInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RealNavigatorChain
import com.zenlanex.smart.gzlminiapp.core.view.nativator.RedirectToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.TabRelaunchInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.UrlInterceptor
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.net.URLDecoder

/**
 * desc   :  页面相关能力封装，提供给插件/外部能力调用
 */
object NavigatorDelegate {
    @JvmStatic
    /**
     * 判断页面是否存在于小程序配置中；
     * 若不存在且为首次进入，则通知 miniApp.onPageNotFound
     */
    fun isPageFound(
        miniApp: MiniApp?,
        path: String?,
        params: String?,
        isFirstIn: Boolean? = false
    ): Boolean {
        // A null path or mini app yields false without calling onPageNotFound, even on first
        // entry.
        if (path == null || miniApp == null) return false
        //按真实页面路径查找配置中的页面
        if (miniApp.config.pages.containsKey(
                GZLMiniAppUtil.getRealPagePath(
                    path
                )
            )
        ) {
            return true
        } else if (isFirstIn == true) {
            miniApp.onPageNotFound(path, params, true)
            return false
        }
        return false
    }

    /**
     * Returns true after failing the callback when no tab item's pagePath equals the url's path. A
     * null tab list also gives true, because find then yields null. As with the other check
     * helpers, true means the failure was already reported and the caller must stop; a null
     * callback makes the failure silent.
     */
    private fun checkUrlNotInTabConfig(
        miniApp: MiniApp?, url: String?, callback: IChannelCallback?
    ): Boolean {
        val list = miniApp?.config?.tabBar?.list
        val findResult = list?.find {
            it.pagePath == getPathFromUrl(url)
        }
        if (findResult == null) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_TAB_CONFIG_NOT_FOUND_URL.code,
                    TUNIPluginError.MINIAPP_TAB_CONFIG_NOT_FOUND_URL.msg
                )
            )
            return true
        }
        return false
    }

    /**
     * Splits the url into path and query for isPageFound. On first entry a missing page therefore
     * both notifies the mini app and fails the callback.
     */
    private fun checkPageNotFound(
        miniApp: MiniApp?, url: String?, callback: IChannelCallback?, isFirstIn: Boolean? = false
    ): Boolean {
        if (isPageFound(
                miniApp, getPathFromUrl(url), getParamFromUrl(url), isFirstIn
            ) == false
        ) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.code,
                    TUNIPluginError.MINIAPP_NAVIGATOR_PAGE_NOT_FOUND.msg
                )
            )
            return true
        }
        return false
    }

    /**
     * Treats a null mini app, a null tab list and an empty tab list alike as having no tab
     * configuration.
     */
    private fun checkNoTabConfig(miniApp: MiniApp?, callback: IChannelCallback?): Boolean {
        if (miniApp == null || miniApp.config.tabBar.list == null || miniApp.config.tabBar.list.size == 0) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.code,
                    TUNIPluginError.MINIAPP_HAVE_NO_TAB_CONFIG.msg
                )
            )
            return true
        }
        return false
    }

    private fun checkMiniAppNull(miniApp: MiniApp?, callback: IChannelCallback?): Boolean {
        if (miniApp == null) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_ID_ERROR.code,
                    TUNIPluginError.MINIAPP_ID_ERROR.msg
                )
            )
            return true
        }
        return false
    }

    /**
     * Percent-decodes the url as UTF-8, then strips one leading slash, e.g. "%2Fpages%2Fa%3Fx%3D1"
     * becomes "/pages/a?x=1" and then "pages/a?x=1". A decoding error is logged and the result
     * becomes an empty string.
     */
    private fun dealUrl(url: String?): String? {
        val urlRet = try {
            URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {
            GZLLog.e(" NavigatorDelegate.dealUrl ", e.toString())
            ""
        }
        val resultUrl: String?
        resultUrl = if (urlRet?.startsWith("/") == true) {
            urlRet.removeRange(0, 1).toString()
        } else {
            urlRet
        }
        return resultUrl
    }

    /**
     * Returns the text before the first '?', or the whole url when there is none, e.g.
     * "pages/a?x=1" gives "pages/a".
     */
    fun getPathFromUrl(url: String?): String? {
        return url?.split("?")?.get(0) ?: return null
    }

    /**
     * Returns only the segment between the first and second '?', e.g. "pages/a?x=1?y=2" gives
     * "x=1". It returns null when there is no '?'.
     */
    fun getParamFromUrl(url: String?): String? {
        if (url == null) return null
        if (url.split("?").size >= 2) {
            return url.split("?")[1]
        }
        return null
    }

    /**
     * Returns true only when a cached instance was reopened. A null url, a missing mini app and
     * the deferred navigation path all return false; on the deferred path the real navigation
     * happens later in the loading callback.
     */
    @JvmStatic
    fun openMiniAppActivity(miniAppId: String?, extraId: String?, urlOrigin: String?): Boolean {
        MiniAppCacheUtil.startCloseMiniApp = false
        if (urlOrigin != null) {
            val url = dealUrl(urlOrigin)
            val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            if (miniApp == null) {
                //小程序实例不存在，仅做埋点
                TrackUtil.eventNavigatorByMiniAppISNull(null)
                return false
            }

            // The cached instance may be null; the later null-safe calls then skip updating
            // entryParams.
            val instance = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)

            val obtainUrl = miniApp.getExtraBundle()?.getString("url", "") ?: ""
            val originPath = Uri.parse(obtainUrl).path ?: ""
            val cacheOpen = instance != null && instance.hasCache()
                    && url != null && url == instance.entryParams
                    && TextUtils.isEmpty(originPath)

            //有缓存、入口参数一致且原始 url 不带 path 时，直接打开缓存的小程序
            if (cacheOpen) {
                //更新入口参数
                instance?.entryParams = url
                TrackUtil.eventCacheOpenClick(miniApp)
                instance?.openCacheMiniApp(miniApp.currentActivity)
                TrackUtil.eventCacheOpenSuccess(miniApp)
                return true
            } else {
                // Stores the new url even when not reopening from cache, so the next launch
                // compares against it.
                instance?.entryParams = url
                //等待加载页动画结束后，选择页面动画并跳转
                val showPreLoading =
                    miniApp.extraBundle.getBoolean("has_pre_loading_showed", false)
                // Navigation waits until the loading page animation ends. If loading finished, a
                // pre-loading page was shown, or a loading activity was shown, the page opens with
                // the relaunch animation; otherwise it uses the open-mini-app animation.
                GZLLoadingUtil.instance.whenLoadingPageAnimFinished { loadingFinished ->
                    GZLLog.i("GZLLoading", "whenLoadingPageAnimFinished $loadingFinished")
                    val anim: AnimType =
                        if (loadingFinished || showPreLoading || GZLLoadingUtil.instance.hasShowLoadingActivity) {
                            GZLLog.i("launch step", "one-loading NavigatorDelegate.openMiniAppActivity anim == relaunch")
                            AnimType.reLaunch
                        } else {
                            GZLLog.i("launch step", "one-loading NavigatorDelegate.openMiniAppActivity anim == openMiniApp")
                            AnimType.openMiniApp
                        }
                    // Both branches pass a null callback and isFirstIn = true, so failures are not
                    // reported to any caller, and a missing page reaches onPageNotFound instead.
                    if (isTabUrl(url, miniApp)) {
                        switchTab(
                            miniAppId, extraId, url, null, true, anim
                        )
                    } else {
                        navigateTo(
                            miniAppId, extraId, url, "full", null, true, anim
                        )
                    }
                }
            }
        }
        return false
    }

    /**
     * True when any tab item's pagePath equals the url's path, ignoring the query.
     */
    internal fun isTabUrl(url: String?, miniApp: MiniApp?): Boolean {
        return miniApp?.config?.tabBar?.list?.findLast {
            it.pagePath == getPathFromUrl(url)
        } != null
    }

    @JvmStatic
    fun navigateTo(
        miniAppId: String?,
        extraId: String?,
        urlOrigin: String?,
        type: String?,
        callback: IChannelCallback?,
        isFirstIn: Boolean? = false,
        pageAnim: AnimType? = AnimType.navigatorTo
    ) {
        /**
         * 拦截器顺序：（可选 url 解码）-> 小程序校验 -> 页面数量 -> 页面存在性 -> tab 页校验 -> 跳转
         */
        val request = NavigatorInfo(miniAppId, extraId, urlOrigin, callback)
        // Interceptors run in list order, and a failing one ends the chain before the actual
        // navigation. isFirstIn, pageAnim and type reach only NavigatorToInterceptor, the last
        // step. Unlike switchTab, the url is not passed through dealUrl here.
        val interceptors =
            mutableListOf<INavigatorInterceptor>(
                MiniAppCheckInterceptor(),
                PageSizeTenInterceptor(),
                PageNotFoundInterceptor(),
                NavigatorUrlInTabInterceptor(
                    TUNIPluginError.MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL.code,
                    TUNIPluginError.MINIAPP_NAVIGATOR_TO_CANNOT_OPEN_TAB_URL.msg
                ),
                NavigatorToInterceptor(
                    isFirstIn, pageAnim, type
                )
            )
        // Inserting at index 0 makes decoding happen before every check.
        if (GZLMiniAppReleaseRule.isDecodeUrl()) {
            interceptors.add(0, UrlInterceptor())
        }
        RealNavigatorChain(interceptors, request).proceed(request)
    }

    @JvmStatic
    /**
     * 切换到 tab 页面
     * 处理逻辑：
     *  1. 获取 miniApp 信息，为空则通过 callback 返回失败
     *  2. 校验页面是否存在于配置中，不存在则返回失败（首次进入时通知 miniApp.onPageNotFound）
     *  3. 校验 tab 配置存在且 url 在 tab 配置中，否则返回失败
     *  4. 查找已存在的 tab 页面 id，找不到则为各 tab 生成新的页面 id，然后切换
     */
    fun switchTab(
        miniAppId: String?,
        extraId: String?,
        urlOrigin: String?,
        callback: IChannelCallback?,
        isFirstIn: Boolean? = false,
        pageAnim: AnimType? = AnimType.reLaunch
    ) {
        // switchTab always decodes with dealUrl, whatever the release rule says.
        val url = dealUrl(urlOrigin)
        val miniApp =
            GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        if (checkMiniAppNull(miniApp, callback)) {
            return
        }
        // Page existence is checked before the tab configuration, so a url absent from the pages
        // config reports the page-not-found error, not a tab error.
        if (checkPageNotFound(miniApp, url, callback, isFirstIn)
        ) {
            return
        }

        /**
         * 校验url在tab中是否存在，不存在则返回错误结果
         */
        if (checkNoTabConfig(miniApp, callback)) return

        if (checkUrlNotInTabConfig(miniApp, url, callback)) return


        // checkMiniAppNull has already ensured miniApp is non-null; currentActivity is asserted
        // non-null.
        val currentActivity = miniApp!!.currentActivity

        // An existing tab activity's page id is reused, and pageIds then stays empty.
        val pageID = findTabPageId(miniAppId,extraId,url)
        val pageIds = ArrayList<String?>()
        var pai = pageID
        // Without an existing tab activity, a fresh id is made for each tab item, and the target
        // tab gets the same id as pai. For example, with tabs [home, mine] and url "mine", pageIds
        // becomes [newId, pai]. A null id is replaced by an empty string.
        if (pai == null) {
            pai = miniApp.productPageId()
            if (pai == null) {
                pai = ""
            }
            val path = getPathFromUrl(url)
            miniApp.config?.tabBar?.list?.forEach {
                if (it.pagePath == path) {
                    pageIds.add(pai)
                } else {
                    // This inner pai shadows the outer one, so only the target tab shares the
                    // outer id.
                    var pai: String? = miniApp.productPageId()
                    if (pai == null) {
                        pai = ""
                    }
                    pageIds.add(pai)
                }
            }
        }

        NavigatorSpecImp.switchTab(
            currentActivity!!, miniAppId, extraId, pai, pageIds, url, pageAnim, true
        )

        // The match is non-null here because checkUrlNotInTabConfig passed. The fallback 0 applies
        // only when the tab list is null.
        val tapIndex = miniApp.config?.tabBar?.list?.find {
            it.pagePath == getPathFromUrl(url)
        }
        val preTabIndex = miniApp.config?.tabBar?.list?.indexOf(tapIndex) ?: 0
        // onSwitchTab fires only after first entry, and only if the current activity is not a tab
        // activity or its index (read after NavigatorSpecImp.switchTab has run) differs from the
        // target tab's index.
        if (isFirstIn != true) {
            if (currentActivity !is GZLTabActivity || currentActivity.getCurrentIndex() != preTabIndex) {
                miniApp.onSwitchTab(pai, url)
            }
        }
        callback?.success(PluginResult(0, null))
    }

    /**
     * 重新启动到指定页面：（可选 url 解码）-> 小程序校验 -> 页面存在性 -> tab 重启
     */
    @JvmStatic
    fun reLaunch(
        miniAppId: String?,
        extraId: String?,
        urlOrigin: String?,
        callback: IChannelCallback?
    ) {
        // Unlike navigateTo, reLaunch does no page-count or tab-url rejection; the target may be a
        // tab page, which TabRelaunchInterceptor handles.
        val request = NavigatorInfo(miniAppId, extraId, urlOrigin, callback)
        val interceptors =
            mutableListOf<INavigatorInterceptor>(
            MiniAppCheckInterceptor(),
            PageNotFoundInterceptor(),
            TabRelaunchInterceptor()
        )
        if (GZLMiniAppReleaseRule.isDecodeUrl()) {
            interceptors.add(0, UrlInterceptor())
        }
        RealNavigatorChain(interceptors, request).proceed(request)
    }

    @JvmStatic
    fun redirectTo(
        miniAppId: String?,
        extraId: String?,
        urlOrigin: String?,
        callback: IChannelCallback?
    ) {
        // Same shape as navigateTo without the page-count check. Tab urls are rejected with the
        // redirect-specific error code, and RedirectToInterceptor performs the replacement last.
        val request = NavigatorInfo(miniAppId, extraId, urlOrigin, callback)
        val interceptors =
            mutableListOf<INavigatorInterceptor>(
                MiniAppCheckInterceptor(),
                PageNotFoundInterceptor(),
                NavigatorUrlInTabInterceptor(
                    TUNIPluginError.MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL.code,
                TUNIPluginError.MINIAPP_REDIRECT_TO_TO_CANNOT_OPEN_TAB_URL.msg), RedirectToInterceptor()
            )
        if (GZLMiniAppReleaseRule.isDecodeUrl()) {
            interceptors.add(0, UrlInterceptor())
        }
        RealNavigatorChain(interceptors, request).proceed(request)
    }


    @JvmStatic
    fun navigateBack(miniAppId: String?, extraId: String?, delta: Int?, callback: IChannelCallback?) {
        val miniApp =
            GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        if (checkMiniAppNull(miniApp, callback)) {
            return
        }
        val currentActivity = miniApp!!.currentActivity
        // A null delta defaults to 1. NavigatorSpecImp returns how many pages it will pop; zero or
        // less counts as failure.
        val needBackSize =
            NavigatorSpecImp.navigateBack(currentActivity!!, miniAppId, extraId, delta ?: 1)
        if (needBackSize <= 0) {
            callback?.fail(
                PluginResult(
                    TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL.code,
                    TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL.msg
                )
            )
            return
        }
        // The mini app is told the number actually popped, which may differ from the requested
        // delta.
        miniApp.onNavigateBack(needBackSize)
        callback?.success(PluginResult(0, null))
    }

    /**
     * Looks up a stacked tab activity by a key built from the mini app id and the tab paths' list
     * text, e.g. "app1/home_tab/[pages/home, pages/mine]". Tab paths must therefore match in both
     * content and order.
     */
    internal fun findTabPageId(miniAppId: String?, extraId: String?, url: String?): String? {
        val miniApp =
            GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
                ?: return null
        val tabUrlList = mutableListOf<String>()
        miniApp.config?.tabBar?.list?.forEach {
            tabUrlList.add(it.pagePath)
        }
        val key = "$miniAppId/home_tab/$tabUrlList"
        var pageId: Any? = null
        if (url != null) {
            pageId = MiniAppStackUtil
                .instance(miniAppId, extraId)
                .findPage(key)?.activity?.let {
                    if (it is GZLTabActivity) {
                        val findIndex = it.pagePaths.indexOf(getPathFromUrl(url))
                        // These returns leave findTabPageId itself, not only the let block, giving
                        // the page id at the same index as the url's path in the activity's
                        // pagePaths.
                        return it.pageIds.get(findIndex)
                    } else {
                        return null
                    }
                }
        }

        // Reached only when the url is null or no page or activity was found, so pageId is still
        // null.
        return pageId as? String
    }
}
