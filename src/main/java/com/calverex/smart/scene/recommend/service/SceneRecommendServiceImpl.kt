/*
 * Implements the scene recommendation service, turning recommendation data into screen launches,
 * list adapters and cached device recommendations. Most launch and adapter methods build a
 * RecommendDetailRouter and hand it to one lazily created plug router. List clicks and device
 * recommendations instead go through recommendUnifiedRoute. That helper uses the plug router when
 * there is no jump URL, and otherwise a RouterManager launcher chosen by jump type. The two
 * device-list requests start a RecommendService call and return at once with what
 * SharedPreferences kept from an earlier non-empty success, so callers get the previous data
 * synchronously and fresh data through their callback. The shared router is released through
 * onDestroy.
 */
package com.calverex.smart.scene.recommend.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SharePreferenceUtil
import com.calverex.smart.scene.lib.service.recommend.RecommendService
import com.calverex.smart.scene.list.plug.api.recommend.IPlugSceneRecommendRouter
import com.calverex.smart.scene.list.plug.api.recommend.bean.RecommendDetailRouter
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene
import com.calverex.smart.scene.recommend.R
import com.calverex.smart.scene.recommend.dashboard.DashboardRecommendAdapter
import com.calverex.smart.scene.recommend.dialog.RecommendDialogFragment
import com.calverex.smart.scene.recommend.dialog.RecommendDialogManager
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.list.RecommendListFragment
import com.calverex.smart.scene.recommend.list.RecommendListTitleAdapter
import com.calverex.smart.scene.recommend.optimize.SceneHomePageExtImpl
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The service name given here is the fully qualified name of the parent SceneRecommendService
 * class.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneRecommendService")
class SceneRecommendServiceImpl : SceneRecommendService() {
    companion object {
        private const val TAG = "SceneRecommend"
    }

    /**
     * Created on first access from PlugSceneRecommendRouterSupplier and then reused, so every
     * launch method and onDestroy work on the same router instance.
     */
    private val mPlugSceneRecommendRouter: IPlugSceneRecommendRouter by lazy {
        PlugSceneRecommendRouterSupplier.get()
    }

    /**
     * Looked up by interface name once, on first access, and may be null; each use goes through a
     * safe call, so clicks still route when no exposure service is registered.
     */
    private val sceneRecommendExposureService: SceneRecommendExposureService? by lazy {
        MicroContext.findServiceByInterface<SceneRecommendExposureService>(
            SceneRecommendExposureService::class.java.name
        )
    }

    override fun launchRecommendDetail(
        context: Context,
        recommendId: Long,
        recommendScene: RecommendScene?,
        source: String
    ) {
        // The numeric id is the first positional argument of RecommendDetailRouter, while the
        // String overload sets recommendSceneId by name.
        mPlugSceneRecommendRouter.launchRecommendDetail(
            context,
            RecommendDetailRouter(recommendId, recommendSource = source, scene = recommendScene)
        )
    }

