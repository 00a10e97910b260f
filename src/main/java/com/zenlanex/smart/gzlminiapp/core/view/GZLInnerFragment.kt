/*
 * Hosts one mini app page inside a GZLBaseActivity, a GZLTabActivity or a GZLActivity. It resolves
 * the mini app and page from the fragment arguments, restores any cached page state, wires the
 * toolbar, and shows a loading view until the page finishes. onCreate must run initArgument before
 * the cache restore and the error subscription, because both need the page id and mini app ids it
 * sets. Views are attached in onViewCreated, except under a GZLTabActivity, where the first
 * onResume attaches them. pageViewModel.pageConfig is the shared state that picks the loading
 * style, toolbar visibility and status bar styling.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.loading.CustomLoadingView
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import java.io.File

/**
 * Description: Mini App 内核文件
 */
class GZLInnerFragment : GZLBaseFragment() {

    /**
     * Forwards with a null extraId. Neither id is used by the two-argument version.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?) = isCurrentMiniAppFragment(miniAppId, null)

    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        // If the host is not a GZLBaseActivity, fragment is null, so the result is false;
        // otherwise it is true only when this fragment is the activity's registered
        // navigationBarImp.
        val fragment = if (activity is GZLBaseActivity) {
            (activity as GZLBaseActivity).navigationBarImp
        } else {
            null
        }
        return fragment == this
    }

    /**
     * 当前小程序是否有小程序设置插件
     */
    private fun hasSettingPlugin(): Boolean {
        // Reads the property into a local so the lambda sees a single snapshot. The result is true
        // only when the config declares a "settings" functional page and that page's key is
        // present in miniFunctionAppMap; a missing config, page, key or map gives false.
        val miniApp = miniApp
        return miniApp != null && miniApp.config?.functionalPages?.get("settings")?.key?.let {
            miniApp.miniFunctionAppMap?.containsKey(it)
        } ?: false
    }

    /**
     * If arguments are absent, nothing is set, and miniApp, the ids and the page fields stay as
     * they were.
     */
    private fun initArgument() {
        arguments?.let {
            miniAppId = it.getString("miniAppId")
            extraId = it.getString("extraId")
            pageViewModel?.pageId = it.getString("pageId")
            pageViewModel?.pagePath = it.getString("pagePath")
            miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

            // 页面配置数据
            if (pageViewModel?.pageConfig?.value == null) {
                // Runs only when no config value exists yet, so a config already held by the view
                // model is not replaced.
                this.setPageConfig()
            }
        }
    }

    /**
     * return whether is panel or not.
     */
    private fun isPanel(): Boolean {
        return GZLPanelUtils.isPanel(extraId, miniApp?.groupId, miniApp?.devType)
    }

    /**
     * Registers this fragment as the host's navigationBarImp, the value isCurrentMiniAppFragment
     * compares against. onResume calls this each time, so the most recently resumed fragment
     * becomes current.
     */
    private fun setNavigationBarImp() {
        if (activity is GZLBaseActivity) {
            (activity as GZLBaseActivity).navigationBarImp = this
        }
    }

    private fun shouldHiddenCapsule(): Boolean {
        // True only for functional page routes whose functional app config sets menuHidden;
        // ordinary routes, an empty functional key or a missing map entry give false.
        if (GZLFunctionalUtils.isFunctionPageRoute(pageViewModel?.pagePath)) {
            val functionalKey = GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel?.pagePath)

            if (functionalKey.isNullOrEmpty()) {
                return false
            }

            return miniApp?.miniFunctionAppMap?.get(functionalKey)?.functionConfig?.menuHidden
                ?: false
        }

