/*
 * Routes native-view commands from a mini app page to per-app DiffLayerPageManager objects:
 * create, change, remove and the cover view hot region update. One shared handler, reached through
 * getInstance, keeps a map from the key built by GZLMiniAppManager.getMainKey to a manager. Only
 * the createView event adds a manager; the other events look up one that already exists. View
 * creation and removal are posted to the UI thread, and failures are logged and reported through
 * TrackUtil. release removes the manager for an app and releases it.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerViewCreateCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.zenlanex.smart.gzlminiapp.core.track.TimeConstUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.util.LinkedHashMap

/**
 * The private constructor leaves Singleton.handler as the only instance, and getInstance returns
 * it.
 */
class DiffLayerBasicEventHandler private constructor() {

    companion object {
        private val instance = Singleton.handler

        @JvmStatic
        fun getInstance() = instance

        private const val TAG = "DiffLayerBasicEventHandler"

        private const val BASIC_FUNCTION_CREATE_VIEW = "createView"
        private const val BASIC_FUNCTION_REMOVE = "remove"
        private const val BASIC_FUNCTION_CHANGE_PROPS = "change"
        @Deprecated("not support now")
        private const val BASIC_FUNCTION_UPDATE_COVER_VIEW_REGION = "coverViewHotRegion"
    }


    object Singleton {
        val handler = DiffLayerBasicEventHandler()
    }


    /**
     * Keyed by GZLMiniAppManager.getMainKey(miniAppId, extraId), with entries kept in insertion
     * order. Entries are added by createDiffLayerPageManager and removed by release.
     */
    private val mDiffLayerPageManagers: MutableMap<String, DiffLayerPageManager> = LinkedHashMap()

    private fun changePropsError(miniApp: MiniApp, _errMsg: String) {
        GZLLog.e(TAG, _errMsg)
        TrackUtil.eventDiffLayerChangeError(miniApp, _errMsg)
    }

    private fun createViewError(miniApp: MiniApp, _errMsg: String) {
        GZLLog.e(TAG, _errMsg)
        TrackUtil.eventDiffLayerCreateError(miniApp, _errMsg)
    }

    /**
     * Returns the manager for this app and creates and stores one only on the first call for a
     * key, so repeated createView events share it. When the key is null or empty it returns null
     * and stores nothing.
     */
    fun createDiffLayerPageManager(miniApp: MiniApp): DiffLayerPageManager? {
        val key: String? = GZLMiniAppManager.getMainKey(miniApp.miniAppId, miniApp.extraId)
        if (!TextUtils.isEmpty(key)) {
            return if (mDiffLayerPageManagers[key] == null) {
                val diffLayerPageManager = DiffLayerPageManager(miniApp)
                mDiffLayerPageManagers[key!!] = diffLayerPageManager
                diffLayerPageManager
            } else {
                mDiffLayerPageManagers[key]
            }
        }
        return null
    }


    /**
     * Lookup only: it never creates a manager, so it returns null for an app that has had no
     * createView yet.
     */
    fun getDiffLayerPageManager(miniAppId: String?, extraId: String?): DiffLayerPageManager? {
        val key: String? = GZLMiniAppManager.getMainKey(miniAppId, extraId)
        return if (TextUtils.isEmpty(key)) {
            null
        } else {
            mDiffLayerPageManagers[key]
        }
    }


