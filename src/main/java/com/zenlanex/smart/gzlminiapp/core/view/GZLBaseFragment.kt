/*
 * Hosts a single mini-app page in an abstract Fragment: it builds or reuses the page's render
 * webview and answers the page-level calls for navigation bar, background, navigation,
 * pull-to-refresh, menus and debug scripts. onCreate fills the fragment-scoped PageViewModel and
 * registers the observers that turn its LiveData into toolbar, capsule, status bar and background
 * changes. onCreateView inflates fragment_base and resolves miniApp from miniAppId and extraId, so
 * those two fields must be set before the view is created. onViewCreated wires refresh, labels,
 * the left button and the event-bus observers. Subclasses call addMiniAppView to attach the
 * webview. UI work requested from other threads is queued on mainHandler, whose pending work
 * onDestroy removes.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData

import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView
import com.zenlanex.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerContainer
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constant.GZLNavigationStyle
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPage
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppBoardEvent
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableModel
import com.zenlanex.smart.gzlminiapp.core.event.ThemeChangeModel
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.more.GZLDropDownMore
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.LeftToolbarMenuType
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.PageViewModel
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.uispecs.component.SwipeToLoadLayout

import java.io.File

/**
 *基础页面框架类。承载webview，并处理小程序页面相关api
 */
