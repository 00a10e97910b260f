package com.calverex.smart.scene.recommend

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.widget.exposure.api.AbsItemViewReporterService
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi
import java.util.UUID

/**
 * Follows one scene list through the row reporter service, when one is registered, and hands the
 * rows seen to the exposure service.
 */
class SceneListViewExposureManager : SceneListViewExposureApi {

    override var curItemViewReportApi: ItemViewReporterApi? = null
        private set

    override fun start(position: Int, rv: RecyclerView, source: String) {
        finish()
        val reporter = MicroContext.findServiceByInterface<AbsItemViewReporterService>(
            AbsItemViewReporterService::class.java.name
        )?.getItemReporter(rv) ?: return
        val exposureService = MicroContext.findServiceByInterface<SceneRecommendExposureService>(
            SceneRecommendExposureService::class.java.name
        )
        reporter.setOnExposeCallback { positions, views ->
            exposureService?.onSceneListExposure(rv, positions, views, reporter, source)
        }
        curItemViewReportApi = reporter
        reporter.onResume()
    }

    override fun finish() {
        curItemViewReportApi?.let {
            it.reset()
            it.release()
        }
        curItemViewReportApi = null
    }

    override fun generateRandomString(): String = UUID.randomUUID().toString().replace("-", "")
}