    @Deprecated(
        message = "Not recommend to use",
        replaceWith = ReplaceWith("deviceRecommendUnifiedRoute(context, recommendSceneData, source)")
    )
    override fun launchRecommendDetailForResult(context: Activity, recommendId: String?) {
        // The source is fixed to "home_device", and null is passed where the other overloads pass
        // a result launcher.
        mPlugSceneRecommendRouter.launchRecommendDetailForResult(
            context,
            null,
            RecommendDetailRouter(recommendSceneId = recommendId, recommendSource = "home_device")
        )
    }

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("providerDashboardRecommendAdapter(context, startForResult, newDislikeRecommend)")
    )
    override fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        unlikeRecommend: (recommendId: Long) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // Each item click launches the detail screen for a result, with source "home" and the
        // clicked scene attached. The dislike callback goes to the adapter unchanged.
        return DashboardRecommendAdapter(unlikeRecommend) { recommend ->
            mPlugSceneRecommendRouter.launchRecommendDetailForResult(
                context,
                startForResult,
                RecommendDetailRouter(
                    recommendSceneId = recommend.recommendId,
                    recommendSource = "home",
                    scene = recommend
                )
            )
            // Recorded after the launch call returns, so the launch is requested before the click
            // event is logged.
            RecommendAnalysisUtil.homeRecommendClick(recommend)
        }
    }

    override fun provideSceneHomePageImpl(): SceneHomePageExtImpl {
        return SceneHomePageExtImpl()
    }

    override fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        newDislikeRecommend: (recommendId: String, recommendJumpType: String) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // Same click handling as the deprecated overload, but dislikes are reported by string id
        // plus jump type instead of a numeric id.
        return DashboardRecommendAdapter(newDislikeRecommend = newDislikeRecommend) { recommend ->
            mPlugSceneRecommendRouter.launchRecommendDetailForResult(
                context,
                startForResult,
                RecommendDetailRouter(recommendSceneId = recommend.recommendId, recommendSource = "home", scene = recommend)
            )
            RecommendAnalysisUtil.homeRecommendClick(recommend)
        }
    }

    override fun launchRecommendDetail(context: Context, recommendId: String, source: String) {
        mPlugSceneRecommendRouter.launchRecommendDetail(
            context,
            RecommendDetailRouter(recommendSceneId = recommendId, recommendSource = source)
        )
    }

    @Deprecated("since v4.4.0")
    override fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent>?,
        context: Context,
        recommendId: Long,
        source: String,
        recommendScene: RecommendScene?
    ) {

        // The Long id fills recommendSceneTemplateId, not recommendSceneId as in the String
        // overload below.
        mPlugSceneRecommendRouter.launchRecommendDetailForResult(
            context,
            resultLauncher,
            RecommendDetailRouter(
                recommendSceneTemplateId = recommendId,
                recommendSource = source,
                scene = recommendScene
            )
        )
    }

    override fun launchRecommendDetailForResult(
        resultLauncher: ActivityResultLauncher<Intent>?,
        context: Context,
        recommendId: String?,
        source: String,
        recommendScene: RecommendScene?
    ) {

        // Here the string id goes into recommendSceneId, and a null launcher or scene is passed
        // through as is.
        mPlugSceneRecommendRouter.launchRecommendDetailForResult(
            context,
            resultLauncher,
            RecommendDetailRouter(
                recommendSceneId = recommendId,
                recommendSource = source,
                scene = recommendScene
            )
        )
    }

    /**
     * release the Router object.
     */
    override fun onDestroy(activity: Activity?) {
        mPlugSceneRecommendRouter.onDestroy(activity)
    }


    override fun providerAutomationTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> {
        // Automation and manual titles use the same adapter class, and titleSize is passed through
        // even when null.
        return RecommendListTitleAdapter(titleSize)
    }

    override fun providerManualTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> {
        return RecommendListTitleAdapter(titleSize)
    }

    override fun providerRecommendAutomationAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // The exposure API is only obtained when the context is a LifecycleOwner. Otherwise it is
        // null, and click exposure is reported with no item report API and no click id.
        val sceneListViewExposureApi =
            if (context is LifecycleOwner) {
                MicroContext.findServiceByInterface<SceneRecommendExposureService>(
                    SceneRecommendExposureService::class.java.name
                )?.obtainSceneRecommendExposureApi(context)
            } else {
                null
            }
        // recyclerView may be null; pos is the adapter position used to find the view holder, and
        // listSort is the sort value sent to analytics and the log.
        return RecommendListAdapter { recyclerView, recommend, pos, listSort ->
            RecommendAnalysisUtil.templateRecommendClick(recommend)
            // findViewHolderForAdapterPosition returns null when that position is not laid out, so
            // the exposure call can receive a null view holder.
            sceneRecommendExposureService?.onRecommendSceneClickExposure(
                pos = pos,
                viewHolder = recyclerView?.findViewHolderForAdapterPosition(pos),
                itemViewReportApi = sceneListViewExposureApi?.curItemViewReportApi,
                location = "template"
            )
            // The click id is null when there is no exposure API. In that case the jump URL stays
            // unchanged and analytics receives a null rtId.
            val recommendClickId = sceneListViewExposureApi?.generateRandomString()
            RecommendAnalysisUtil.sceneRecommendClickSince550(
                recommendScene = recommend,
                sort = listSort,
                rtId = recommendClickId
            )
            // Both checks are needed: without a URL there is nothing to tag, and without a click
            // id there is nothing to add.
            if (recommend.jumpUrl != null && recommendClickId != null) {
                // Rewrites jumpUrl on the passed scene object itself, so any later reader of this
                // same object sees the tracked URL.
                recommend.jumpUrl = recommend.jumpUrl?.let { AnalysisUtil.generatorTrackURL(it, recommendClickId) }
            }
            L.i(TAG, "recommendScene{pos: $listSort} onClick final jumpUrl: ${recommend.jumpUrl}")
            // Routes with source "template". This path passes no rtId or launcher, so a
            // plug-router launch gets null for both.
            recommendListUnifiedRoute(context, recommend, "template")
        }
    }

    @Deprecated(message = "Not in using since scene tab optimize(since odm490)")
    override fun providerRecommendAutomationFragment(): Fragment {
        // Builds the list fragment for the automation scene type.
        return RecommendListFragment.newInstance(SceneType.SCENE_TYPE_AUTOMATION)
    }

    override fun providerRecommendManualAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // Uses the same click flow as providerRecommendAutomationAdapter, including the "template"
        // location and source.
        val sceneListViewExposureApi =
            if (context is LifecycleOwner) {
                MicroContext.findServiceByInterface<SceneRecommendExposureService>(
                    SceneRecommendExposureService::class.java.name
                )?.obtainSceneRecommendExposureApi(context)
            } else {
                null
            }
        return RecommendListAdapter { recyclerView, recommend, pos, listSort ->
            RecommendAnalysisUtil.templateRecommendClick(recommend)
            sceneRecommendExposureService?.onRecommendSceneClickExposure(
                pos = pos,
                viewHolder = recyclerView?.findViewHolderForAdapterPosition(pos),
                itemViewReportApi = sceneListViewExposureApi?.curItemViewReportApi,
                location = "template"
            )
            val recommendClickId = sceneListViewExposureApi?.generateRandomString()
            RecommendAnalysisUtil.sceneRecommendClickSince550(
                recommendScene = recommend,
                sort = listSort,
                rtId = recommendClickId
            )

            if (recommend.jumpUrl != null && recommendClickId != null) {
                recommend.jumpUrl = recommend.jumpUrl?.let { AnalysisUtil.generatorTrackURL(it, recommendClickId) }
            }
            L.i(TAG, "recommendScene{pos: $listSort} onClick final jumpUrl: ${recommend.jumpUrl}")
            recommendListUnifiedRoute(context, recommend, "template")
        }
    }

    @Deprecated(message = "Not in using since scene tab optimize(since odm490)")
    override fun providerRecommendManualFragment(): Fragment {
        // Builds the list fragment for the manual scene type.
        return RecommendListFragment.newInstance(SceneType.SCENE_TYPE_MANUAL)
    }

    override fun recommendListUnifiedRoute(context: Context, recommendScene: RecommendScene, source: String) {
        // Unpacks the scene's id, source, jump type and URL. rtId and resultLauncher keep their
        // null defaults.
        recommendUnifiedRoute(
            context,
            recommendScene.recommendId,
            recommendScene.recommendSource,
            recommendScene.jumpType,
            recommendScene.jumpUrl,
            source
        )
    }

    /**
     * Chooses the route from the jump URL first and the jump type second. For example, jumpUrl ""
     * with jumpType "H5" still goes to the plug router, because the early return runs before
     * jumpType is read.
     */
    private fun recommendUnifiedRoute(
        context: Context,
        recommendId: String?,
        recommendSource: String?,
        jumpType: String?,
        jumpUrl: String?,
        source: String,
        rtId: String? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
    ) {
        // 当无外跳链接时走天际SDK
        if (jumpUrl.isNullOrEmpty()) {
            // The caller's source parameter, not recommendSource, fills the router's
            // recommendSource field, and rt carries the click id when one was given.
            mPlugSceneRecommendRouter.launchRecommendDetailForResult(
                context,
                resultLauncher,
                RecommendDetailRouter(
                    recommendSceneId = recommendId,
                    recommendSource = source,
                    rt = rtId
                )
            )
            return
        }
        // 有外跳链接 则走配置的跳转
        val bundle = Bundle()
        // Only the mini and RN branches receive this bundle; the H5 branch passes just the URL.
        bundle.putString("recommendSceneId", recommendId)

        // Matching is exact and case-sensitive, so "h5" or "Mini" falls into the else branch,
        // which only logs and launches nothing.
        when (jumpType) {
            "mini" -> {
                RouterManager.launchMiniApp(context, jumpUrl, bundle)
            }

            "H5" -> {
                RouterManager.launchWebContent(context, jumpUrl)
            }

            "RN" -> {
                RouterManager.launchRN(context, jumpUrl, bundle)
            }
            else -> L.e(TAG, "unknown jumpType: $jumpType")
        }
    }

    override fun deviceRecommendUnifiedRoute(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData,
        rtId: String,
        source: String?
    ) {
        // A null source becomes "home_device". rtId and the launcher are forwarded, which makes
        // this the only caller shown that supplies both.
        recommendUnifiedRoute(
            context,
            recommendSceneData.recommendId,
            recommendSceneData.recommendSource,
            recommendSceneData.jumpType,
            recommendSceneData.jumpUrl,
            source ?: "home_device",
            rtId,
            resultLauncher
        )
    }

    override fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int) {
        // Forwards the scene and its list position for template exposure analytics.
        RecommendAnalysisUtil.exposeTemplateRecommendList(recommendScene, sort)
    }

    override fun getRecommendDeviceCount(): Int {
        // The string resource is the default, PackConfig may override it under the same key, and
        // the result is parsed as an integer.
        return try {
            val default = MicroContext.getApplication()
                .getString(R.string.home_device_recom_count)
            PackConfig.getString("home_device_recom_count", default).toInt()
        } catch (e: Exception) {
            // Any exception gives 20. For example, a configured value "abc" makes toInt throw, and
            // a missing resource throws as well.
            20
        }
    }

    @Deprecated("It doesn't seem to be in use, because I haven't found a business partner for the time being")
    override fun getRecommendDialogActivityName(): String? {
        return ""
    }

    @Deprecated("It doesn't seem to be in use, because I haven't found a business partner for the time being")
    override fun getRecommendDialogFragmentName(): String? {
        // Returns the class name of the dialog fragment rather than an instance.
        return RecommendDialogFragment::class.java.name
    }

    override fun loadRecommendData(activity: Activity, devId: String, listener: ILoadDataListener?) {
        // Delegates to the RecommendDialogManager singleton with the activity, device id and
        // optional listener.
        RecommendDialogManager.getInstance().loadRecommendData(activity, devId, listener)
    }

    /**
     * There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.
     */
    @Deprecated("There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    override fun matchScene(activity: Activity) {
    }

    override fun requestRecommendSceneWithDevList(
        devIds: String,
        from: String?,
        callback: IRecommendWithDevicesV1Result?
    ): DeviceRecommendScene? {
        // The cache is read before the request starts, so the returned value always comes from an
        // earlier success, even if the callback fires synchronously. The first call ever returns
        // null.
        val cache = SharePreferenceUtil.getDeviceRecommendSceneV1()
        RecommendService.requestRecommendSceneWithDevList(RelationUtil.activeRelationId, devIds, from, object : IResultCallback<DeviceRecommendScene> {
            override fun onSuccess(result: DeviceRecommendScene?) {
                callback?.onSuccess(result)
                // Only non-empty results are stored, so an empty response leaves the older cache
                // in place. A null result also skips the write, since null?.isEmpty() == false is
                // false.
                if (result?.isEmpty() == false) SharePreferenceUtil.putDeviceRecommendSceneV1(JSON.toJSONString(result))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })

        if (cache != null) {
            // Parsing into a LinkedHashMap keeps the key order of the stored JSON in the
            // DeviceRecommendScene built next.
            val last = JSON.parseObject(
                cache,
                object : TypeReference<LinkedHashMap<String, List<DeviceRecommendScene.RecommendSceneData>>?>() {})
            val result = DeviceRecommendScene(last)
            // Logs the size, keys and values of the cached result before returning it.
            L.i(TAG, "last result got, DeviceRecommendScene.size: ${result.size}, keySet: ${result.keys}, value list: ${result.values}")
            return result
        }
        return null
    }
    override fun requestRecommendSceneWithDeviceIds(
        devIds: String,
        callback: IRecommendWithDevicesResult?
    ): MutableList<RecommendPlainScene>? {
        // Uses the same request-then-cache pattern as the V1 method. Here, though, the cache is
        // read only after the request call, so a callback finishing before the call returns would
        // already be reflected in the returned list.
        RecommendService.requestRecommendSceneWithDeviceIds(RelationUtil.activeRelationId, devIds, 1, object : IResultCallback<ArrayList<RecommendPlainScene>> {
            override fun onSuccess(result: ArrayList<RecommendPlainScene>?) {
                callback?.onSuccess(result)
                // As in the V1 method, only a non-null, non-empty list replaces the cached JSON
                // array.
                if (result?.isEmpty() == false) SharePreferenceUtil.putDeviceRecommendScene(JSON.toJSONString(result))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
            }
        })
        // Returns a fresh list parsed from the stored JSON array, not the object passed to the
        // callback.
        return JSON.parseArray(
            SharePreferenceUtil.getDeviceRecommendScene(),
            RecommendPlainScene::class.java
        )
    }
}
