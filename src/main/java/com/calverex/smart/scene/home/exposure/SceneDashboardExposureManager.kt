/*
 * Reports scene exposures and clicks on a dashboard list as analytics events through one shared
 * instance. The host stores the recommended and manual scene lists with bindDataInView and sets
 * homeId, then calls start with the RecyclerView. The reporter's callback maps each visible
 * adapter position back to a manual scene, and a scene id is sent as an exposure event only while
 * the reporter's count for it is below 1. clickToExpose goes through that same path before sending
 * a click event, and finish releases the reporter.
 */
package com.calverex.smart.scene.home.exposure

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.widget.exposure.api.AbsItemViewReporterService
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import java.util.HashMap

@SuppressLint("LogNotUse")
class SceneDashboardExposureManager {
    /**
     * Looked up from MicroContext on first use. The cast throws if the lookup returns null or an
     * object of another type.
     */
    private val absItemViewReporterService: AbsItemViewReporterService by lazy {
        MicroContext.findServiceByInterface(
            AbsItemViewReporterService::class.java.name
        ) as AbsItemViewReporterService
    }
    var homeId = 0L
    var recommendList: List<RecommendScene>? = null
    var manualList: List<NormalScene>? = null
    /**
     * The reporter bound to the current RecyclerView. It is null before start, after finish, or
     * when start found no adapter; in each of those cases no exposure is reported.
     */
    private var itemViewReporterApi: ItemViewReporterApi? = null

    companion object {
        const val SCENE_DASHBOARD_EXPOSURE_TAG = "SceneDashboardExposure"
        const val SCENE_DASHBOARD_CLICK_EVENT = "thing_sxuf2s7r0slekzat3gybm3f979ayzmct"
        const val SCENE_DASHBOARD_EXPOSURE_EVENT = "thing_ngpg944ikclg9eqwkh0zbltdz391wt6x"
        const val SCENE_DASHBOARD_EXPOSURE_PARAM_homeId = "homeId"
        const val SCENE_DASHBOARD_EXPOSURE_PARAM_sceneId = "sceneId"
        const val SCENE_DASHBOARD_EXPOSURE_PARAM_sceneType = "sceneType"

        /**
         * Created eagerly with the companion. getInstance returns this same object every time, so
         * all callers share its lists and homeId.
         */
        private val instance: SceneDashboardExposureManager = SceneDashboardExposureManager()

        fun getInstance(): SceneDashboardExposureManager = instance
    }

    fun bindDataInView(
        recommends: List<RecommendScene>?,
        manuals: List<NormalScene>?
    ){
        // A null argument keeps the list already stored, so one list can be updated without
        // clearing the other.
        if (recommends!=null){
            this.recommendList = recommends
        }

        if (manuals!=null){
            this.manualList = manuals
        }
    }

    /**
     * Adapter positions list the recommended scenes first, then the manual ones. With 3
     * recommended scenes, positions 0 to 2 give null and position 5 gives manualList[2]. With no
     * recommended list, the position is used as is. An index past the end of the manual list is
     * caught and also yields null.
     */
    private fun getItemData(pos:Int):NormalScene?{

        try {
            var relPos = pos
            recommendList?.apply {
                if (pos < this.size){
                    return null
                }else{
                    relPos -= recommendList?.size ?: 0
                }
            }

            manualList?.let { return it[relPos] }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun clickEventReport(id: String?, sceneType: SceneType?) {

        L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "clickToExpose:$id")

        val params = HashMap<String, String>()
        params[SCENE_DASHBOARD_EXPOSURE_PARAM_homeId] = homeId.toString()
        params[SCENE_DASHBOARD_EXPOSURE_PARAM_sceneId] = id ?: ""
        params[SCENE_DASHBOARD_EXPOSURE_PARAM_sceneType] = sceneType?.name ?: ""
        AnalysisUtil.eventMap(SCENE_DASHBOARD_CLICK_EVENT, params)
    }

    private fun exposeNormalScene(sceneItemUiTag: NormalScene) {

        try {
            val id: String = sceneItemUiTag.id
            val sceneType: SceneType = sceneItemUiTag.sceneType()

            itemViewReporterApi?.let {
                val dataExposedCount = it.getDataExposedCount(id)
                // The reporter's count per id skips scenes already reported, whether they were
                // first reached by scrolling or by a click.
                if (dataExposedCount >= 1) {
                    //过滤已曝光的重复数据
                } else {
                    statServiceReportData(id, sceneType)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun statServiceReportData(id: String?, sceneType: SceneType?) {

        L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "exposeNormalScene:$id")
        try {
            // Registers the id with the reporter, whose count exposeNormalScene checks before
            // reporting.
            itemViewReporterApi!!.exposedKeyData(id)
            val params = HashMap<String, String>()
            params[SCENE_DASHBOARD_EXPOSURE_PARAM_homeId] = homeId.toString()
            params[SCENE_DASHBOARD_EXPOSURE_PARAM_sceneId] = id ?: ""
            params[SCENE_DASHBOARD_EXPOSURE_PARAM_sceneType] = sceneType?.name ?: ""
            AnalysisUtil.eventMap(SCENE_DASHBOARD_EXPOSURE_EVENT, params)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun finish() {
        itemViewReporterApi?.let {
            it.reset()
            it.release()
            itemViewReporterApi = null
        }
    }

    fun start(recyclerView: RecyclerView) {

        L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "start  ")

        // Any reporter left from an earlier start is reset and released first, so only the newest
        // list is observed.
        itemViewReporterApi?.let {
            it.reset()
            it.release()
            itemViewReporterApi = null
        }
        if (recyclerView.adapter != null) {

            if (absItemViewReporterService != null) {
                itemViewReporterApi = absItemViewReporterService.getItemReporter(recyclerView)
            }
            itemViewReporterApi?.apply {
                this.setResumeInterval(3000L)
                this.setTouchInterval(3000L)
                this.onResume()
                L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "onResume  ")
                this.setOnExposeCallback { exposePosition, touchPosition ->
                    L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "onExpose size${exposePosition?.size}")

                    exposePosition?.apply {
                        val itemCount = recyclerView.adapter?.itemCount ?: 0
                        exposePosition.forEach { exp ->
                            L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "exposePosition： $exp")
                            // Positions outside the adapter's current range are dropped, such as 7
                            // when only 5 items remain.
                            if (exp in 0..<itemCount) {
                                val uiItem = getItemData(exp)
                                uiItem?.let { exposeNormalScene(it) }
                                if (uiItem == null) {
                                    L.d(SCENE_DASHBOARD_EXPOSURE_TAG, "no find uiItem ")
                                }
                            }
                        }
                    }
                }
            }


        }

    }

    fun clickToExpose(uiItem: NormalScene) {
        // The exposure goes first, so a scene clicked before it was seen is counted as exposed as
        // well as clicked.
        exposeNormalScene(uiItem)
        clickEventReport(uiItem.id, uiItem.sceneType())
    }
}
