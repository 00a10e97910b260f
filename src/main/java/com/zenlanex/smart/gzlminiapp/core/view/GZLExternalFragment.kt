/*
 * Hosts a mini app inside a fragment: when the view is first created it builds a MiniApp from a
 * unique code and runs the main entrance check. Only after the check callback does it prepare the
 * app, push the page onto the mini app stack and add the web view. Three live-bus events (restart,
 * relaunch, redirect) rebuild the page in place when their miniAppId and extraId match this
 * fragment. The fields bundle, miniAppId, extraId, pageViewModel and webViewPage are shared by
 * every path. onEnter and onLeave decide whether this fragment's app is the manager's current one;
 * onDestroy removes the app from the manager and onDetach pops its stack entry.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppExternalRestartModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRedirectToModel
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchEvent
import com.zenlanex.smart.gzlminiapp.core.event.TabMiniAppRelaunchModel
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.base.utils.ThingSizeUtils

/**
 * Implements LifecycleObserver so resume() runs on ON_RESUME; the observer is added at the end of
 * the first onViewCreated and removed in onDestroy.
 */
open class GZLExternalFragment constructor() :
    GZLBaseFragment(), LifecycleObserver {

    /**
     * Built by initArgument on the first openMiniApp and kept afterwards, so retries and restarts
     * reuse it; refreshMiniApp and prepareMiniApp read "miniAppId" and "path" from it.
     */
    var bundle: Bundle? = null

    /**
     * Set by the secondary constructor; when it is null, onViewCreated falls back to the
     * "uniqueCode" argument.
     */
    var uniqueCode: String? = null

    /**
     * Captured in onCreateView and passed to GZLBoothManager once the page has finished loading.
     */
    var mainContainer: ViewGroup? = null

    /**
     * Set by onPageFinished; while true, showMiniAppLoading does nothing. The restart handler and
     * clearDataBeforeRetry set it back to false so the skeleton can show again.
     */
    var isPageLoadFinished: Boolean = false

    var skeletonUtil: SkeletonUtil? = null

    /**
     * Because onCreateView reuses a cached rootView, onViewCreated can run more than once; this
     * flag makes later calls only re-register observers instead of reopening the app.
     */
    var isViewCreated: Boolean = false

    constructor(uniqueCode: String?) : this() {
        this.uniqueCode = uniqueCode
    }

    /**
     * Looks the app up again before comparing. If the manager returns no app, the result is true
     * only when the given miniAppId is also null.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        refreshMiniApp()
        return miniApp?.miniAppId == miniAppId
    }

    /**
     * Same lookup, but both the miniAppId and the extraId must match.
     */
    public override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        refreshMiniApp()
        return miniApp?.miniAppId == miniAppId && miniApp?.extraId == extraId
    }

    /**
     * Reads the id from bundle (default "") and fetches the manager's current instance for
     * (miniAppId, extraId), so the answer reflects removals made by a restart or onDestroy.
     */
    private fun refreshMiniApp() {
        miniAppId = bundle?.getString("miniAppId", "")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        miniApp?.setCurrentActivity(activity)
    }

    /**
     * Acts only when a web view exists. It detaches the view and resets the load flags so the next
     * openMiniApp can show the skeleton and add a fresh web view.
     */
    private fun clearDataBeforeRetry() {
        if (webViewPage?.webView != null) {
            swipeLayout?.removeView(webViewPage?.getWebView())
            webViewPage = null
            isPageLoadFinished = false
            hasWebViewAdded = false
        }
    }

    /**
     * Runs inside the check callback before any main-handler work. When the bundle has no path,
     * the config's entryPagePath is used and written back to the bundle so later reads agree.
     */
    private fun prepareMiniApp() {
        miniAppId = bundle?.getString("miniAppId", "")
        pageViewModel?.pagePath = bundle?.getString("path", "")
        miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        if (TextUtils.isEmpty(pageViewModel?.pagePath)) {
            pageViewModel?.pagePath = miniApp?.config?.entryPagePath
            bundle?.putString(
                "path",
                pageViewModel?.pagePath
            )
        }
        if (miniApp == null) {
            return
        }
        miniApp!!.setCurrentActivity(activity)
    }

    /**
     * Swaps the current page in place: it stores the new id and path, removes child 0 only if it
     * is a FrameLayout, drops webViewPage and calls addMiniAppView. A failed removal is only
     * printed, so the new view is still added.
     */
    private fun refresh(pageId: String?, pagePath: String?) {
        pageViewModel?.pageId = pageId
        pageViewModel?.pagePath = pagePath
        try {
            if (swipeLayout?.getChildAt(0) is FrameLayout) {
                swipeLayout?.removeViewAt(0)
            }
            webViewPage = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        addMiniAppView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The page view model is set up before the base onCreate runs.
        initPageViewModel()
        super.onCreate(savedInstanceState)
        // Match rule used by all three events: miniAppId must be equal, and either this fragment
        // has no extraId or the extraIds are equal. For example, with extraId "" any event extraId
        // matches. On a match, restart tears down the web view, removes the app from the manager
        // and reopens. Because bundle is already set, openMiniApp keeps the existing bundle. If
        // the event's extraId is null, nothing reopens and the skeleton stays up.
        ThingLiveBus.of(MiniAppExternalRestartEvent::class.java).onEvent()
            .observe(this) { miniAppExternalRestartModel: MiniAppExternalRestartModel ->
                if (miniAppId == miniAppExternalRestartModel.miniAppId
                    && (TextUtils.isEmpty(extraId) || extraId == miniAppExternalRestartModel.extraId)
                ) {
                    if (null != swipeLayout) {
                        swipeLayout!!.removeView(webViewPage?.getWebView())
                    }
                    webViewPage = null
                    isPageLoadFinished = false
                    hasWebViewAdded = false
                    GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
                    showMiniAppLoading()
                    miniAppExternalRestartModel.extraId?.let { openMiniApp(it) }
                }
            }
        ThingLiveBus.of(TabMiniAppRelaunchEvent::class.java).onEvent()
            .observe(this) { tabMiniAppRelaunchModel: TabMiniAppRelaunchModel ->
                if (miniAppId == tabMiniAppRelaunchModel.miniAppId && (TextUtils.isEmpty(extraId) || extraId == tabMiniAppRelaunchModel.extraId)) {
                    // Adds the new page view before telling the app about the relaunch. It then
                    // calls the base class's initLeftButton, not the override in this class.
                    refresh(tabMiniAppRelaunchModel.pageId, tabMiniAppRelaunchModel.pagePath)
                    miniApp?.onReLaunch(
                        pageViewModel?.pageId,
                        pageViewModel?.pagePath
                    )
                    super.initLeftButton()
                }
            }

        // Same flow as relaunch, but reports a redirect and includes the page type.
        ThingLiveBus.of(TabMiniAppRedirectToEvent::class.java).onEvent()
            .observe(this) { model: TabMiniAppRedirectToModel ->
                if (miniAppId == model.miniAppId && (TextUtils.isEmpty(extraId) || extraId == model.extraId)) {
                    refresh(model.pageId, model.pagePath)

                    miniApp?.onRedirectTo(
                        pageViewModel?.pageId,
                        pageViewModel?.pagePath,
                        getPageType()
                    )
                    super.initLeftButton()
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the first inflated root. A view that still has a parent cannot be returned again,
        // so it is first detached from the old parent.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }

        if (rootView!!.parent != null && rootView!!.parent is ViewGroup) {
            (rootView!!.parent as ViewGroup).removeView(rootView)
        }

        mainContainer = container
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with createMiniApp: the instance for (miniAppId, extraId) is dropped from the
        // manager when the fragment is destroyed.
        GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
        lifecycle.removeObserver(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Pops the entry that openMiniApp pushed after a successful check.
        MiniAppStackUtil.instance(miniAppId, extraId).pop(activity)
    }

    fun onEnter() {
        // isFragmentEnter gates setStatusBarStyle and resume(), so they act only between onEnter
        // and onLeave.
        isFragmentEnter = true
        setStatusBarStyle()
        GZLMiniAppManager.getInstance().setCurMiniApp(miniApp)
        miniApp?.appOnShow(null)
    }

    fun onLeave() {
        isFragmentEnter = false
        GZLMiniAppManager.getInstance().setCurMiniApp(null)
        miniApp?.appOnHide()
    }

    override fun onPageFinished() {
        // Marks the page as loaded, hides the skeleton, shows the booth view in the container
        // captured at creation, then flags the app as opened.
        super.onPageFinished()
        GZLLog.i("launch step", "--tab page load finish--")
        isPageLoadFinished = true
        hideMiniAppLoading()
        /**
         * show booth view
         */
        GZLBoothManager.showBoothView(activity, mainContainer, miniApp)

        /**
         * set miniApp ready
         */
        miniApp?.setOpened(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isViewCreated) {
            // On later calls only the view-scoped observers are registered again, because the
            // earlier ones ended with the previous viewLifecycleOwner.
            observeNavigator()
            observeRedBot()
            observeDiffLayer()
            return
        }
        isViewCreated = true
        super.onViewCreated(view, savedInstanceState)
        showMiniAppLoading()
        openMiniApp(uniqueCode ?: arguments?.getString("uniqueCode"))
        // The home button reloads the product page id with the config's entry path and reports it
        // as a relaunch.
        gzlToolbar?.setOnHomeClickListener {
            refresh(miniApp?.productPageId(), miniApp?.config?.entryPagePath)
            miniApp?.onReLaunch(
                pageViewModel?.pageId,
                pageViewModel?.pagePath
            )
            initLeftButton()
        }
        observeNavigator()
        lifecycle.addObserver(this)
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun resume() {
        // Restores this app as current only while the fragment is entered, so a resumed fragment
        // that was left does not take over.
        if (isFragmentEnter) {
            GZLMiniAppManager.getInstance().setCurMiniApp(miniApp)
        }
    }


    override fun initLeftButton() {
        // Hides the progress indicator and the home and back buttons so the toolbar shows only a
        // left-aligned title.
        progressLoading?.visibility = View.GONE
        hideHomeButton(null)
        gzlToolbar?.setTitleLeft()
        gzlToolbar?.hideBackButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        miniApp?.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        GZLConstantEnv.getInstance().initEnv(context)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun openMiniApp(uniqueCode: String?) {
        MemoryUtil.pointMiniAppStart()
        // The bundle is built only once; retries and restarts reuse it, so a different uniqueCode
        // passed later does not change the stored extraId.
        if (this.bundle == null) {
            val bundle = initArgument(uniqueCode)
            this.bundle = bundle
        }
        // set miniApp windowEnv
        isFullScreen = true
        // create instance of miniApp
        val miniApp: MiniApp? = createMiniApp()
        // Assigned before the check because createCheckBuilder reads this.miniApp.
        this.miniApp = miniApp
        if (miniApp == null) {
            GZLLog.e("launch step", "openMiniApp error, miniApp==null")
            return
        }
        // do check
        val action: CheckAction =
            GZLMainEntranceCheck().onCheck(
                createCheckBuilder(),
                object : IGZLResultCallback<GZLCheckResult<Any?>> {
                    override fun callback(result: GZLCheckResult<Any?>?) {
                        GZLLog.i("launch step", "----tab check finish ----")
                        // The check may finish after the user has left; the callback does nothing
                        // if the fragment is detached or being removed, or the activity is gone or
                        // finishing.
                        if (isDetached || isRemoving || activity == null || activity!!.isFinishing) {
                            return
                        }
                        GZLLog.i(
                            "launch step",
                            "----tab check finish result: ${result?.isSuccess}"
                        )
                        // miniApp 实例初始化
                        prepareMiniApp()
                        // present page data
                        mainHandler.post {
                            // A failed result shows the retry UI and removes the app from the
                            // manager. A null result is treated as success.
                            if (result != null && !result.isSuccess) {
                                showErrorTips(result, miniApp.extraId)
                                GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
                                return@post
                            }
                            setPageConfig()
                            // Set before setStatusBarStyle, which returns early while
                            // isFragmentEnter is false.
                            isFragmentEnter = true
                            initNavigationBar()
                            setNavigationBarStyle(!isTitleSet)
                            setStatusBarStyle()
                            pageViewModel?.pageId = miniApp.productPageId()
                            // The page id must be set before the push, so the stack records the
                            // product page id.
                            MiniAppStackUtil.instance(miniAppId, extraId)
                                .push(pageViewModel?.pageId, pageViewModel?.pagePath, activity)
                            addMiniAppView()
                            initLeftButton()
                        }
                    }
                })
        // Only SUCCESS and WAITING leave the outcome to the callback. Any other action immediately
        // posts an error built from a failed GZLCheckResult.
        if (action == CheckAction.SUCCESS || action == CheckAction.WAITING) {
            // nothing
        } else {
            mainHandler.post { showErrorTips(GZLCheckResult(false), miniApp.extraId) }
        }
    }

    private fun showErrorTips(
        result: GZLCheckResult<Any?>?,
        uniqueCode: String?
    ) {
        // Callers pass miniApp.extraId, which createMiniApp copied from extraId; when it is null,
        // no error UI appears. The retry button clears the old web view before reopening with that
        // id.
        if (uniqueCode == null) return
        hideMiniAppLoading()
        val detail = result?.getErrorDetail(activity)
        showExceptionUi(true, null, detail, getString(R.string.gzl_miniapp_retry)) {
            hideExceptionUi()
            showMiniAppLoading()
            clearDataBeforeRetry()
            openMiniApp(uniqueCode)
        }
    }


    /**
     * Overridable hook; builds the check from the instance that openMiniApp has just assigned.
     */
    open fun createCheckBuilder(): BaseEntranceCheck.CheckBuilder {
        return BaseEntranceCheck.CheckBuilder.newBuilder(miniApp)
    }

    open fun createMiniApp(): MiniApp? {
        // Returns null when the manager cannot create an instance; openMiniApp then logs the error
        // and stops. setWindowEnv receives isFullScreen, which openMiniApp sets to true
        // beforehand.
        val miniApp = GZLMiniAppManager.getInstance().createMiniApp() ?: return null
        miniApp.setCurrentActivity(activity)
        miniApp.extraId = extraId
        miniApp.extraBundle = bundle
        miniApp.miniAppType = 1
        miniApp.isFirstActivityCreated = true
        miniApp.onActivityResume(activity)
        miniApp.setWindowEnv(isFullScreen)
        return miniApp
    }

    open fun initArgument(uniqueCode: String?): Bundle {
        // Writes into the fragment's own arguments when they exist, otherwise into a new Bundle.
        // extraId prefers "specificId": with uniqueCode "a" and specificId "b", extraId is "b";
        // without specificId it is "a".
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle.putString("uniqueCode", uniqueCode)
        extraId = if (bundle.containsKey("specificId")) {
            bundle.putString(
                "extraId",
                bundle.getString("specificId")
            )
            bundle.getString("specificId")
        } else {
            bundle.putString("extraId", uniqueCode)
            uniqueCode
        }
        // In debug pre-change mode a toast is shown and "miniapp_pre_token" is added to the
        // bundle.
        if (GZLDebugUtil.isPreChange(uniqueCode) == true) {
            GZLLog.i("TAB-PRE", "initArgument isPreChange")
            ToastUtils.show(R.string.gzl_miniapp_dtools_go_pre)
            bundle.putString("miniapp_pre_token", "experience")
        }
        this.bundle = bundle
        return bundle
    }


    override fun hideMiniAppLoading() {
        // Posted through mainHandler rather than run inline.
        mainHandler.post {
            skeletonLoadingView?.visibility = View.GONE
            skeletonUtil?.stop()
        }
    }

    override fun setStatusBarStyle() {
        // Does nothing until the fragment is entered and attached to an activity.
        if (!isFragmentEnter) return
        if (activity == null || !isAdded) return

        // With no page config yet, the status bar gets the default B1 colour. Once a config
        // exists, the style is applied from it.
        if (pageViewModel?.pageConfig?.value == null) {
            StatusBarUtil.setColor(
                activity, GZLWrapper.get_B1_Color()
            )
        } else {
            MiniAppThemeUtil.setStatusBarByPageConfig(
                requireActivity(),
                pageViewModel?.pageConfig?.value!!
            )
            // A config whose navigation style flag is null is treated as a custom title bar.
            val isCustomTitleBar = pageViewModel?.pageConfig?.value?.isNavigationStyleCustom ?: true
            StatusBarUtil.setDarkTextMode(requireActivity(), isCustomTitleBar)

            if (isCustomTitleBar) {
                val moreView = gzlMoreView
                if (null != moreView) {
                    val layoutParams = gzlMoreView?.layoutParams as? ViewGroup.MarginLayoutParams
                    if (layoutParams != null) {
                        // Places the more view below the status bar only when the style is
                        // explicitly custom. For example, a 72 px status bar plus 10 dp at density
                        // 3 (30 px) gives 102 px; otherwise the margin is just 10 dp.
                        layoutParams.topMargin =
                            if (pageViewModel?.pageConfig?.value != null && pageViewModel?.pageConfig?.value?.isNavigationStyleCustom == true) {
                                // below the status bar
                                StatusBarUtil.getStatusBarHeight(
                                    context
                                ) + ThingSizeUtils.dip2px(
                                    context,
                                    10f
                                )
                            } else {
                                ThingSizeUtils.dip2px(
                                    context,
                                    10f
                                )
                            }
                    }
                    moreView.layoutParams = layoutParams
                }
            }
        }
    }

    override fun setNavigationBarStyle(updateTitle: Boolean?) {
        // Does nothing until a page config is observed; observeNavigator calls it again when the
        // config arrives.
        if (pageViewModel?.pageConfig?.value != null) {
            MiniAppThemeUtil.setNavigationBarStyle(
                miniApp,
                pageViewModel?.pageConfig?.value!!,
                gzlToolbar,
                updateTitle
            )
        }
    }

    override fun showMiniAppLoading() {
        // Skips when the page has already loaded or the skeleton is already visible; SkeletonUtil
        // is created lazily on the first show.
        if (!isPageLoadFinished) {
            if (null != skeletonLoadingView && skeletonLoadingView!!.visibility == View.VISIBLE) {
                return
            }
            skeletonLoadingView?.visibility = View.VISIBLE
            if (skeletonUtil == null) {
                skeletonUtil = SkeletonUtil(skeletonLoadingView)
            }
            skeletonUtil?.start()
        }
    }

    private fun observeNavigator() {
        // Each config change reapplies the navigation bar and status bar styles. The observer is
        // bound to viewLifecycleOwner, so it ends with the current view.
        pageViewModel?.pageConfig?.observe(
            viewLifecycleOwner
        ) {
            setNavigationBarStyle(!isTitleSet)
            setStatusBarStyle()
        }
    }

    /**
     * Whether the top of the view lies within the status bar area.
     */
    fun isCoverByStatusBar(rootView: View): Boolean {
        val location = IntArray(2)
        rootView.getLocationOnScreen(location)
        GZLLog.i("PFF isCoverByStatusBar", "$location")
        // Compares the view's on-screen y position with the status bar height; for example, y 0
        // with a 72 px bar returns true.
        return location[1] < StatusBarUtil.getStatusBarHeight(rootView.context)
    }


    companion object {

        /**
         * The code is stored both in the field and in the arguments, so openMiniApp finds it
         * either way.
         */
        fun newInstance(uniqueCode: String?): GZLExternalFragment {
            val args = Bundle()
            args.putString("uniqueCode", uniqueCode)
            val fragment = GZLExternalFragment(uniqueCode)
            // A Bundle holding the unique code is set so initArgument writes into the fragment's own arguments.
            fragment.arguments = args
            return fragment
        }

    }
}