        return false
    }

    /**
     * 展示默认loading
     */
    private fun showDefaultProgress(fragment: GZLInnerFragment) {
        // Picks one of two loaders. A config with isManualHideLoading gets sameLoadingView,
        // showing the logo and a Lottie animation. Any other config, or no config, gets
        // progressLoading. The loader not chosen is set to GONE.
        fragment.pageViewModel.pageConfig.value?.let {
            if (it.isManualHideLoading) {
                fragment.pageViewModel.pageConfig.value?.let {
                    // With a custom navigation style the toolbar is hidden, so the loader is
                    // pushed down by the status bar height to stay below it.
                    if (it.isNavigationStyleCustom) {
                        fragment.sameLoadingView?.setPadding(
                                0,
                                StatusBarUtil.getStatusBarHeight(fragment.activity),
                                0,
                                0
                        )
                    }
                }

                fragment.sameLoadingView?.visibility = View.VISIBLE
                fragment.progressLoading?.visibility = View.GONE
                fragment.imageMiniLogo?.setImageURI(fragment.miniApp?.miniAppInfo?.icon)

                // The current dark theme flag selects the animation variant.
                GZLMiniAppUtil.setLottieAnimation(fragment.gzlLoadingAnimView, MiniAppThemeUtil.isAppCurrentDark())
            } else {
                fragment.progressLoading?.visibility = View.VISIBLE
                fragment.sameLoadingView?.visibility = View.GONE
            }
        } ?: run {
            fragment.progressLoading?.visibility = View.VISIBLE
            fragment.sameLoadingView?.visibility = View.GONE
        }
    }

    private fun showMore() {
        GZLLog.i("ServiceLoad-$TAG", "showMore, isServiceLoaded: ${miniApp?.isServiceLoaded}, hasSettingPlugin: ${hasSettingPlugin()}")
        // The settings route is used only when the service is loaded and a settings plugin exists.
        // Otherwise panels route a "gotoPanelMore" panelAction and everything else opens the
        // board.
        if (miniApp?.isServiceLoaded == true && hasSettingPlugin()) {
            // A virtual experience device opens a product page built from its panel product id
            // instead of raising a more event.
            if (!TextUtils.isEmpty(extraId) && GZLWrapper.isVirtualExperience(extraId)) {
                val code = GZLWrapper.getPanelProductId(extraId)
                val params = Bundle()
                params.putString(
                    "url",
                    "godzilla://tyqwtbze0jwc2pbswa/pages/product/index?pid=$code"
                )
                // Without an attached activity this returns, so neither the route nor onMoreEvent
                // happens.
                val it = activity ?: return
                GZLWrapper.route(it, "miniApp", params)
                return
            }
            // Panels get a device detail event, plugin or native by a fresh hasSettingPlugin
            // check; non-panels get TYPE_BOARD.
            miniApp?.onMoreEvent(if (isPanel()) if (hasSettingPlugin()) MoreEventType.TYPE_DEVICEDETAIL_PLUGIN else MoreEventType.TYPE_DEVICEDETAIL_NATIVE else MoreEventType.TYPE_BOARD)
        } else {
            if (isPanel()) {
                activity?.let {
                    val bundle = Bundle()
                    bundle.putString("action", "gotoPanelMore")
                    bundle.putString("extra_miniApp_id", miniAppId)
                    bundle.putString("extra_panel_dev_id", extraId)
                    // A null groupId puts a null string into the bundle.
                    bundle.putString("extra_panel_group_id", miniApp?.groupId?.toString())
                    GZLWrapper.route(it, "panelAction", bundle)
                }
            } else {
                showBoard()
            }
        }
    }

    /**
     * 显示重启小程序的确认弹窗
     */
    private fun showRelaunchDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialogWithCancleAble(context,
                getString(R.string.mini_app_relaunch_tip),
                getString(R.string.mini_app_relaunch_message),
                getString(R.string.thing_alert_confirm), null,
                false,
                false,
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(o: Any?): Boolean {
                        GZLMiniAppUtil.restartMiniApp(miniApp)
                        return true
                    }

                    override fun onCancel(o: Any?): Boolean {
                        return true
                    }
                })
    }

    override fun addMiniAppView() {
        // Set before super.addMiniAppView so the base sees it: full screen everywhere except on a
        // pad or in split mode.
        isFullScreen = !GZLPadUtil.isPadOrSplit()
        // Shown before the web view is attached, so the loader covers the load.
        showMiniAppLoading()
        super.addMiniAppView()
        // Checked after super, which creates the page. Without a web view the page cannot run, so
        // the error is tracked and the host activity finishes.
        if (webViewPage?.webView == null) {
            GZLLog.e("launch step", "addMiniAppView webViewPage?.webView == null,activity finish()")
            TrackUtil.eventNativeLoadViewError(
                miniApp,
                "addMiniAppView webViewPage?.webView == null,activity finish()"
            )
            activity?.finish()
        }
    }

    override fun addObserve() {
        super.addObserve()
        pageViewModel?.pageConfig?.let {
            // Observer the configuration of the page, when the page configuration changes, dynamic modification UI.
            it.observe(this, { value ->
                if (value.isNavigationStyleCustom) {
                    // A custom navigation style hides the toolbar and skips the title update;
                    // otherwise the toolbar is shown and its title set from the config.
                    gzlToolbar?.visibility = View.GONE
                } else {
                    gzlToolbar?.visibility = View.VISIBLE
                    setNavigationBarTitle(value.getNavigationBarTitleText(miniApp), null)
                }

                // In a GZLTabActivity, a fragment that is not resumed leaves the status bar alone.
                // onResume applies its config once it becomes visible.
                if (isResumed || activity != null && activity !is GZLTabActivity) {
                    MiniAppThemeUtil.setStatusBarByPageConfig(requireActivity(), value)
                }
                MiniAppThemeUtil.setNavigationBarStyle(miniApp, value, gzlToolbar, true, gzlPageBackground)
                // Only for miniAppType 0 full screen pages, and only when menuButtonLive holds 0,
                // is the status bar top margin applied to the capsule and background.
                if (miniApp != null && miniApp?.miniAppType == 0 && isFullScreenPage()) {
                    pageViewModel?.menuButtonLive?.value?.let {
                        if (it == 0) {
                            MiniAppThemeUtil.setStatusBarMarginTop(value, gzlCapsuleView, gzlPageBackground)
                        }
                    }
                }
            })
        }

        // Show JS load errors in debug builds
        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent::class.java).jsLoadFailed().observe(this, {
            // The JS load failure subscription is not filtered by mini app or page, and only debug
            // app builds show the error page.
            if (GZLWrapper.isAppDebug()) {
                showExceptionUi(true, "JS Load Error", it, null, null)
            }
        })
    }

    override fun hideCustomMiniAppPageLoading() {
        super.hideCustomMiniAppPageLoading()
        // The view changes run through ThreadEnv.ui(), so callers need not be on the UI thread.
        ThreadEnv.ui().execute {
            gzlLoadingAnimView?.visibility = View.GONE
            imageMiniLogo?.visibility = View.GONE
            gzlLoadingAnimView?.cancelAnimation()
            sameLoadingView?.visibility = View.GONE
        }
    }

    override fun hideMiniAppLoading() {
        // With isManualHideLoading, the loader stays until hideCustomMiniAppPageLoading.
        // Otherwise, or when no config is set, the default loader is hidden here.
        pageViewModel.pageConfig.value?.let {
            if (!it.isManualHideLoading) {
                startHideDefaultLoading(this)
            }
        } ?: startHideDefaultLoading(this)
    }

    override fun initNavigationBar() {
        super.initNavigationBar()
        // Without a toolbar no listeners are attached and the capsule check is skipped.
        gzlToolbar ?: return
        gzlToolbar?.setOnBackClickListener {
            activity?.onBackPressed()
        }

        gzlToolbar?.setOnHomeClickListener {
            miniApp?.relaunch()
        }

        if (shouldHiddenCapsule()) {
            hideMenuButton()
        }

        gzlToolbar?.setOnCloseClickListener {
            // Close clicks are ignored while the activity reports it is still in the first page
            // hold time.
            if ((activity as GZLBaseActivity).isFirstPageInHoldTime()) {
                GZLLog.d("launch step", "isFirstPageInHoldTime=true")
                return@setOnCloseClickListener
            }
            // When closeStatus is true the mini app receives a close event; otherwise the host
            // activity closes the app.
            if (miniApp != null && miniApp?.closeStatus == true) {
                miniApp?.onCloseEvent()
            } else {
                (activity as? GZLBaseActivity)?.closeApp()
            }
        }

        gzlToolbar?.setOnMoreClickListener {
            // showMore runs only when GZLMiniAppUtil.isClickValid() accepts the click.
            if (GZLMiniAppUtil.isClickValid()) {
                showMore()
            }
        }
        gzlToolbar?.setOnCloseLongClickListener {
            // The user agent is null when no web view exists. Returning true consumes the long
            // press.
            val userAgent = webViewPage?.webView?.settings?.userAgentString
            GZLMiniAppUtil.showMiniAppBasicInfoDialog(activity, miniApp, userAgent)
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: it sets miniAppId, extraId and pageId, which the cache lookup and the
        // error filter below rely on.
        initArgument()
        if (activity is GZLActivity) {
            setNavigationBarImp()
        }

        // 如果 miniApp 中有缓存相关内容, 则需要恢复对应的数据.
        val cacheMiniApp = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
        cacheMiniApp?.let {
            // Only the bundle stored under this page's id is restored; no cache or no bundle
            // leaves the view model as it is.
            val pageBundle = it.getPageBundle(pageViewModel?.pageId)
            pageBundle?.let { bundle ->
                pageViewModel?.restore(bundle)
            }
        }

        // 当前页面加载失败时展示异常页面
        ThingLiveBus.of(PageLoadErrorEvent::class.java).onEvent().observe(this, {
            // Events are matched on both the main key built from miniAppId and extraId and the
            // page id, so errors from other pages or mini apps are ignored.
            val miniAppKey = GZLMiniAppManager.getMainKey(it.miniAppId, it.extraId)
            if (miniAppKey == GZLMiniAppManager.getMainKey(
                            miniApp?.miniAppId,
                            miniApp?.extraId
                    ) && pageViewModel?.pageId == it.pageId
            ) {
                // Switches to the UI thread before building the exception view.
                activity?.runOnUiThread {
                    showExceptionUi(true, "CODE:${it.checkResult?.errorCode}", it.checkResult?.errorMessage, null, null)
                }
            }
        })
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (activity != null && activity === miniApp?.currentActivity) {
        }
    }

    override fun onPageFinished() {
        // Posted to mainHandler, so hiding runs on a later main thread turn, after
        // super.onPageFinished has returned.
        mainHandler.post { hideMiniAppLoading() }
        super.onPageFinished()
    }

    override fun onPause() {
        // Cleared on pause and set on resume, so it tracks whether this fragment is in the
        // foreground.
        isFragmentEnter = false
        super.onPause()
    }

    override fun onResume() {
        isFragmentEnter = true
        setNavigationBarImp()
        super.onResume()
        if (activity is GZLTabActivity) {
            pageViewModel?.pageConfig?.value?.let {
                MiniAppThemeUtil.setStatusBarByPageConfig(requireActivity(), it)
            }
            // Tab pages attach their view on the first resume; hasWebViewAdded stops later resumes
            // from attaching it again.
            if (!hasWebViewAdded) {
                addMiniAppView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigationBar()

        // Every host except a tab activity attaches the view right away, after the toolbar is
        // wired.
        if (activity !is GZLTabActivity) {
            addMiniAppView()
        }
    }

    /**
     * Navigation bar styling is applied by the pageConfig observer in addObserve instead.
     */
    override fun setNavigationBarStyle(updateTitle: Boolean?) {
        // no-op
    }

    override fun setStatusBarStyle() {
        // no-op
    }

    override fun showMiniAppLoading() {
        // The skeleton path is used only when the config has a skeletonDrawing and the layout has
        // the custom loading view; otherwise the default loader is shown.
        pageViewModel.pageConfig.value?.skeletonDrawing?.let { skeletonDrawing ->
            val skeletonView =
                view?.findViewById<CustomLoadingView>(R.id.fragment_container_custom_loading)
            if (skeletonView == null) {
                showDefaultProgress(this)
                return
            }
            // For a functional page route, the directory is the sandbox resource directory of that
            // functional package, using its randomNumber; for any other page it is the main
            // package directory. The skeletonDrawing.assets name is appended, so directory D and
            // assets s give D/s.
            val assets = if(GZLFunctionalUtils.isFunctionPageRoute(pageViewModel.pagePath)){
                "${
                    GZLSandboxMiniApp.getInstance()
                        .getResourceDirByPkgType(ResourceDownloadType.FUNCTIONAL, miniApp?.getMiniFunctionApp(
                            GZLFunctionalUtils.getFunctionPageKey(pageViewModel.pagePath,GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath))
                        )?.miniFunctionInfo as? MiniAppInfo ?: run { showDefaultProgress(this); return }, miniApp?.getMiniFunctionApp(
                            GZLFunctionalUtils.getFunctionPageKey(pageViewModel.pagePath,GZLFunctionalUtils.getFunctionalKeyByPath(pageViewModel.pagePath))
                        )?.miniFunctionInfo?.functionalInfoVO?.randomNumber)
                }${File.separator}${skeletonDrawing.assets}"
            }else{
                GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp?.miniAppInfo) + File.separator + skeletonDrawing.assets
            }

            skeletonView.assets(
                assets
            )
            skeletonView.position(skeletonDrawing.position)
            skeletonView.type(skeletonDrawing.type)
            // show returns false when the skeleton cannot be shown, and the default loader takes
            // over.
            val result = skeletonView.show(skeletonDrawing.size)
            if (!result) {
                showDefaultProgress(this)
            }
            return
        }
        showDefaultProgress(this)
    }

    private fun hideDefaultLoading(fragment: GZLInnerFragment) {
        // Nothing is done when no default loader view exists.
        if (fragment.progressLoading == null) {
            return
        }
        // Fades from fully opaque to transparent over 200 ms; only at the end is the view set to
        // GONE.
        val alphaAnimation: Animation = AlphaAnimation(1f, 0f)
        // Fade out over 200 ms
        alphaAnimation.duration = 200
        fragment.progressLoading?.startAnimation(alphaAnimation)
        // Hide the loading view when the animation ends
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Rechecked because the view may be gone by the time the animation ends.
                if (fragment.progressLoading == null) {
                    return
                }
                fragment.progressLoading?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    private fun startHideDefaultLoading(fragment: GZLInnerFragment) {
        // Low-level devices get the fade; all others hide the loader at once.
        if (DeviceUtil.getLevel(fragment.context) === DeviceUtil.LEVEL.LOW) {
            hideDefaultLoading(fragment)
        } else {
            fragment.progressLoading?.visibility = View.GONE
        }
        // The skeleton view, if present, is hidden in both cases.
        fragment.view?.findViewById<CustomLoadingView>(R.id.fragment_container_custom_loading)?.hidden()
    }
}
