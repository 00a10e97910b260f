package com.calverex.smart.scene.business.service

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.widget.exposure.api.ItemViewReporterApi

/** Reports which recommended scenes were seen and tapped in the scene lists. */
abstract class SceneRecommendExposureService : MicroService() {

    /** The exposure API of a page, kept until the page is destroyed. */
    abstract fun obtainSceneRecommendExposureApi(lifecycleOwner: LifecycleOwner): SceneListViewExposureApi

    abstract fun onRecommendSceneClickExposure(
        pos: Int,
        viewHolder: RecyclerView.ViewHolder?,
        itemViewReportApi: ItemViewReporterApi?,
        location: String?
    )

    abstract fun onSceneListExposure(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?,
        source: String?
    )

    abstract fun onSceneConstructTemplateExposure(
        rv: RecyclerView,
        exposePosition: List<Int>,
        exposeView: List<View>,
        itemViewReporterApi: ItemViewReporterApi?,
    )
}
