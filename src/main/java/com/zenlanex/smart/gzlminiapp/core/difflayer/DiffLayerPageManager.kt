/*
 * Keeps one DiffLayerPage per page id in a concurrent map, creating the page the first time a
 * native view for that page is added. Lookups, removals, context updates and touch dispatcher
 * access are all routed to that page. A view is both injected into its page and recorded in the
 * page's innerDiffLayerViews map by view id, and getNativeView and hasAdded read that map.
 * release() releases every page and empties the map, so later calls start with no pages.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.content.Context
import android.text.TextUtils

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams

import java.util.concurrent.ConcurrentHashMap

/**
 * 差量图层管理器(页面级)，负责原生图层的创建、添加、删除、查询、释放等管理
 */
class DiffLayerPageManager constructor(val miniApp: MiniApp) {

    /** 各个Page下的原生图层都有一个容器进行管理 */
    private var allPages = ConcurrentHashMap<String, DiffLayerPage>()

    /**
     * 添加原生图层
     */
    fun addNativeView(view: BaseDiffLayerView?, params: HitAreaParams) {
        // A null view is ignored without logging.
        if (view == null) return
        val viewId = view.viewId
        val pageId = view.pageId
        if (viewId == null || pageId == null) {
            GZLLog.e(
                TAG,
                "Try to invoke addNativeView() fail, because $viewId is null or $pageId is null"
            )
            return
        }
        // Reuses the page for this id or creates and registers one. createDiffLayerPage overwrites
        // any existing entry, so calling it directly for an id already held replaces that page.
        var diffLayerPage = allPages[pageId]
        if (diffLayerPage == null) {
            diffLayerPage = createDiffLayerPage(pageId)
        }
        // 向Page内添加原生图层
        diffLayerPage?.let {
            // The view is injected before it is recorded in innerDiffLayerViews, so hasAdded stays
            // false until injectView returns. Adding the same viewId again replaces the earlier
            // map entry.
            it.injectView(view, params)
            it.innerDiffLayerViews[viewId] = view
        }
    }

    /**
     * 创建一个新的差量图层Page
     */
    fun createDiffLayerPage(pageId: String): DiffLayerPage {
        val diffLayerPage = DiffLayerPage(miniApp, pageId)
        allPages[pageId] = diffLayerPage
        return diffLayerPage
    }

    /**
     * 获取指定的差量图层Page
     */
    fun getDiffLayerPage(pageId: String?): DiffLayerPage? {
        // Null and empty page ids both return null before the map is read, since ConcurrentHashMap
        // rejects null keys.
        return if (TextUtils.isEmpty(pageId)) null else allPages[pageId]
    }

    /**
     * 获取MiniAppId
     */
    fun getMiniAppId(): String {
        return miniApp.miniAppId
    }

    /**
     * 获取Page内部对应的原生图层
     */
    fun getNativeView(viewId: String, pageId: String): BaseDiffLayerView? {
        allPages[pageId]?.innerDiffLayerViews?.let {
            // A missing page, an empty view map and an unknown viewId all end in null.
            if (it.isNotEmpty()) {
                return it[viewId]
            }
        }
        return null
    }

    /**
     * 获取Page管理的TouchEvent分发器
     */
    fun getTouchEventDispatcher(pageId: String): DiffLayerTouchEventDispatcher? {
        return allPages[pageId]?.touchEventDispatcher
    }

    /**
     * 判断viewId是否已经添加过原生图层
     */
    fun hasAdded(viewId: String, pageId: String): Boolean {
        return getNativeView(viewId, pageId) != null
    }

    /**
     * 释放
     */
    fun release() {
        // Each page is released before the map is cleared.
        allPages.values.forEach { it.release() }
        allPages.clear()
    }

    /**
     * 移除一组差量图层
     */
    fun removeDiffLayerView(pageId: String?, viewId: String?) {
        val diffLayerPage = getDiffLayerPage(pageId)
        if (diffLayerPage != null) {
            if (!TextUtils.isEmpty(viewId)) {
                // The isEmpty check above is what makes the non-null assertion hold.
                diffLayerPage.removeView(viewId!!)
            } else {
                GZLLog.d(
                    TAG,
                    "try remove pageId = $pageId and viewId = $viewId fail, because can't found this view"
                )
            }
        } else {
            GZLLog.d(
                TAG,
                "try remove pageId = $pageId and viewId = $viewId fail, because can't found this page"
            )
        }
    }

    /**
     * 缓存时更新Context
     */
    fun updateContextWhenCache(context: Context) {
        // Applies the new context to every page currently held.
        for ((_, value) in allPages) {
            value.updateContext(context)
        }
    }

    companion object {
        private const val TAG = "DiffLayerViewManager"
    }
}
