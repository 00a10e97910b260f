/*
 * Keeps native Android views layered under a page's WebView and in step with it. Each injected
 * view is wrapped in a DiffLayerScrollableViewGroup and placed inside a DLSVGParent at index 0 of
 * the WebView's parent. Scroll callbacks from the render view move every wrapper to the page's
 * vertical offset and pass that offset to the touch dispatcher, whose native and web hit areas are
 * set on inject and change. Lifecycle events of the owning Activity or Fragment are forwarded to
 * every view in innerDiffLayerViews. View tree edits are posted through
 * ThreadPoolManager.runOnMainThread, while the maps are ConcurrentHashMaps. After release nulls
 * the references, calls that need them return early or do nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DLSVGParent
import com.zenlanex.smart.gzlminiapp.core.difflayer.widget.DiffLayerScrollableViewGroup
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageDiffLayerEnableModel
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.calverex.android.eventbus.ThingLiveBus
import java.util.concurrent.ConcurrentHashMap

class DiffLayerPage(miniApp: MiniApp, pageId: String) : IWebViewPage.IOnScrollListener,
    LifecycleObserver, IMiniAppPageOrientation {
    /**
     * Fetched once in init with miniApp.getRenderView(pageId), so every later use checks it for
     * null.
     */
    private var mRenderView: IWebViewPage? = null

    private var miniApp: MiniApp? = null

    private var pageId = ""

    private var mTouchEventDispatcher: DiffLayerTouchEventDispatcher? = null

    private var mNativeViewGroup: FrameLayout? = null

    /**
     * Last scroll top reported by onScrollChanged; new and changed wrappers are scrolled to it so
     * they line up with the page.
     */
    private var mVerticalOffset: Int = 0

    /**
     * WebView content height in pixels, contentHeight times scale, written inside a main-thread
     * task.
     */
    private var mWebViewContentHeight = 0

    /**
     * Multiplier from page units to pixels, used for wrapper left margins. For example, a left of
     * 10 with a ratio of 3.5 gives a margin of 35. init replaces the 3.5 default with widthRatio.
     */
    private var mSizeRatio = 3.5

    // 缓存当前 DiffLayerPage 下存在的所有 DiffLayerScrollableViewGroup
    private var mDiffLayerViewGroups = ConcurrentHashMap<String, DiffLayerScrollableViewGroup>()

    /**
     * 已经注入至 Web-Page 中的 DiffLayerView
     */
    var innerDiffLayerViews = ConcurrentHashMap<String, BaseDiffLayerView>()

    val touchEventDispatcher: DiffLayerTouchEventDispatcher?
        get() = mTouchEventDispatcher

    init {
        this.miniApp = miniApp
        this.pageId = pageId
        mSizeRatio = widthRatio
        // mSizeRatio must be set before this line, because the dispatcher receives the ratio as a
        // constructor value.
        mTouchEventDispatcher = DiffLayerTouchEventDispatcher(miniApp, pageId, mSizeRatio)
        mRenderView = miniApp.getRenderView(pageId)
        // Registered last, so a scroll callback always finds the dispatcher already built.
        mRenderView?.setOnScrollListener(this)
    }

    private val widthRatio: Double
        get() {
            // Falls back to 3.5 when there is no current activity.
            val activity = miniApp?.currentActivity ?: return 3.5
            val width = DPUtils.getDisplayMetrics(activity).widthPixels
            val density = DPUtils.getDisplayMetrics(activity).density
            // The result stays just under density. For example, width 1080 and density 3 give 3240
            // / 1081.5, about 2.996.
            return width * density / (width + 0.5 * density)
        }

    private fun injectNativeViewToParent(view: String, nativeView: View, params: HitAreaParams) {
        val miniApp = this.miniApp ?: run {
            GZLLog.w(TAG, "MiniApp is null")
            return
        }
        val renderView = mRenderView ?: run {
            GZLLog.w(
                TAG, "mRenderView form " + miniApp + " is null , is MiniApp:" + miniApp + " is"
                        + " null or pageId: " + pageId + " is null? "
            )
            return
        }
        // The WebView must already sit in a ViewGroup parent, or this cast throws.
        val webViewParent = renderView.webView.parent as ViewGroup
        // 首个子 View 不是 DLSVGParent 时, 新建一个并插入到 WebView 父布局的最底层
        val svgParent = webViewParent[0] as? DLSVGParent ?: let {
            val dlParent = DLSVGParent(webViewParent.context)
            ThreadPoolManager.runOnMainThread {
                webViewParent.addView(
                    dlParent, 0, MarginLayoutParams(
                        MATCH_PARENT,
                        MATCH_PARENT
                    )
                )
            }
            dlParent
        }
        mNativeViewGroup = svgParent
        // The context is chosen in order: the activity the stack records for this page, then the
        // current activity, then the WebView's own context.
        var realContext: Context? = MiniAppStackUtil.instance(miniApp.miniAppId, miniApp.extraId)
            .getActivityByPageId(pageId)
        if (realContext == null) {
            realContext = miniApp.currentActivity
        }
        if (realContext == null) {
            realContext = renderView.webView.context
        }
        if (webViewParent.childCount >= 1) {
            // White is used when the mini app config has no window background color.
            val color = miniApp.config?.window?.backgroundColor ?: "#FFFFFF"
            val scrollParent = DiffLayerScrollableViewGroup(view, color, realContext!!)
            scrollParent.orientation = LinearLayout.VERTICAL
            scrollParent.sizeRatio = mSizeRatio.toFloat()
            scrollParent.updateWebContentHeight(mWebViewContentHeight)
            scrollParent.injectWithProps(nativeView, params)
            ThreadPoolManager.runOnMainThread {
                try {
                    // A wrapper created after the page has scrolled starts at the same offset as
                    // the others.
                    if (mVerticalOffset != 0) {
                        scrollParent.scrollTo(0, mVerticalOffset)
                    }
                    val nativeParent = mNativeViewGroup
                    // Read again inside the task because release may null it before the task runs.
                    if (nativeParent == null) {
                        return@runOnMainThread
                    }
                    val layoutParams = MarginLayoutParams(
                        MATCH_PARENT,
                        MATCH_PARENT
                    )
                    layoutParams.leftMargin = (params.viewPos.left * mSizeRatio).toInt()
                    nativeParent.addView(scrollParent, layoutParams)
                } catch (e: Exception) {
                    GZLLog.e("MiniAppDiffLayerServiceImpl", "Error when call injectNativeViewToParent ")
                    e.printStackTrace()
                }
            }
            // Stored at once, before the main-thread add runs, so scroll and change calls reach
            // it. A repeated view id replaces the map entry, but the earlier wrapper stays in its
            // parent.
            mDiffLayerViewGroups[view] = scrollParent
        } else {
            GZLLog.e(TAG, "It\'s seem your WebView\'s parent don\'t has child")
        }
    }

    /**
     * @return 是否需要更新绑定视图的位置
     */
    private fun needUpdateLayoutParams(): Boolean {
        return false
    }

    /**
     * Keeps the dispatcher's offsetY equal to mVerticalOffset, so touch areas move with the drawn
     * views.
     */
    private fun setMVerticalOffset(offset: Int) {
        if (mTouchEventDispatcher != null) {
            mTouchEventDispatcher!!.offsetY = offset
        }
        mVerticalOffset = offset
    }

    /**
     * 触发所有绑定的 DiffLayerView 的 onStop 回调.
     */
    private fun stop() {
        for ((_, value) in innerDiffLayerViews) {
            value.onStop()
        }
    }

    /**
     * The native area comes from viewPos and the web areas come from hotRegion, both keyed by
     * params.id. A null hotRegion is passed as an empty list.
     */
    private fun updateHitAreas(params: HitAreaParams) {
        val pos = params.viewPos
        val dispatcher = mTouchEventDispatcher
        if (dispatcher != null) {
            dispatcher.updatePageNativeArea(params.id, pos)
            dispatcher.updatePageWebArea(params.id, params.hotRegion ?: ArrayList())
        }
    }

    /**
     * Pushes new data to an injected view, then refreshes its hit areas, its scroll position and
     * its left margin. It stops early when the view id was never injected or the view has no
     * native view.
     */
    fun changeView(viewId: String, miniApp: MiniApp, params: Map<String, Any?>) {
        val baseDiffLayerView = innerDiffLayerViews[viewId]
        if (baseDiffLayerView == null) {
            GZLLog.w(
                TAG,
                "MiniApp : " + miniApp.miniAppName + " PageId : " + pageId + " ViewId : " + viewId + " haven\'t created before you call changeView, has an error occurred when call createView ?"
            )
            return
        }
        if (baseDiffLayerView.getView() == null) {
            GZLLog.w(
                TAG,
                "MiniApp : " + miniApp.miniAppName + " PageId : " + pageId + " ViewId : " + viewId + " don\'t has DiffLayer View , has an error occurred when call createView ?"
            )
            return
        }
        val data: MutableMap<String, Any?>
        // The data is copied into a LinkedHashMap. If data is missing or is not a map, the map
        // stays empty and change is skipped with a warning.
        data = if (params["data"] is Map<*, *>) {
            val o = params["data"]
            @Suppress("UNCHECKED_CAST")
            LinkedHashMap(o as Map<String, Any?>)
        } else {
            LinkedHashMap()
        }
        if (data.isNotEmpty()) {
            baseDiffLayerView.change(data)
        } else {
            GZLLog.w(TAG, "Call BaseDiffLayerView#change fail, because $data is "
                    + "Null or Empty!")
        }
        // All of params is round-tripped through fastjson to get a typed ChangeViewHitAreaParams.
        // The hit area is read from its data field, so that field carries both the view data and
        // the position fields.
        val jsonString = JSON.toJSONString(params)
        val hitAreaParams = JSON.parseObject(jsonString, object : TypeReference<ChangeViewHitAreaParams>() {}).data
        updateHitAreas(hitAreaParams)
        val scrollParent = mDiffLayerViewGroups[viewId]
        if (scrollParent != null) {
            scrollParent.sizeRatio = mSizeRatio.toFloat()
            scrollParent.changeWithProps(hitAreaParams)
            // The scroll happens on the calling thread, while the margin update below is posted to
            // the main thread.
            scrollParent.scrollTo(0, mVerticalOffset)
            ThreadPoolManager.runOnMainThread {
                // injectNativeViewToParent attached the wrapper with MarginLayoutParams, which
                // makes this cast hold.
                val layoutParams = scrollParent.layoutParams
                        as MarginLayoutParams
                layoutParams.leftMargin = (hitAreaParams.viewPos.left * mSizeRatio).toInt()
                scrollParent.setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * stop runs first, so each view gets onStop before release calls onDestroy and clears the map.
     */
    fun destroy() {
        stop()
        release()
    }

    /**
     * 将 DiffLayerView 注入到对应 WebPage View 之中
     */
    fun injectView(
        view: BaseDiffLayerView, hitAreaParams: HitAreaParams
    ) {
        val inView = view.getView()
        val viewId = view.viewId
        // An empty or null id is rejected here, so the later viewId!! cannot fail.
        if (inView == null || TextUtils.isEmpty(viewId)) {
            GZLLog.w(
                TAG,
                "DiffLayerView : " + view.viewId + " is null or DiffLayerView is null"
            )
            return
        }
        // 如果包含 DiffLayerView, 则设置 Fragment 支持 DiffLayer
        val miniApp = miniApp
        if (miniApp != null) {
            val page = mRenderView
            // The WebView's grandparent supplies the context that is checked against
            // GZLBaseActivity.
            val nullOrParent =
                page?.webView?.parent?.parent
            if (nullOrParent is ViewGroup) {
                val context = nullOrParent.context
                if (context is GZLBaseActivity) {
                    val fragment = context.getCurrentFragment()
                    // Diff layer support is enabled only when the activity's current fragment
                    // belongs to this mini app.
                    if (fragment != null && fragment.isCurrentMiniAppFragment(miniApp.miniAppId)) {
                        ThreadPoolManager.runOnMainThread {
                            fragment.setEnabledForDiffLayer(true)
                        }
                    } else {
                        GZLLog.d(
                            TAG,
                            "currentFragment isn\'t $pageId"
                        )
                    }
                }
            }

            // 标记当前 pageId 对应的 Page 里有 DiffLayerView
            ThingLiveBus.of(PageDiffLayerEnableEvent::class.java).onEvent().send(
                PageDiffLayerEnableModel(pageId, true)
            )
        }
        // Hit areas are registered before the wrapper is queued, so touches are routed even before
        // the view is attached.
        updateHitAreas(hitAreaParams)
        injectNativeViewToParent(
            viewId!!, inView, hitAreaParams
        )
    }

    /**
     * Each lifecycle callback here forwards the event to every view in innerDiffLayerViews.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        for ((_, value) in innerDiffLayerViews) {
            value.onCreate()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * 在 DiffLayerPage 的 Page 发生 onPause 时, 会回调
     * @param owner
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        for ((_, value) in innerDiffLayerViews) {
            value.onPause()
        }
    }

    /**
     * 在 DiffLayerPage 的 Page 发生 onResume 时, 会回调
     * @param owner
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        for ((_, value) in innerDiffLayerViews) {
            value.onResume()
        }
        // An Activity owner is used directly; a Fragment owner gives its activity through
        // requireActivity, which throws if the fragment is detached.
        if (owner is Activity) {
            updateContext(owner)
        } else if (owner is Fragment) {
            val fragment = owner
            val activity = fragment.requireActivity()
            updateContext(activity)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val renderView = mRenderView
        if (renderView == null) return
        val wv = renderView.webView
        // Scroll events that arrive before the WebView is attached, or after it is detached, are
        // ignored.
        if (wv == null || wv.parent == null) {
            return
        }
        ThreadPoolManager.runOnMainThread { mWebViewContentHeight = (wv.contentHeight * wv.scale).toInt() }
        // Example: t = 1000 gives an offset of 1000. The dispatcher gets the same offset, so touch
        // areas follow the scroll.
        setMVerticalOffset(t)
        // Every wrapper gets the latest content height, then scrolls to l horizontally and to the
        // stored offset vertically.
        for ((_, value) in mDiffLayerViewGroups) {
            value.updateWebContentHeight(mWebViewContentHeight)
            value.scrollTo(l, mVerticalOffset)
        }
    }

    /**
     * 在 DiffLayerPage 的 Page 发生 onStart 时, 会回调
     * @param owner
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        for ((_, value) in innerDiffLayerViews) {
            value.onStart()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
    }

    /**
     * 释放当前页面持有的 DiffLayer 资源
     */
    fun release() {
        // Wrappers are dropped from the map but not removed from the view tree. Each injected view
        // gets onDestroy before the map is cleared.
        mDiffLayerViewGroups.clear()
        for ((_, value) in innerDiffLayerViews) {
            value.onDestroy()
        }
        innerDiffLayerViews.clear()
        miniApp = null
        mTouchEventDispatcher = null
        mRenderView = null
        mNativeViewGroup = null
    }

    /**
     * Destroys the view, removes its touch areas, then searches DLSVGParent children for the
     * wrapper with the matching viewId and removes it on the main thread.
     */
    fun removeView(viewId: String) {
        val view = innerDiffLayerViews.remove(viewId)
        if (view != null) {
            view.onDestroy()
        }
        val dispatcher = mTouchEventDispatcher
        if (dispatcher != null) {
            dispatcher.removeAreasByViewId(viewId)
        }
        val renderView = mRenderView
        if (renderView != null) {
            val webParent = renderView.webView.parent as ViewGroup
            // With only one child, the parent holds just the WebView and no DLSVGParent, so the
            // search is skipped.
            if (webParent.childCount > 1) {
                outer@ for (child in webParent) {
                    if (child is DLSVGParent) {
                        for (inChild in child as ViewGroup) {
                            if (inChild is DiffLayerScrollableViewGroup) {
                                if (TextUtils.equals(viewId, inChild.viewId)) {
                                    ThreadPoolManager.runOnMainThread {
                                        try {
                                            child.removeView(inChild)
                                            GZLLog.d(TAG, "removeView success which id = $viewId")
                                        } catch (ex: Throwable) {
                                            GZLLog.e(
                                                TAG, "Try to DLSVGParent#removeView fail, " + "inView == " + "null " + "? " + false, ex
                                            )
                                        }
                                    }
                                    // Only the first matching wrapper is removed.
                                    break@outer
                                }
                            }
                        }
                    }
                }
            }
        }

        // The map entry is removed whether or not a wrapper was found in the view tree.
        mDiffLayerViewGroups.remove(viewId)
    }

    /**
     * Only logs the orientation; no view is changed.
     */
    override fun setPageOrientation(pageOrientation: String?) {
        GZLLog.d(
            TAG,
            "setPageOrientation => " + pageOrientation + " pageId => " + pageId + " miniAppId => " + miniApp?.miniAppId
        )
    }

    /**
     * 更新 [BaseDiffLayerView] 中的 [Context]. 如有必要, 请在生命周期回调之中进行更新
     * @param context 新的 [Context]
     */
    fun updateContext(context: Context) {
        // Every injected view gets the new context.
        for ((_, value) in innerDiffLayerViews) {
            value.updateContext(context)
        }
    }

    companion object {
        private const val TAG = "DiffLayerPage"
    }
}
