/*
 * Reports analytics exposure for recommended scene cards and gives out one exposure manager per
 * lifecycle owner. Both the scroll path (onSceneListExposure) and the click path
 * (onRecommendSceneClickExposure) lead into sceneRecommendCardExpose. That method maps the view
 * holder to an item in the adapter's current list. It sends the analytics event only while the
 * reporter's exposed count for that recommendId is below one, then records the key. The per-owner
 * map is shared state: obtainSceneRecommendExposureApi fills it, and a destroy observer empties
 * it.
 */
package com.calverex.smart.scene.recommend.service

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.scene.recommend.SceneListViewExposureManager
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.list.RecommendListViewHolder
import com.calverex.smart.thingmodule_annotation.ThingService

private const val TAG = "SceneRecommendExposure"

@ThingService("com.calverex.smart.scene.business.service.SceneRecommendExposureService")
class SceneRecommendExposureServiceImpl : SceneRecommendExposureService() {

    /**
     * Keyed by owner, so repeated requests from the same screen reuse one manager; entries are
     * removed in onDestroy so destroyed owners are not kept here.
     */
    private val sceneRecommendExposureApiMap: MutableMap<LifecycleOwner, SceneListViewExposureApi>

    init {
        sceneRecommendExposureApiMap = mutableMapOf()
    }

    /**
     * Handles only RecommendListViewHolder and ignores other holders; position is used only in
     * logs, while the list index comes from bindingAdapterPosition.
     */
    private fun sceneRecommendCardExpose(
        itemViewReporterApi: ItemViewReporterApi?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder?,
        source: String?
    ) {
        if (viewHolder is RecommendListViewHolder) {
            val adapterPosition = viewHolder.bindingAdapterPosition

            L.d(
                TAG,
                "position: $position viewHolder is RecommendListViewHolder, and bindingAdapterPosition: $adapterPosition, absoluteAdapterPosition: ${viewHolder.absoluteAdapterPosition}"
            )

            // bindingAdapter is null or of another type once the holder is no longer bound to a
            // RecommendListAdapter, which leaves recommendListAdapter null.
            val recommendListAdapter = if (viewHolder.bindingAdapter is RecommendListAdapter) {
                (viewHolder.bindingAdapter!! as RecommendListAdapter)
            } else {
                L.e(TAG, "position: $position viewHolder was recycled.")
                null
            }
            val recommendList = recommendListAdapter?.currentList

            // Rejects NO_POSITION (-1) and stale indexes. With a null adapter the size falls back
            // to 0, so every position returns here, and that keeps the later !! from failing.
            // Example: list size 3 and adapterPosition 3 is rejected.
            if (adapterPosition < 0 ||
                adapterPosition >= (recommendList?.size ?: 0)
            ) {
                // illegal adapterPosition range
                L.e(
                    TAG,
                    "recommendList.size: ${recommendList?.size}, now adapterPos: $adapterPosition illegal!"
                )
                return
            }

            val recommendScene = recommendListAdapter!!.currentList[adapterPosition]
            // With no reporter the count defaults to 0, but the next check also requires a
            // non-null reporter, so no event is sent without one.
            val previousExposureTime = itemViewReporterApi?.getDataExposedCount(recommendScene.recommendId) ?: 0

            // The event is sent before the key is marked. A second call with the same recommendId
            // then sees a count of at least 1 and only logs.
            if (itemViewReporterApi != null &&
                previousExposureTime < 1
            ) { //对每个key的首次曝光, 将曝光埋点
                RecommendAnalysisUtil.exposeRecommendListSince550(recommendScene, adapterPosition, source)
                itemViewReporterApi.exposedKeyData(recommendScene.recommendId)
            } else {
                L.i(
                    TAG,
                    "recommendScene{Id: ${recommendScene.recommendId}}.name: ${recommendScene.name} already exposed more than once."
                )
            }
        }
    }

    /**
     * Returns the cached manager for a known owner. Otherwise it registers a destroy observer
     * first, then creates and stores a new SceneListViewExposureManager.
     */
    override fun obtainSceneRecommendExposureApi(lifecycleOwner: LifecycleOwner): SceneListViewExposureApi {
        if (sceneRecommendExposureApiMap.containsKey(lifecycleOwner)) {
            L.i(TAG, "$lifecycleOwner already has related sceneRecommendExposureApi.")
            return sceneRecommendExposureApiMap[lifecycleOwner]!!
        }

        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // The observer detaches itself from the destroyed lifecycle before dropping the
                // owner's map entry.
                owner.lifecycle.removeObserver(this)
                val removedSceneRecommendExposureApi =
                    sceneRecommendExposureApiMap.remove(owner)
                L.i(
                    TAG,
                    "sceneRecommendExposureApiMap remove key: {$owner} suc? ${removedSceneRecommendExposureApi != null}"
                )
            }
        })

        val sceneRecommendExposureApi = SceneListViewExposureManager()
        sceneRecommendExposureApiMap[lifecycleOwner] = sceneRecommendExposureApi

        return sceneRecommendExposureApi
    }

    override fun onRecommendSceneClickExposure(
        exposePosition: Int,
        exposeView: RecyclerView.ViewHolder?,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    ) {
        // Unlike the list path, clicks skip the visibility check and go straight to the exposure
        // logic.
        sceneRecommendCardExpose(itemViewReporterApi, exposePosition, exposeView, source)
    }

    override fun onSceneListExposure(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    ) {
        // exposePosition and exposeView are parallel lists read by the same index, so exposeView
        // must be at least as long as exposePosition.
        for ((index, position) in exposePosition.withIndex()) {
            val view = exposeView[index]
            val layoutManager = rv.layoutManager
            // Under the LayoutManager API, completelyVisible=true means only fully visible
            // children count as exposed; partly scrolled-off cards are logged and skipped.
            if (layoutManager != null && layoutManager.isViewPartiallyVisible(
                    view,
                    true,
                    false
                )
            ) {
                sceneRecommendCardExpose(
                    itemViewReporterApi,
                    position,
                    rv.getChildViewHolder(view),
                    source
                )
            } else {
                L.e(TAG, "position: $position view is not visible.")
            }
        }
    }

    override fun onSceneConstructTemplateExposure(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?,
    ) {

    }

}