abstract class GZLBaseFragment : Fragment(), IWebViewPage.OnPageLoadListener, IUniScrollManagerSpec, IDebugKitSpec,
    NavigationBarProtocol, BackgroundProtocol, INavigatorSpec, IContainerView, ICacheFragmentBundle,
    IDiffLayerContainer {

    /**
     * Download-status values for plugin pages: observeFunctionDownloadResult adds 1 for one kind
     * of success event and 2 for the other, so only the sum 3 means both arrived, and 0 marks a
     * failure.
     */
    companion object {
        /**
         * 成功
         */
        private const val STATUS_I18N_SUCCES = 1

        /**
         * Added by a success on the functionI18nResult stream; 1 plus 2 gives
         * STATUS_RESOURCE_SUCCESS.
         */
        private const val STATUS_PACKAGE_SUCCESS = 2

        /**
         * 失败
         */
        private const val STATUS_RESOUCE_FAILED = 0

        /**
         * Reached only when both success contributions have been summed, for example 1 from the
         * first stream then 2 from the second, or 2 then 1; this is the value that triggers
         * addWebview.
         */
        private const val STATUS_RESOURCE_SUCCESS = 3
    }

    /**
     * Set in addWebview, either from the page cache or from miniApp.createRenderView; onDestroy
     * sets it back to null, so every access goes through safe calls.
     */
    var webViewPage: IWebViewPage? = null
    /**
     * Used together with extraId as the key for GZLMiniAppManager, MiniAppCacheUtil,
     * MiniAppStackUtil and the diff-layer manager lookups.
     */
    var miniAppId: String? = null
    /**
     * Last navigation bar background colour applied by setNavigationBarColor, after falling back
     * to the page config when parsing gives null.
     */
    var navBackgroundColor: String? = null
    /**
     * Text colour override from setNavigationBarColor; setStatusBarTextColor prefers it over the
     * page config's navigator text colour.
     */
    private var frontColor: String? = null
    var miniApp: MiniApp? = null
    /**
     * Bound to the main looper so toolbar updates posted from any thread run on the UI thread;
     * onDestroy clears every pending post.
     */
    var mainHandler = Handler(Looper.getMainLooper())
    var rootView: View? = null
    var progressLoading: View? = null
    var gzlMoreView: CustomLongClickView? = null
    var skeletonLoadingView: View? = null

    var imageMiniLogo: SimpleDraweeView? = null
    var sameLoadingView: View? = null
    var gzlLoadingAnimView: LottieAnimationView? = null
    var exceptionView: View? = null
    var previewTagView: TextView? = null
    /**
     * Set to true once setNavigationBarTitle has run for this page.
     */
    var isTitleSet = false
    var isFullScreen = false
    var hasWebViewAdded = false // 标记webview是否已添加
    var extraId: String? = null // 区分同一miniappId打开的类型

    /**
     * Scoped to this fragment, so every page fragment keeps its own path, id, config and button
     * state; the activity-wide values come from ParentViewModel in initPageViewModel.
     */
    val pageViewModel by viewModels<PageViewModel>()

    var swipeLayout: SwipeToLoadLayout? = null
    open var gzlCapsuleView: GZLCapsuleView? = null
    var webViewContainer: FrameLayout? = null
    var gzlToolbar: GZLNavigationBar? = null
    var gzlPageBackground: LinearLayout? = null

    /**
     * Open so subclasses can replace the log tag used by the logging calls in this class.
     */
    open var TAG = "GZLBaseFragment"
    var isFragmentEnter = false

    /**
     * 红点显示
     */
    private fun showRedBot() {
        // With no page path there is no key to count red dots against, so the capsule's badge is
        // left unchanged.
        if (pageViewModel.pagePath.isNullOrEmpty()) {
            return
        }
        val redBotManager = miniApp?.let {
            miniApp?.getBoardRedBotManager()
        }
        // The count is 0 when there is no miniApp or no red-dot manager, which hides the badge.
        val boardRedBotCount = if (miniApp != null && redBotManager != null) {
            redBotManager.getAllRedBotNum(pageViewModel.pagePath!!)
        } else {
            0
        }
        // The badge is shown for any positive total, for example 2 pending dots give visible and 0
        // gives hidden.
        gzlCapsuleView?.changeRedBotVisibility(boardRedBotCount > 0)
    }

    /**
     * Records the red dot for this page path and then broadcasts boardRedBotRefresh with the key,
     * so every fragment observing through observeRedBot recounts its own badge.
     */
    override fun showRedBot(key: String, onlyCurrent: Boolean) {
        if (pageViewModel.pagePath.isNullOrEmpty()) {
            return
        }
        miniApp?.getBoardRedBotManager()?.run {
            showRedBot(key, pageViewModel.pagePath!!, onlyCurrent)
            // Sent only when a manager exists, because the send sits inside the run block.
            ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java).boardRedBotRefresh().send(key)
        }
    }

    /**
     * 给LifecycleOwner绑定生命周期Observer
     */
    private fun addPageLifecycleObserver() {
        // Each of pageId, miniAppId and extraId prefers the value already held and falls back to
        // the fragment arguments when it is empty.
        var pageId = pageViewModel?.pageId
        if (TextUtils.isEmpty(pageId)) {
            pageId = arguments?.getString("pageId")
        }
        var miniAppId = miniAppId
        if (TextUtils.isEmpty(miniAppId)) {
            miniAppId = arguments?.getString("miniAppId")
        }
        var extraId = extraId
        if (TextUtils.isEmpty(extraId)) {
            extraId = arguments?.getString("extraId")
        }
        val msgHandler = DiffLayerBasicEventHandler.getInstance()
        // 获取小程序的分层管理者
        var diffLayerPageManager = msgHandler.getDiffLayerPageManager(miniAppId, extraId)
        // 管理者不存在时主动创建
        if (diffLayerPageManager == null && miniApp != null) {
            // A manager is created on demand only when miniApp is known; otherwise the page lookup
            // below is skipped and a debug line is logged.
            diffLayerPageManager = msgHandler.createDiffLayerPageManager(miniApp!!)
        }
        // 找到当前页面的DiffLayerPage，找不到则创建
        var layerPage: DiffLayerPage? = null
        // Reuses the DiffLayerPage already registered for this pageId; the empty branch means only
        // a missing page goes on to be created.
        if (diffLayerPageManager != null && diffLayerPageManager.getDiffLayerPage(pageId).also { layerPage = it } != null) {
        } else {
            layerPage = diffLayerPageManager?.createDiffLayerPage(pageId!!)
        }
        if (layerPage != null) {
            // Ties the DiffLayerPage to this fragment's lifecycle; onResume also attaches it to
            // the activity's lifecycle.
            lifecycle.addObserver(layerPage!!)
        } else {
            GZLLog.d(TAG, "Attempt to actively create the DiffLayerPage($pageId) and failed")
        }
    }

    /**
     * Add web view 添加webview
     */
    private fun addWebview() {
        // Marks the start of a page switch for tracking; onPageFinished sends the matching end
        // event.
        TrackUtil.eventStartSwitchPage()
        // Set before any work, so the download observer's hasWebViewAdded check prevents a second
        // attach; the flag stays true even if an early return below leaves no webview.
        hasWebViewAdded = true
        // Only a fragment with no webview yet builds one; a later call with webViewPage set does
        // nothing.
        if (webViewPage == null) {
            // A cached parent means this page was opened before: its existing webview is reused
            // and no new render view is loaded.
            var webviewParent: View? =
                MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.getWebViewParent(pageViewModel?.pageId)
            if (webviewParent != null) {
                // A reused page is already rendered, so the loading animation is hidden right
                // away.
                hideMiniAppLoading()
                webViewPage = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.getWebView(pageViewModel?.pageId)
                if (webViewPage == null) {
                    GZLLog.e("launch step", "webViewPage == null cache miniapp--- 1")
                    TrackUtil.eventNativeLoadViewError(miniApp, "webViewPage == null cache miniapp--- 1")
                    return
                }
                webViewPage!!.setOnPageLoadListener(this)
                // The cached parent still belongs to its previous container and must be detached
                // before swipeLayout can add it; a failed cast is only printed.
                try {
                    (webviewParent.parent as ViewGroup).removeView(webviewParent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Local copy that functionNotFound and the plugin checks may replace before it is
                // handed to loadRenderView.
                var pagePath = pageViewModel.pagePath

                // 插件页面不存在时通知小程序，并回退到入口页
                fun functionNotFound() {
                    // Reports the missing page with its path and query split out, and with a flag
                    // telling whether it is the miniApp's launch path.
                    miniApp?.onPageNotFound(
                        NavigatorDelegate.getPathFromUrl(pagePath),
                        NavigatorDelegate.getParamFromUrl(pagePath),
                        miniApp?.getPath() == pagePath
                    )
                    // After reporting, the page falls back to the entry page from the app config.
                    pagePath = miniApp?.getConfig()?.getEntryPagePath()
                }

                // For plugin routes the path must have a plugin key and be one of that plugin's
                // public pages; either failing leads to functionNotFound.
                if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
                    val key = getFunctionKey()
                    if (key.isNullOrEmpty()) {
                        functionNotFound()
                    } else {
                        // The validation result replaces the path, so a null or empty result is
                        // treated as page not found.
                        pagePath = pagePath?.let {
                            GZLFunctionalUtils.isValidFunctionalPage(
                                it,
                                miniApp?.getMiniFunctionAppMap()?.get(getFunctionKey())?.functionConfig
                                    ?.publicPages
                            )
                        }
                        if (pagePath.isNullOrEmpty()) {
                            functionNotFound()
                        }
                    }
                }
                // Built with the application context, so the wrapper does not hold the activity.
                val webviewParentLayout = FrameLayout(requireContext().applicationContext)
                webviewParent = webviewParentLayout
                // Plugin pages read the plugin's own package info, other pages the miniApp's, so
                // the version check below uses the package that owns the page.
                var miniInfo: MiniAppInfo?
                if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
                    val miniAppInfo =
                        miniApp?.getMiniFunctionApp(GZLFunctionalUtils.getFunctionalKeyByPath(pagePath))
                    miniInfo = miniAppInfo?.miniFunctionInfo
                } else {
                    miniInfo = miniApp?.getMiniAppInfo()
                }
                // The same compareMiniPackVersion result against SUPPORT_PRELOAD_VERSION that is
                // logged here is passed as the second argument of createRenderView just below.
                GZLLog.i(
                    "GZL_PRELOAD",
                    "GZLBaseFragment.createRenderView pageId ${pageViewModel?.pageId}  ${
                        GZLMiniAppPackage.compareMiniPackVersion(
                            miniInfo,
                            GZLMiniAppPackage.SUPPORT_PRELOAD_VERSION
                        )
                    }"
                )
                // 创建 render Webview
                webViewPage = miniApp?.createRenderView(
                    pageViewModel?.pageId,
                    GZLMiniAppPackage.compareMiniPackVersion(
                        miniInfo,
                        GZLMiniAppPackage.SUPPORT_PRELOAD_VERSION
                    )
                )
                // No render view means nothing can be shown, so the error is tracked and the
                // method stops before touching the swipe layout.
                if (webViewPage == null) {
                    GZLLog.e("launch step", "webViewPage == null --- 2")
                    TrackUtil.eventNativeLoadViewError(miniApp, "webViewPage == null --- 2")
                    return
                }
                webViewPage!!.setOnPageLoadListener(this)
                val webView = webViewPage?.getWebView()
                webViewPage?.getWebView()?.setBackgroundColor(Color.TRANSPARENT)
                // A webview can still be inside an earlier wrapper: that wrapper is removed from
                // its own parent and the webview from the wrapper, because a View cannot be added
                // to two parents.
                if (webView != null) {
                    if (webView.parent != null) {
                        (webView.parent.parent as? ViewGroup)?.removeView(webView.parent as? ViewGroup)
                        (webView.parent as? ViewGroup)?.removeView(webView)
                    }
                    // -1 is MATCH_PARENT for both width and height, so the webview fills the
                    // wrapper.
                    webviewParentLayout.addView(webView, FrameLayout.LayoutParams(-1, -1))
                }
                GZLLog.i("StartStepTrack--", "GZLBaseFragment.loadRenderView")
                TrackUtil.eventLoadViewLoaderRenderView(miniApp)
                // The render view is loaded first; the page URL is loaded only from the
                // service-loaded callback below, after the miniApp's service side is ready.
                webViewPage?.loadRenderView(
                    miniApp,
                    pageViewModel?.pageId,
                    pagePath,
                    isFullScreen
                )
                miniApp?.addOnServiceLoadedListener {
                    GZLLog.i("launch step", "start loadUrl AfterServiceLoaded")
                    TrackUtil.eventLoadViewLoadUrl(miniApp)
                    webViewPage?.loadUrlAfterServiceLoaded()
                }
            }
            // Both the reused and the new wrapper become the swipe layout's child and its refresh
            // target.
            swipeLayout?.addView(webviewParent)
            swipeLayout?.setTargetView(webviewParent)
            // Applies the current page config's background right away; later config changes reach
            // initBackground through the pageConfig observer.
            pageViewModel?.pageConfig?.value.let {
                if (it != null) {
                    initBackground(it)
                }
            }
            // Active only while the page config enables pull-down refresh; otherwise the listener
            // lets every touch pass untouched.
            webViewPage?.getWebView()?.setOnTouchListener { view, motionEvent ->
                if (pageViewModel?.pageConfig?.value != null) {
                    if (pageViewModel?.pageConfig?.value?.isEnablePullDownRefresh() == true) {
                        when (motionEvent.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // On touch-down at the very top the page is moved to scrollY 3.
                                if (webViewPage?.getWebView()?.scrollY == 0) {
                                    webViewPage?.getWebView()?.scrollTo(0, 3)
                                }
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // During a drag, refresh is enabled only while scrollY is exactly
                                // 0, so a swipe from the middle of the page scrolls the page
                                // rather than starting a refresh.
                                if (swipeLayout != null) {
                                    swipeLayout?.isRefreshEnabled =
                                        webViewPage != null && webViewPage?.getWebView()?.scrollY == 0
                                }
                            }
                        }
                    }
                }
                // Returning false leaves the touch to the webview's own handling.
                false
            }
            // The diff-layer observer is registered only after the webview exists, on both the
            // reused and the new path.
            addPageLifecycleObserver()
            (activity as? GZLBaseActivity)?.let {
                // Pages opened from cache show the booth view here, since they may already be
                // rendered; other pages do it in onPageFinished.
                if (it.isOpenByCache) {
                    (activity as GZLBaseActivity).showBoothView()
                }
            }
        }
    }

    /**
     * Get function key
     *
     * 获取插件key
     * @return
     */
    private fun getFunctionKey(): String? {
        // Gives null for any non-plugin route, so callers treat a null or empty key as a plain
        // page.
        val pagePath = pageViewModel.pagePath
        return if (GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
            GZLFunctionalUtils.getFunctionalKeyByPath(pagePath)
        } else {
            null
        }
    }

    /**
     * Init background 设置背景色
     *
     * @param pageConfig
     */
    private fun initBackground(pageConfig: MiniAppPageConfig) {
        // With the diff layer enabled the webview must stay transparent so native layers behind it
        // show through; the configured colour is not applied.
        if (pageViewModel?.isEnableDiffLayer == true) {
            // 使用迁移DiffLayer则不使用webview的背景色（且webview的背景色必须为透明）
            webViewPage?.getWebView()?.setBackgroundColor(Color.TRANSPARENT)
            webViewPage?.getWebView()?.background?.alpha = 0
            return
        }
        try {
            // Color.parseColor throws on a malformed string, and the catch below then leaves the
            // previous backgrounds in place.
            val parseColor = Color.parseColor(pageConfig.getBackgroundColor())
            webViewPage?.getWebView()?.setBackgroundColor(parseColor)
            // The webview's own background is made invisible and the colour is painted on
            // webViewContainer instead.
            webViewPage?.getWebView()?.background?.alpha = 0
            if (webViewContainer != null) {
                webViewContainer?.setBackgroundColor(parseColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Init preview icon 预览图标
     */
    @SuppressLint("all")
    private fun initPreviewIcon() {
        // Decides which one label previewTagView shows, checked in this order: JSSDK preview
        // together with a preview, developer (versionType 1) or review (versionType 2) app; then
        // review; then preview; then JSSDK preview alone; then developer; otherwise the label is
        // hidden. For example versionType 2 on a non-preview framework shows the review label.
        val isPreview = GZLMiniAppUtil.isPreview(miniApp?.getMiniAppInfo())
        val isFrameworkJSSDK = GZLFrameworkManager.getFrameworkVersionStatus(miniApp?.getFrameworkInfo()) == GZLFrameworkManager.FrameworkVersionStatus.PREVIEW
        val isDeveloperVersion = miniApp != null && miniApp?.getMiniAppInfo() != null &&
                miniApp?.getMiniAppInfo()?.getVersionType() == 1
        val isCheckVersion =
            miniApp != null && miniApp?.getMiniAppInfo() != null && miniApp?.getMiniAppInfo()?.getVersionType() == 2
        // 如果是JSSDK预览版本，且是体验版、开发版或审核版，显示JSSDK体验版标签
        if (isFrameworkJSSDK && (isPreview || isDeveloperVersion || isCheckVersion)) {
            previewTagView?.text = resources.getText(R.string.mini_app_experience_app_jssdk)
            previewTagView?.visibility = View.VISIBLE
        } else if (isCheckVersion) {// 如果是审核版本，显示审核版标签
            previewTagView?.text = resources.getText(R.string.mini_app_review)
            previewTagView?.visibility = View.VISIBLE
        } else if (isPreview) {// 如果是体验版本，显示体验版标签
            previewTagView?.text = resources.getText(R.string.mini_app_experience)
            previewTagView?.visibility = View.VISIBLE
        } else if (isFrameworkJSSDK) { //如果是JSSDK预览版本，显示JSSDK标签
            previewTagView?.text = resources.getText(R.string.mini_app_experience_jssdk)
            previewTagView?.visibility = View.VISIBLE
        } else if (isDeveloperVersion) { // 如果是开发版本，显示开发版标签
            previewTagView?.text = resources.getText(R.string.mini_app_develop)
            previewTagView?.visibility = View.VISIBLE
        } else {
            previewTagView?.visibility = View.GONE
        }
    }

    private fun initSwipeRefreshLayout() {
        // Refresh starts disabled; the pageConfig observer enables it when the page config asks
        // for pull-down refresh.
        swipeLayout?.isRefreshEnabled = false
        // Keeps the refresh indicator for 1000 ms after refreshing is set to false.
        swipeLayout?.setRefreshCompleteDelayDuration(1000)
        swipeLayout?.isRefreshing = false
        // A user pull sends onPullDownRefresh for this page's pageId; stopPullDownRefresh ends the
        // animation.
        swipeLayout?.setOnRefreshListener {
            miniApp?.onPullDownRefresh(pageViewModel?.pageId)
        }
        // This layout uses only pull-down refresh; load-more is switched off.
        swipeLayout?.setLoadMoreEnabled(false)
        swipeLayout?.isLoadingMore = false
    }

    protected fun observeDiffLayer() {
        // Bound to viewLifecycleOwner, so it must be called after the view exists, as
        // onViewCreated does.
        ThingLiveBus.of(PageDiffLayerEnableEvent::class.java).onEvent().observe(viewLifecycleOwner) {
            // A null model ends this event without action.
            val model = it as PageDiffLayerEnableModel? ?: return@observe
            // The event is broadcast to every page, so only the page whose pageId matches applies
            // it.
            if (this@GZLBaseFragment.getPageId() == model.pageId) {
                model.diffEnable?.let {
                    setEnabledForDiffLayer(it)
                }
            }
        }
    }

    /**
     * Observe function download result 下载结果监听
     */
    private fun observeFunctionDownloadResult() {
        // A match needs a non-empty current plugin key equal to the event's key, so events for
        // other plugins are ignored.
        fun isSameFunction(functionKey: String?): Boolean {
            return !getFunctionKey().isNullOrEmpty() && getFunctionKey() == functionKey
        }

        val pagePath = pageViewModel.pagePath
        // 不是插件页面直接返回
        if (!GZLFunctionalUtils.isFunctionPageRoute(pagePath)) {
            return
        }
        // Adds the two streams' success values together; a failure on either writes 0, after which
        // later successes add onto 0 instead of starting from null.
        val statusLiveData = MediatorLiveData<Int>()
        // Success on functionalDownload adds STATUS_I18N_SUCCES, which is 1.
        statusLiveData.addSource(
            ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionalDownload()
        ) { result: GZLCheckResult<FunctionResultBean> ->
            // i18n file download result 国际化文件下载结果
            if (isSameFunction(result.data?.functionKey)) {
                GZLLog.i(TAG, "${getFunctionKey()} i18n status ${result.isSuccess}")
                // 如果成功，直接+1
                if (result.isSuccess) {
                    // A null value means nothing has arrived yet, so the first success sets the
                    // base value instead of adding.
                    val value = statusLiveData.value
                    statusLiveData.value = if (value == null) {
                        STATUS_I18N_SUCCES
                    } else {
                        value + 1
                    }
                } else {
                    // 如果失败，直接赋值0
                    statusLiveData.value = STATUS_RESOUCE_FAILED
                }
            }
        }
        // Success on functionI18nResult adds STATUS_PACKAGE_SUCCESS, which is 2.
        statusLiveData.addSource(
            ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionI18nResult()
        ) { result: GZLCheckResult<FunctionResultBean> ->
            // miniapp file download result 小程序文件下载结果
            if (isSameFunction(result.data?.functionKey)) {
                GZLLog.i(TAG, "${getFunctionKey()} package status ${result.isSuccess}")
                if (result.isSuccess) {
                    val value = statusLiveData.value
                    // For example, 1 from the other stream already stored gives 1 + 2 = 3, which
                    // the observer below treats as ready.
                    statusLiveData.value = if (value == null) {
                        STATUS_PACKAGE_SUCCESS
                    } else {
                        value + 2
                    }
                } else {
                    statusLiveData.value = STATUS_RESOUCE_FAILED
                }
            }
        }
        // MediatorLiveData passes its sources' events only while it has an active observer, so
        // this observe call is what makes the two sources feed the sum.
        statusLiveData.observe(viewLifecycleOwner) { downloadStatus ->
            GZLLog.i(TAG, "${getFunctionKey()} package status $downloadStatus")
            // Any failure shows the exception view with a close button that has no click listener.
            if (downloadStatus == STATUS_RESOUCE_FAILED) {
                showExceptionUi(
                    true, "下载失败", "插件下载失败", "关闭", null
                )
            } else if (STATUS_RESOURCE_SUCCESS == downloadStatus && !hasWebViewAdded) {
                // Attached only once both downloads succeed and no webview is attached yet.
                addWebview()
            }
        }
    }

    protected fun observeRedBot() {
        // Fired by showRedBot and hideRedBot on any fragment, so every page recounts its own
        // badge.
        ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java).boardRedBotRefresh().observe(viewLifecycleOwner) {
            showRedBot()
        }
    }

    private fun setScrollManagerImp() {
        // Only a GZLBaseActivity host receives this fragment as its scroll manager; other hosts
        // are skipped.
        val activity = activity
        if (activity is GZLBaseActivity) {
            activity.setScrollManagerImp(this)
        }
    }

    /**
     * 根据导航栏文字颜色设置状态栏文字颜色
     */
    private fun setStatusBarTextColor() {
        // Only full pages change the status bar; other page types leave it alone.
        if (isFullScreenPage()) {
            // A colour set at run time through setNavigationBarColor wins over the page config
            // value.
            val textColor = frontColor ?: pageViewModel?.pageConfig?.value?.getNavigatorBarTextColor()
            val isCustomStyle = pageViewModel?.pageConfig?.value?.isNavigationStyleCustom() == true
            // Light navigation text gets light status-bar text to match; the custom-style flag is
            // passed on to StatusBarUtil.
            if (GZLColorUtil.isLightColor(textColor)) {
                StatusBarUtil.setLightTextMode(activity, isCustomStyle)
            } else {
                StatusBarUtil.setDarkTextMode(activity, isCustomStyle)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun addMiniAppView() {
        // Plain pages attach their webview at once; only plugin pages may have to wait for
        // downloads.
        if (!GZLFunctionalUtils.isFunctionPageRoute(pageViewModel?.pagePath)) {
            addWebview()
            return
        }
        // A plugin route without a key is loaded as a normal page.
        val functionKey = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel?.pagePath)
        if (functionKey.isNullOrEmpty()) {
            addWebview()
        } else {
            // An unknown plugin shows the download-failed view and never attaches a webview.
            val miniFunctionApp = miniApp?.getMiniFunctionAppMap()?.get(functionKey)
            // The exception view's close button gets no listener here.
            if (miniFunctionApp == null) {
                showExceptionUi(
                    true, "下载失败", "插件下载失败", "关闭", null
                )
                return
            }
            // When the plugin package is not yet present nothing happens here;
            // observeFunctionDownloadResult attaches the webview once both downloads report
            // success.
            if (miniFunctionApp.existStatus) {
                addWebview()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun addObserve() {
        // Observed with the fragment as owner rather than viewLifecycleOwner, because addObserve
        // runs in onCreate before the view exists.
        pageViewModel?.pageConfig?.observe(this) {
            // Each new page config updates refresh, background, title and bar colours, in that
            // order.
            swipeLayout?.setRefreshEnabled(it.isEnablePullDownRefresh())
            initBackground(it)
            gzlToolbar?.setNavigationBarTitle(it.getNavigationBarTitleText(miniApp), null)
            gzlToolbar?.setNavigationBarColorAnim(
                it.getNavigatorBarTextColor(),
                it.getNavigationBarBackgroundColor(),
                null,
                null,
                null
            )
            // In MIXED style the left image comes from the page config if set; otherwise a channel
            // app shows its icon and name.
            if (GZLNavigationStyle.MIXED == it.getNavigationStyleValue()) {
                if (!it.getNavigationBarLeftImage().isNullOrEmpty()) {
                    val pkgRandomNumber: String?
                    val filePath: String
                    // True when the key is null or empty, meaning the image is read from the
                    // miniApp's own package directory rather than a plugin's.
                    if (getFunctionKey()?.isEmpty() != false) {
                        val miniAppInfo = miniApp?.getMiniAppInfo() ?: return@observe
                        pkgRandomNumber = miniApp?.getMiniAppInfo()?.getCheckInfoVO()?.getRandomNumber()
                        // The directory depends on the package type and its random number, so the
                        // left image path is resolved inside the downloaded package.
                        filePath = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
                            ResourceDownloadType.MINIAPP,
                            miniAppInfo,
                            pkgRandomNumber
                        )
                    } else {
                        val miniFunctionApp = miniApp?.getMiniFunctionApp(getFunctionKey()!!) ?: return@observe
                        val miniFunctionInfo = miniFunctionApp.miniFunctionInfo ?: return@observe
                        pkgRandomNumber = miniFunctionInfo.getFunctionalInfoVO().getRandomNumber()
                        filePath = GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(
                            ResourceDownloadType.FUNCTIONAL, miniFunctionInfo, pkgRandomNumber
                        )
                    }
                    // The image file name from the config is joined to that package directory and
                    // passed as a file Uri string.
                    gzlToolbar?.setLeftImage(
                        Uri.fromFile(File(filePath, it.getNavigationBarLeftImage())).toString()
                    )
                } else {
                    // Channel apps replace the left image and title with the app's own icon and
                    // name.
                    if (!miniApp?.getChannelId().isNullOrEmpty()) {
                        gzlToolbar?.setLeftImage(miniApp?.getMiniAppIcon())
                        gzlToolbar?.setNavigationBarTitle(
                            miniApp?.getMiniAppInfo()?.getMiniProgramName(),
                            null
                        )
                    }
                    // This return ends the current observer call, so in MIXED style without a left
                    // image the hide-home and hide-menu settings below are not applied.
                    return@observe
                }
            }

            // Both hide flags come from the page config and are applied on every config change.
            if (it.isHideHomeButton()) {
                hideHomeButton(null)
            }
            if (it.isHideMenuButton()) {
                hideMenuButton()
            }
        }
        // Posted to the main thread because the value may come from a background post.
        pageViewModel?.menuButtonLive?.observe(this) {
            ThreadPoolManager.runOnMainThread {
                // Only full pages show a menu button; other page types hide both and store GONE in
                // menuButtonStatus.
                if (isFullScreenPage()) {
                    // miniApp type 0 uses the capsule view; any other type uses the more button,
                    // so just one of the two is ever visible.
                    if (miniApp != null && miniApp?.getMiniAppType() == 0) {
                        gzlCapsuleView?.setVisibility(it)
                        gzlMoreView?.setVisibility(View.GONE)
                    } else {
                        gzlMoreView?.setVisibility(it)
                        gzlCapsuleView?.setVisibility(View.GONE)
                    }
                } else {
                    gzlCapsuleView?.setVisibility(View.GONE)
                    gzlMoreView?.setVisibility(View.GONE)
                    pageViewModel?.menuButtonStatus = View.GONE
                }
            }
        }
        pageViewModel?.statusBarLive?.observe(this) {
            ThreadPoolManager.runOnMainThread {
                // false hides the status bar by adding FLAG_FULLSCREEN; true and null both clear
                // it.
                if (it == false) {
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                } else {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
        // The left slot shows a back button, a home button or nothing; with a button the title is
        // centred, without one it is aligned left.
        pageViewModel?.leftMenuType?.observe(this) {
            when (it) {
                LeftToolbarMenuType.BACK -> {
                    gzlToolbar?.showBackButton()
                    gzlToolbar?.setTitleCenter()
                }

                LeftToolbarMenuType.HOME -> {
                    gzlToolbar?.showHomeButton()
                    gzlToolbar?.setTitleCenter()
                }

                else -> {
                    // Covers NULL and any other value.
                    gzlToolbar?.setTitleLeft()
                    gzlToolbar?.hideBackButton()
                    gzlToolbar?.hideHomeButton()
                }
            }
        }
    }
    /**
     * Runs debug-kit scripts in the miniApp's script context with source name debugKits.js; null
     * scripts are ignored.
     */
    override fun evaluateScript(script: String?) {
        if (script != null) {
            GZLLog.i(TAG, "evaluateScript==script=$script")
            miniApp?.executeVoidScript(script, "debugKits.js", null)
        }
    }

    override fun getCurrentBundle(): Bundle? {
        return arguments
    }

    /**
     * 获取当前的pageId
     *
     * @return
     */
    override fun getCurrentPageId(): String? {
        return pageViewModel?.pageId
    }

    /**
     * 获取Fragment参数
     *
     * @return
     */
    override fun getFragmentBundle(): Bundle? {
        // Merges the view model's saved state for the current page type into the fragment
        // arguments before handing them over.
        arguments?.putAll(pageViewModel?.saveToBundle(getPageType()))
        return arguments
    }

    /**
     * 获取Fragment的pageId
     *
     * @return
     */
    override fun getFragmentPageId(): String? {
        return pageViewModel?.pageId
    }

    override fun getFragmentWebView(): IWebViewPage? {
        return webViewPage
    }

    override fun getFragmentWebViewParent(): View? {
        // Returns the webview's direct parent, which is the wrapper layout addWebview placed it
        // in, or null before attachment.
        return if (webViewPage != null && webViewPage?.getWebView() != null && webViewPage?.getWebView()?.getParent() != null) {
            webViewPage?.getWebView()?.getParent() as View?
        } else null
    }

    /**
     * 获取当前PageId
     *
     * @return
     */
    fun getPageId(): String? {
        return pageViewModel?.pageId
    }

    fun getPageType(): String? {
        // Only a GZLActivity host can report a page type; any other host, or an empty type, counts
        // as full.
        return if (activity is GZLActivity) {
            val pageType = (activity as GZLActivity).getPageType()
            if (TextUtils.isEmpty(pageType)) {
                "full"
            } else {
                pageType
            }
        } else "full"
    }

    /**
     * 获取WebView大小
     *
     * @return
     */
    fun getWebViewSize(): Size? {
        // Uses the swipe layout's size, which is 0 by 0 before layout and null before
        // onCreateView.
        return if (swipeLayout != null) {
            Size(swipeLayout?.width ?: 0, swipeLayout?.height ?: 0)
        } else null
    }

    override fun hideCustomMiniAppPageLoading() {

    }

    fun hideExceptionUi() {
        exceptionView?.visibility = View.GONE
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        // Posted so the toolbar changes on the main thread whatever thread the call came from.
        mainHandler.post {
            gzlToolbar?.hideHomeButton(callBack)
        }
    }

    override fun hideMenuButton() {
        // Stored in the view model; the menuButtonLive observer then decides which view to hide.
        pageViewModel?.setMenuButtonVisibility(View.GONE);
    }

    /**
     * 隐藏小程序加载动画
     */
    abstract fun hideMiniAppLoading()

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        mainHandler.post {
            gzlToolbar?.hideNavigationBarLoading(callBack)
        }
    }

    override fun hideRedBot(key: String, onlyCurrent: Boolean) {
        // Mirrors showRedBot: the manager clears the dot for this page path and then the refresh
        // is broadcast with the key.
        if (pageViewModel.pagePath.isNullOrEmpty()) {
            return
        }
        miniApp?.getBoardRedBotManager()?.run {
            hiddenRedBot(key, pageViewModel.pagePath!!, onlyCurrent)
            ThingLiveBus.of(EventDefineOfGZLMiniAppBoardEvent::class.java).boardRedBotRefresh().send(key)
        }
    }

    override fun hideStatusBar() {
        pageViewModel?.setStatusBarVisibility(false)
    }

    open fun initLeftButton() {
        // A page with a cached bundle was opened before and keeps its buttons, so nothing is
        // reset.
        if (MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
                ?.getPageBundle(pageViewModel?.pageId) != null
        ) {
            return
        } // 复用已打开过的页面 不在设置按钮
        // Starts from no button; each branch below posts its own type, so the last post decides.
        pageViewModel?.postLeftMenuType(LeftToolbarMenuType.NULL)
        // Pages opened with the right-side animation always get a back button, whatever their
        // place in the stack.
        if (TextUtils.equals(
                miniApp?.getOpenMiniAppByNTMAni(),
                "right"
            )
        ) { // 以右侧动画打开时显示返回按钮
            pageViewModel?.postLeftMenuType(LeftToolbarMenuType.BACK)
        } else if (activity is GZLTabActivity) { // 如果是tab栏的入口页则不显示
            pageViewModel?.postLeftMenuType(LeftToolbarMenuType.NULL)
        } else if (MiniAppStackUtil.instance(miniAppId, extraId)?.isFirstPage(
                activity
            ) == true ||
            MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.let {
                it.hasCache() && it.isFirstPage(
                    getPageId()
                )
            } == true
        ) {// 如果是入口页，则显示home
            // A first page that is also the configured entry page shows nothing; any other first
            // page gets home so the user can reach the entry page. For example, a first page
            // opened by deep link to a detail page shows home.
            if (miniApp?.getConfig()?.getEntryPagePath()?.let {
                    it == GZLMiniAppUtil.getRealPagePath(pageViewModel?.pagePath)
                } == true
            ) {
                pageViewModel?.postLeftMenuType(LeftToolbarMenuType.NULL)
                return
            }
            pageViewModel?.postLeftMenuType(LeftToolbarMenuType.HOME)
        } else {
            pageViewModel?.postLeftMenuType(LeftToolbarMenuType.BACK)
        }
    }

    open fun initNavigationBar() {
        gzlToolbar?.setVisibility(View.VISIBLE)
        // Type 0 binds the capsule view into the toolbar; gzlCapsuleView must be non-null here.
        if (miniApp != null && miniApp?.getMiniAppType() == 0) { // 类型为0时使用胶囊按钮
            gzlToolbar?.bindCapsuleView(gzlCapsuleView!!)
        } else {
            val drawable: Drawable? =
                DrawableUtil.getMiniAppDrawable(activity, R.drawable.ic_gzl_more)
            if (drawable != null) gzlMoreView?.setImageDrawable(drawable)
            // A tap opens the drop-down menu for the current page path, anchored on the more
            // button.
            gzlMoreView?.setOnClickListener {
                GZLDropDownMore(
                    activity,
                    miniApp,
                    pageViewModel?.pagePath
                ).show(gzlMoreView)
            }
            // A long press shows the app's basic info dialog, including the webview's user agent,
            // and consumes the event.
            gzlMoreView?.setOnLongClickListener {
                GZLMiniAppUtil.showMiniAppBasicInfoDialog(
                    activity,
                    miniApp, webViewPage?.getWebView()?.settings?.userAgentString
                )
                return@setOnLongClickListener true
            }
        }
    }

    fun initPageViewModel() {
        // Copies the orientation from the activity-scoped ParentViewModel; this needs an attached
        // activity, which onCreate provides.
        pageViewModel?.pageOrientation = (
            activityViewModels<ParentViewModel>().value.pageOrientation
        )
    }

    /**
     * 是否处理物理返回事件
     *
     * @return true 表示自行处理 false表示不处理
     */
    fun isBackEventHandler(): Boolean? {
        // Null when no webview is attached; callers compare with true, so null counts as not
        // handled.
        return webViewPage?.isBackEventHandler()
    }

    fun isFullScreenPage(): Boolean {
        // Empty or missing page types count as full, see getPageType.
        return "full" == getPageType()
    }

    override fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback) {
        // 如果开发者自行处理了物理返回事件，则不处理
        if (isBackEventHandler() == true) {//开发者自行处理back event press
            // The page itself handles back presses, so it is told about the back event and the
            // navigation call fails instead.
            miniApp?.onBackEvent(getPageId())
            val error = TUNIPluginError.MINIAPP_CAN_NOT_NAVIGATE_BACK
            callback.fail(PluginResult(error.code, error.msg))
            return
        }
        // 缓存中的首页不能返回
        val deleteCache =
            MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
        // When the miniApp runs from cache, its first cached page is the root and cannot go back.
        if (deleteCache!= null && deleteCache.hasCache()) {
            // In a single-page host the check uses this page's id; in a tab host it uses the first
            // tab's page id.
            if (activity is GZLActivity && deleteCache.isFirstPage(getPageId())) {
                val error = TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL
                callback.fail(PluginResult(error.code, error.msg))
                return
            } else if (activity is GZLTabActivity && (activity as GZLTabActivity).pageIds.size > 0
                && deleteCache.isFirstPage((activity as GZLTabActivity).pageIds.get(0))
            ) {
                val error = TUNIPluginError.MINIAPP_NAVIGATOR_BACK_FAIL
                callback.fail(PluginResult(error.code, error.msg))
                return
            }
        }
        // The url argument is not passed on; only delta selects how far back to go.
        NavigatorDelegate.navigateBack(miniAppId, extraId, delta, object : IChannelCallback {
            override fun success(result: PluginResult?) {
                callback.success(result)
            }

            override fun fail(result: PluginResult?) {
                callback.fail(result)
            }
        })
    }

    override fun navigateTo(url: String?, type: String?, callback: IChannelCallback) {
        // Navigation changes activities and fragments, so it runs on the UI thread.
        activity?.runOnUiThread {
            // The window environment flag is true except on a pad or split screen.
            miniApp?.setWindowEnv(!GZLPadUtil.isPadOrSplit())
            NavigatorDelegate.navigateTo(miniAppId, extraId, url, type, callback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GZLLog.i("launch step", "GZLBaseFragment.onCreate")
        // The orientation must be in the view model before the page config is posted.
        initPageViewModel()
        // Posts the page config now; the addObserve observers are registered just below and see
        // the latest posted value.
        setPageConfig()

        // Starts the first-render tracking interval that onPageFinished closes.
        TrackUtil.eventStartFirstRender()
        // 订阅系统深色/浅色切换事件
        ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent()
            .observe(this) {
                // A theme change tells the webview the new mode and reapplies config, status bar
                // and navigation bar style without updating the title.
                val themeChangeModel = it as ThemeChangeModel
                webViewPage?.onThemeChange(themeChangeModel.isDark)
                setPageConfig()
                setStatusBarStyle()
                setNavigationBarStyle(false)
            }
        // Also set again on each onResume.
        miniApp?.setFirstActivityCreated(true)
        // Observers use the fragment as owner, so they stay for the fragment's whole lifetime, not
        // just the view's.
        addObserve()
        TrackUtil.eventLoadViewBaseFragmentOnCreate(miniApp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every view field below is looked up by id in fragment_base and is null if that id is
        // absent.
        val rootView = inflater?.inflate(R.layout.fragment_base, container, false)
        gzlToolbar = rootView?.findViewById(R.id.gzl_toolbar)
        webViewContainer = rootView?.findViewById(R.id.webview_container)
        swipeLayout = rootView?.findViewById(R.id.swipe_layout_container)
        progressLoading = rootView?.findViewById(R.id.progress_webview_loading)
        gzlCapsuleView = rootView?.findViewById(R.id.gzl_capsule_view)
        gzlMoreView = rootView?.findViewById(R.id.gzl_more_view)
        previewTagView = rootView?.findViewById(R.id.tv_experience_tag)
        exceptionView = rootView?.findViewById(R.id.miniapp_layout_exception)
        skeletonLoadingView = rootView?.findViewById(R.id.miniapp_layout_skeleton)

        sameLoadingView = rootView?.findViewById(R.id.same_loading_view)
        imageMiniLogo = rootView?.findViewById(R.id.image_mini_logo)
        gzlLoadingAnimView = rootView?.findViewById(R.id.gzl_loading_anim_view)
        gzlPageBackground = rootView?.findViewById(R.id.gzl_page_background)
        // miniApp is resolved here from miniAppId and extraId, so those fields must be set before
        // the view is created.
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // The first-fragment tracking event is sent only until the app's first page has rendered.
        if (miniApp != null && !miniApp!!.isHasFirstPageRendered()) {
            TrackUtil.eventFirstFragmentOnCreate(this@GZLBaseFragment.miniApp)
        }
        // Registers this fragment with a GZLBaseActivity host; onResume repeats it each time the
        // page comes back.
        setScrollManagerImp()
        return rootView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroy() {
        // Listeners that refer to this fragment are removed from the webview first.
        webViewPage?.getWebView()?.setOnTouchListener(null)
        webViewPage?.setOnPageLoadListener(null)
        webViewPage?.setOnLoadMoreListener(10, null)
        // Only an attached webview has a wrapper inside swipeLayout to remove, and the flag is
        // reset so a later addWebview could attach again.
        if (hasWebViewAdded) {
            swipeLayout?.setTargetView(null)
            swipeLayout?.removeView(
                if (webViewPage == null || webViewPage?.getWebView() == null) null else webViewPage?.getWebView()?.getParent() as? ViewGroup?
            )
            hasWebViewAdded = false
        }
        // Drops every pending toolbar post so none runs after the fragment is gone.
        mainHandler.removeCallbacksAndMessages(null)
        // Only the reference is cleared; the webview object itself is not touched here.
        webViewPage = null
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        gzlToolbar?.onPageDetach()
    }

    override fun onPageFinished() {
        // A finished load arriving after the fragment is detached is ignored.
        if (isDetached) return
        miniApp?.let {
            TrackUtil.eventEndSwitchPage(it, pageViewModel?.pagePath)
            MemoryUtil.pointMiniAppPageStart()
            miniApp?.setHasFirstPageRendered()
            // Tab hosts relayout when a custom-style page finishes, since that page draws under
            // the status bar.
            if (pageViewModel?.pageConfig?.value != null && pageViewModel?.pageConfig?.value?.isNavigationStyleCustom() == true &&
                (activity is GZLTabActivity)
            ) {
                (activity as GZLTabActivity).requestLayoutWhenStatusBarChange()
            }
            if (activity is GZLBaseActivity) {
                (activity as GZLBaseActivity).showBoothView()
            }
            // Stores opened-app cache data only after a page has fully loaded.
            MiniAppOpenedCacheDataUtil.instance.setMiniAppOpenedCacheData(miniApp)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets again the flag onCreate first set, on every return to this page.
        miniApp?.setFirstActivityCreated(true)
        // The host activity is given this fragment as its scroll manager again on every resume.
        setScrollManagerImp()
        miniApp?.onPageOnShow(pageViewModel?.pageId)
        // If the page has a DiffLayerPage it is added as an observer of the activity lifecycle as
        // well.
        val diffLayerPageManager = DiffLayerBasicEventHandler.getInstance()
            .getDiffLayerPageManager(miniAppId, extraId)
        val diffLayerPage = diffLayerPageManager?.getDiffLayerPage(pageViewModel?.pageId)
        if (diffLayerPage != null) (activity as FragmentActivity).lifecycle.addObserver(diffLayerPage)
        // The status bar text colour is applied 100 ms later, only for a GZLBaseActivity host;
        // onDestroy removes the delayed post if it has not run.
        mainHandler.postDelayed(
            {
                if (activity is GZLBaseActivity) {
                    setStatusBarTextColor()
                }
            },
            100
        )
        // Recounts the badge in case red dots changed while the page was hidden.
        showRedBot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observers below, so refresh starts disabled until a page config enables
        // it.
        initSwipeRefreshLayout()
        initPreviewIcon()
        initLeftButton()
        if (activity is GZLBaseActivity) {
            (activity as GZLBaseActivity).sendRouterChangeEvent()
        }
        // These three observe with viewLifecycleOwner, which exists only from onViewCreated on.
        observeFunctionDownloadResult()
        observeRedBot()
        observeDiffLayer()
    }

    /**
     * Posted to the UI thread like the other navigation calls.
     */
    override fun reLaunch(url: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.reLaunch(
                miniAppId,
                extraId,
                url,
                callback
            )
        }
    }

    override fun redirectTo(url: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.redirectTo(
                miniAppId,
                extraId,
                url,
                callback
            )
        }
    }

    /**
     * Replaces custom board menus for this page path; onlyCurrent is passed on to the manager.
     */
    override fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        miniApp?.getBoardMenuManager()?.run {
            resetBoardMenu(
                customBoardManager,
                pageViewModel.pagePath,
                onlyCurrent,
                menus
            )
        }
    }

    /**
     * Same as resetBordMenus but for system board menus.
     */
    override fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        miniApp?.getBoardMenuManager()?.run {
            resetBoardMenu(
                systemBoardManager,
                pageViewModel.pagePath,
                onlyCurrent,
                menus
            )
        }
    }

    /**
     * A null colour is ignored; any other string is parsed and posted to the view model.
     */
    override fun setBackgroundColor(backgroundColor: String?) {
        if (backgroundColor != null) {
            pageViewModel?.postBackground(GZLColorUtil.parseColor(backgroundColor))
        }
    }

    override fun setBackgroundTextStyle(textStyle: String?) {
        when (textStyle) {
            "dark" -> {
            }

            "light" -> {}
        }
    }

    override fun setEnabledForDiffLayer(isEnabled: Boolean) {
        // Repeated calls with the same value do nothing; only a change is applied.
        if (pageViewModel?.isEnableDiffLayer != isEnabled) { // 状态变化时才处理
            if (isEnabled) {
                println("thread == " +Thread.currentThread())
                webViewPage?.getWebView()?.setBackgroundColor(Color.TRANSPARENT)
                webViewPage?.getWebView()?.background?.alpha = 0
                // The webview is redrawn 200 ms later on the main thread so its transparent
                // background shows.
                ThreadPoolManager.runOnMainThreadDelayed(
                    Runnable {
                        webViewPage?.getWebView()?.invalidate()
                    },
                    200
                )
            } else {
                // Disabling restores the background colour from the app config for the real page
                // path.
                miniApp?.getConfig()?.getPages()
                    ?.get(GZLMiniAppUtil.getRealPagePath(pageViewModel?.pagePath))
                    ?.let {
                        pageViewModel?.postBackground(it.getBackgroundColor())
                    }
            }
            // Stored last, so initBackground reads the new state from here on.
            pageViewModel?.isEnableDiffLayer = isEnabled
        }
    }

    override fun setMiniAppPageBackground(path: String?) {
        // Runs on the UI executor because it changes views and window flags.
        ThreadEnv.ui().execute {
            if (!path.isNullOrEmpty()) {
                // An empty path or a file that does not exist leaves the page unchanged.
                val file = File(path)
                if (file.exists()) {
                    // Container and toolbar become transparent so the image drawn on
                    // gzlPageBackground shows through.
                    webViewContainer?.setBackgroundColor(Color.TRANSPARENT)
                    gzlToolbar?.setRootViewBackground(Color.TRANSPARENT)
                    (gzlToolbar?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Toolbar and capsule are pushed down by the status bar height, because
                        // the status bar becomes transparent below.
                        setMargins(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
                        gzlToolbar?.layoutParams = this
                    }
                    (gzlCapsuleView?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
                        gzlCapsuleView?.layoutParams = this
                    }

                    setStatusBarTextColor()
                    StatusBarUtil.setTransparent(activity)
                    StatusBarUtil.setMiniAppFullScreenKeyboard(activity)
                    // The image is decoded from the file path and set as gzlPageBackground's
                    // drawable.
                    gzlPageBackground?.setBackgroundDrawable(Drawable.createFromPath(file.absolutePath))
                }
            }
        }
    }

    override fun setNavigationBarColor(
        frontColorIn: String?, backgroundColorIn: String?, animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        // All colour work is posted to the main thread.
        mainHandler.post {
            // Unparseable or null input gives null, which the fallbacks below replace.
            frontColor = GZLColorUtil.parseColor(frontColorIn, null)
            navBackgroundColor = GZLColorUtil.parseColor(backgroundColorIn, null)
            // Falls back to the page config's navigator text colour.
            if (frontColor == null) {
                frontColor = pageViewModel?.pageConfig?.value?.getNavigatorBarTextColor()
            }
            // Falls back to the page config's background colour.
            if (navBackgroundColor == null) {
                navBackgroundColor = pageViewModel?.pageConfig?.value?.getBackgroundColor()
            }
            // The view model keeps the resolved pair for this page.
            pageViewModel?.updateNavigatorStyle(frontColor, navBackgroundColor)
            // Custom-style pages colour the capsule view instead of the toolbar; any exception
            // there reports fail to the caller.
            if (pageViewModel?.pageConfig?.value != null && pageViewModel?.pageConfig?.value?.isNavigationStyleCustom() == true) {
                try {
                    setStatusBarTextColor()
                    gzlCapsuleView?.setNavigationBarColor(
                        frontColor, navBackgroundColor, animation,
                        null
                    )
                    if (callBack != null) {
                        callBack.success()
                    }
                } catch (e: Exception) {
                    if (callBack != null) {
                        callBack.fail()
                    }
                }
            } else {
                // The toolbar animates the change; the status bar text colour is refreshed both on
                // success and through the last callback.
                gzlToolbar?.setNavigationBarColorAnim(
                    frontColor,
                    navBackgroundColor,
                    animation,
                    object : VoidCallBack {
                        override fun success() {
                            setStatusBarTextColor()
                            callBack?.success()
                        }

                        override fun fail() {
                            callBack?.fail()
                        }
                    },
                    { setStatusBarTextColor() }
                )
            }
        }
    }

    /**
     * Set navigation bar color
     *
     * @param frontColor
     * @param backgroundColor
     * @param animation
     * @param resultCallback 显示结果的回调
     * @param callBack 处理小程序端回调的回调
     */
    override fun setNavigationBarColorAnim(
        frontColor: String?, backgroundColor: String?, animation: AnimPropObject?, resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?
    ) {

    }

    abstract fun setNavigationBarStyle(updateTitle: Boolean?)

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        // Channel apps always use the app's program name as title, whatever was passed in.
        var title: String? = title
        if (!miniApp?.getChannelId().isNullOrEmpty()) {
            title = miniApp?.getMiniAppInfo()?.getMiniProgramName()
        }
        // The view model keeps the title so it can be saved and restored with the page bundle.
        pageViewModel?.updateTitle(title)
        isTitleSet = true
        // The toolbar update is posted to the main thread; callBack is passed straight to the
        // toolbar.
        mainHandler.post { gzlToolbar?.setNavigationBarTitle(title, callBack) }
    }


    /**
     * Picks the page config to post: the app config entry for the real page path for empty paths,
     * non-plugin routes and plugin routes without a key, otherwise an entry from the plugin's own
     * page configs.
     */
    fun setPageConfig() {
        // 使用小程序配置中当前页面的配置
        fun postMiniAppConfig() {
            miniApp?.getConfig()?.getPages()
                ?.get(GZLMiniAppUtil.getRealPagePath(pageViewModel?.pagePath))
                ?.let {
                    pageViewModel?.postPageConfig(it)
                }
        }

        // A missing path still posts the app config lookup, which finds an entry only if the map
        // accepts that key.
        if (pageViewModel?.pagePath.isNullOrEmpty()) {
            postMiniAppConfig()
            return
        }
        if (!GZLFunctionalUtils.isFunctionPageRoute(pageViewModel?.pagePath)) {
            postMiniAppConfig()
            return
        }
        var functionKey = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel?.pagePath)
        if (functionKey.isNullOrEmpty()) {
            postMiniAppConfig()
            return
        }
        // The key of this page inside the plugin, used below to match plugin config entries.
        val functionPageKey = GZLFunctionalUtils.getFunctionPageKey(pageViewModel?.pagePath, functionKey)
        // Without a config for this plugin nothing is posted and the view model keeps its previous
        // config.
        val functionPageConfigs =
            miniApp?.getMiniFunctionAppMap()
                ?.get(functionKey)?.functionConfig?.pages ?: return
        // A null page key stops the loop before anything is posted.
        for ((key, value) in functionPageConfigs) {
            if (functionPageKey == null) {
                break
            }
            // Matching is by substring, so every entry whose key contains the page key is posted,
            // in the map's order.
            if (key.contains(functionPageKey)) {
                pageViewModel?.postPageConfig(value)
            }
        }
    }

    abstract fun setStatusBarStyle()

    /**
     * Needs an attached activity to show the dialog; without one the call does nothing.
     */
    override fun showBoard() {
        val activity = activity ?: return
        GZLMoreDialog(activity, miniApp, pageViewModel?.pagePath).show()
    }

    /**
     * Show exception ui 展示异常ui
     *
     * @param isError         异常或无数据
     * @param title           目标Title
     * @param detail 详细信息
     * @param buttonText 按钮文本
     * @param btnClickListener 按钮监听器
     */
    fun showExceptionUi(
        isError: Boolean, title: String?, detail: String?, buttonText: String?,
        btnClickListener: View.OnClickListener?
    ) {
        // Shows the exception view and fills icon, title, detail and button; a null title or
        // detail becomes empty text.
        exceptionView?.visibility = View.VISIBLE
        val exceptionIcon = exceptionView?.findViewById<ImageView?>(R.id.miniapp_exception_icon)
        // true picks the error icon, false the empty-state icon.
        if (isError) {
            exceptionIcon?.setImageResource(R.drawable.gzl_exception)
        } else {
            exceptionIcon?.setImageResource(R.drawable.gzl_empty)
        }
        val exceptionTitle =
            exceptionView?.findViewById<TextView?>(R.id.miniapp_exception_title)
        exceptionTitle?.text = title ?: ""
        val exceptionDetail =
            exceptionView?.findViewById<TextView?>(R.id.miniapp_exception_content)
        exceptionDetail?.text = detail ?: ""
        val exceptionButton =
            exceptionView?.findViewById<TextView?>(R.id.miniapp_exception_button)
        // An empty or null button text hides the button, so a page can show a message with no
        // action.
        if (TextUtils.isEmpty(buttonText)) {
            exceptionButton?.visibility = View.GONE
        } else {
            exceptionButton?.visibility = View.VISIBLE
            exceptionButton?.text = buttonText
            exceptionButton?.setOnClickListener(btnClickListener)
        }
    }

    /**
     * Stored in the view model; the menuButtonLive observer decides which view becomes visible.
     */
    override fun showMenuButton() {
        pageViewModel?.setMenuButtonVisibility(View.VISIBLE)
    }

    /**
     * 设置小程序页面加载动画
     */
    abstract fun showMiniAppLoading()

    /**
     * Posted so the toolbar shows its loading indicator on the main thread.
     */
    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        mainHandler.post { gzlToolbar?.showNavigationBarLoading(callback) }
    }

    override fun showStatusBar() {
        pageViewModel?.setStatusBarVisibility(true)
    }

    /**
     * 小程序代码开启下拉刷新  startPullDownRefresh Call this method
     * @param miniAppId
     */
    override fun startPullDownRefresh(miniAppId: String?) {
        // A finishing activity skips the refresh; the miniAppId argument is not used.
        if (activity != null && activity?.isFinishing == true) {
            return
        }
        // 刷新前将WebView滚动回顶部
        webViewPage?.getWebView()?.scrollTo(0, 0)
        // Showing the indicator from code does not go through the refresh listener, so the page's
        // onPullDownRefresh is called directly below.
        swipeLayout?.isRefreshing = true
        miniApp?.onPullDownRefresh(pageViewModel?.pageId)
    }

    /**
     * Hides the refresh indicator, which still lingers for the 1000 ms delay set in
     * initSwipeRefreshLayout.
     */
    override fun stopPullDownRefresh(miniAppId: String?) {
        if (activity != null && activity?.isFinishing == true) {
            return
        }
        swipeLayout?.isRefreshing = false
    }

    /**
     * Forwarded on the UI thread with this fragment's miniAppId and extraId.
     */
    override fun switchTab(url: String?, callback: IChannelCallback) {
        activity?.runOnUiThread {
            NavigatorDelegate.switchTab(
                miniAppId,
                extraId,
                url,
                callback
            )
        }
    }
}