    fun handleEvent(metaData: NativeInvokeMetaData, miniApp: MiniApp) {
        try {
            val pageId = metaData.getPageId()
            val args = metaData.getNativeApi()["data"] as? Map<String, Any>
            val viewId = args?.get("id")?.toString()
            // The type is parsed from its string form and falls back to 0: "3" or 3 gives 3, while
            // a missing value, "abc" or a Double 3.0 (whose string is "3.0") gives 0.
            val viewType = args?.get("type")?.toString()?.toIntOrNull() ?: 0

            // Looked up once per event. The change, remove and cover view branches use this value,
            // while createView replaces it with a manager it creates when none exists.
            var diffLayerPageManager: DiffLayerPageManager? =
                getDiffLayerPageManager(miniApp.miniAppId, miniApp.extraId)

            GZLLog.d(TAG, "[ " + metaData.getEventName() + " ] : nativeApi => " + JSON.toJSONString(metaData.getNativeApi()))

            // A return inside any branch leaves handleEvent entirely. An event name that matches
            // no branch is only logged above.
            when (metaData.getEventName()) {
                BASIC_FUNCTION_CHANGE_PROPS -> {
                    TimeConstUtil.startTimeCost("miniapp_difflayer_change_props_cost_time")
                    // A change fails, and is tracked as an error, when the viewId is missing or
                    // the manager has no page for pageId.
                    if (viewId == null) {
                        changePropsError(miniApp, "call change failed , because viewId is null")
                        return
                    }
                    val diffLayerPage = diffLayerPageManager?.getDiffLayerPage(pageId)
                    if (diffLayerPage == null) {
                        changePropsError(
                            miniApp,
                            "change error because can't find any difflayer page"
                        )
                        return
                    }
                    try {
                        // The whole nativeApi map is passed, not just its data entry. The cost is
                        // read and tracked only when changeView returns normally.
                        diffLayerPage.changeView(viewId, miniApp, metaData.getNativeApi())
                        val changePropsCostTime =
                            TimeConstUtil.endTimeCost(
                                "miniapp_difflayer_change_props_cost_time"
                            )
                        TrackUtil.eventDiffLayerChangePropsCostTime(miniApp, changePropsCostTime)
                        TrackUtil.event(
                            miniApp,
                            "15ec6364872d9611203d71e06f4d1b48"
                        )
                    } catch (changePropsE: Throwable) {
                        changePropsE.printStackTrace()
                        changePropsError(miniApp, "Exception: change id = $viewId failed ")
                    }
                }
                BASIC_FUNCTION_CREATE_VIEW -> {
                    TimeConstUtil.startTimeCost("miniapp_difflayer_createview_cost_time")
                    // The manager is created before viewId is checked, so one is stored for the
                    // app even when this createView then fails.
                    diffLayerPageManager = createDiffLayerPageManager(miniApp)
                    if (viewId.isNullOrEmpty()) {
                        createViewError(
                            miniApp,
                            "Please check your params ,viewId is missing "
                        )
                        return
                    }
                    // viewType selects the kind of view to build. A null instance is reported as a
                    // creation error.
                    val diffLayerView = DiffLayerViewLoader.instance
                        .generateViewInstance(viewType, pageId, viewId, miniApp.getPluginUniContext())
                    if (diffLayerView == null) {
                        createViewError(
                            miniApp,
                            "generate diff layer view failed,because created instance is null"
                        )
                        return
                    }
                    val dataJSON = JSON.toJSONString(metaData.getNativeApi())
                    GZLLog.d(
                        TAG,
                        "metaData.nativeApi => " + JSON.toJSONString(metaData.getNativeApi())
                    )
                    // The same nativeApi map is serialised and parsed again as
                    // HandleEventParams<HitAreaParams> to get its data in typed form. That data is
                    // later handed to addNativeView together with the view.
                    val insideHandleEventParams = JSON.parseObject(
                        dataJSON, object : TypeReference<HandleEventParams<HitAreaParams>>() {}
                    )

                    val rectStringList = insideHandleEventParams.data

                    // 确保在ui线程执行
                    if (diffLayerPageManager?.hasAdded(viewId, pageId) == true)
                        return
                    try {
                        // Copied into a val so the callbacks below capture a fixed value rather
                        // than the reassignable var.
                        val finalDiffLayerPageManager = diffLayerPageManager
                        ThreadEnv.ui().execute {
                            // createView receives only the data map, or an empty map when data is
                            // absent. The view is added to the manager only in createViewSuccess,
                            // so a failed creation leaves nothing registered.
                            diffLayerView.createView(args ?: emptyMap<String, Any>(),
                                object : IDiffLayerViewCreateCallback {
                                    override fun createViewFail() {
                                        createViewError(
                                            miniApp,
                                            "Exception: createView id = " + viewId + " failed "
                                        )
                                    }

                                    override fun createViewSuccess() {
                                        finalDiffLayerPageManager?.addNativeView(
                                            diffLayerView,
                                            rectStringList
                                        )
                                        val createCostTime: Long =
                                            TimeConstUtil.endTimeCost("miniapp_difflayer_createview_cost_time")
                                        TrackUtil.eventDiffLayerCreateCostTime(
                                            miniApp,
                                            createCostTime
                                        )
                                        TrackUtil.event(
                                            miniApp,
                                            "d807eb5a446a59273f7519f7365ea899"
                                        )
                                    }
                                })
                        }
                    } catch (createViewE: Throwable) {
                        createViewE.printStackTrace()
                        createViewError(miniApp, "Exception: createView id = $viewId failed ")
                    }
                }
                BASIC_FUNCTION_REMOVE -> {
                    try {
                        // Removal is posted to the UI thread with pageId and viewId passed as they
                        // are, including null. Nothing happens when no manager exists for the app.
                        val finalDiffLayerPageManager1 = diffLayerPageManager
                        ThreadEnv.ui().execute {
                            finalDiffLayerPageManager1?.removeDiffLayerView(
                                pageId,
                                viewId
                            )
                        }
                    } catch (removeE: Exception) {
                        removeE.printStackTrace()
                        GZLLog.e(TAG, "removeView fail: $removeE")
                    }
                }
                BASIC_FUNCTION_UPDATE_COVER_VIEW_REGION -> {
                    // Both ids are required. This error is logged under a different tag from the
                    // rest of this class.
                    if (TextUtils.isEmpty(viewId) || TextUtils.isEmpty(pageId)) {
                        GZLLog.e(
                            "MiniAppDiffLayerServiceImpl",
                            "CoverView's id should not be null"
                        )
                        return
                    } else {
                        val dataJSON = JSON.toJSONString(metaData.getNativeApi())
                        // If parsing fails, data is null, and that null is still passed to
                        // updateCoverViewAreas on the page's touch dispatcher.
                        val data = try {
                            JSON.parseObject(dataJSON, object : TypeReference<HandleEventParams<CoverViewHotRegion>>() {}).data
                        } catch (parseParamsE: Throwable) {
                            parseParamsE.printStackTrace()
                            null
                        }
                        diffLayerPageManager
                            ?.getTouchEventDispatcher(pageId)
                            ?.updateCoverViewAreas(data)
                    }
                }
            }
        } catch (e: Exception) {
            // Any Exception thrown while handling the event, such as a failing JSON parse, is
            // logged here and handleEvent returns without tracking an error event.
            GZLLog.e(TAG, "handleEvent fail")
            e.printStackTrace()
        }
    }

    /**
     * The key is built even for a null miniApp. Only a key found in the map leads to removing that
     * manager and calling its release.
     */
    fun release(miniApp: MiniApp?) {
        val key: String? = GZLMiniAppManager.getMainKey(miniApp?.miniAppId, miniApp?.extraId)
        if (mDiffLayerPageManagers.containsKey(key)) {
            val diffLayerPageManager: DiffLayerPageManager? = mDiffLayerPageManagers.remove(key)
            diffLayerPageManager?.release()
        }
    }
}
